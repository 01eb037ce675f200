// Stand-in for AndroidX MultiDex: the runtime loads every dex itself, so install has nothing to do.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() { }

    public static void install(Context context) { }
}
