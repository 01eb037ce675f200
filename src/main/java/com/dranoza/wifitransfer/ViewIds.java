package com.dranoza.wifitransfer;

/**
 * View ids of the transfer help and picture screens.
 */
public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int helpList = R.id.help_list;
    public static final int pictureView = R.id.picture_view;
}
