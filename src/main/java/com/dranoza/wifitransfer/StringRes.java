package com.dranoza.wifitransfer;

/**
 * String ids of the transfer help screen.
 */
public final class StringRes {
    public static final int helpTitle = R.string.help_title;
}
