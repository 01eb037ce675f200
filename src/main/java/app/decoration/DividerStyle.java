/*
 * Mutable holder for divider drawables, size, insets and a draw-first flag, with no behavior of
 * its own.
 */
package app.decoration;

import android.graphics.drawable.Drawable;

public final class DividerStyle {

    public Drawable leftDrawable;

    public boolean drawFirst;

    public Drawable rightDrawable;

    public int dividerWidth;

    public int dividerHeight;

    public int leftInset;

    public int rightInset;

    public int topInset;
}
