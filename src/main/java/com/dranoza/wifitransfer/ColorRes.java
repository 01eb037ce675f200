package com.dranoza.wifitransfer;

/**
 * Colour ids of the transfer help screen.
 */
public final class ColorRes {
    public static final int textColor = R.color.help_text;
    public static final int dividerColor = R.color.help_divider;
    public static final int primaryColor = R.color.color_transfer;
}
