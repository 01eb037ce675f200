// Stand-in for AndroidX core's ResourcesCompat: the framework Resources calls it wraps.
package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() { }

    public static int getColor(Resources res, int id, Resources.Theme theme) { return res.getColor(id, theme); }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) { return res.getDrawable(id, theme); }
}
