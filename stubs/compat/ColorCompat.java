// Stand-in for AndroidX core's ResourcesCompat.getColor, under the name the callers import: a colour resource without a theme.
package compat;

import android.content.res.Resources;

public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Resources res, int id) {
        return res.getColor(id, null);
    }
}
