package com.dranoza.wifitransfer;

/**
 * Layout ids of the transfer help and picture screens.
 */
public final class LayoutRes {
    public static final int activityHelp = R.layout.activity_help;
    public static final int activityPicture = R.layout.activity_picture;
}
