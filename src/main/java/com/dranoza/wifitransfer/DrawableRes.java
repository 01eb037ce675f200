package com.dranoza.wifitransfer;

/**
 * Drawable ids of the help screen's expand arrows.
 */
public final class DrawableRes {
    public static final int arrowRight = R.drawable.ic_arrow_right;
    public static final int arrowDown = R.drawable.ic_arrow_down;
}
