// Stand-in for AndroidX core's DrawableCompat: framework drawables tint themselves, so wrap hands back the same drawable.
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() { }

    public static Drawable wrap(Drawable drawable) { return drawable; }

    public static void setTint(Drawable drawable, int tint) { drawable.setTint(tint); }

    public static void setTintList(Drawable drawable, ColorStateList tint) { drawable.setTintList(tint); }
}
