/*
 * Holds a WifiTransferActivity and a HashMap, each set once by the constructor, for use as a
 * RandomTextView text-click listener.
 */
package com.dranoza.wifitransfer;

import com.dranoza.wifitransfer.utils.RandomTextView;

import java.util.HashMap;

public final class ActivityMapListener implements RandomTextView.OnTextClickListener {
    public final WifiTransferActivity activity;
    public final HashMap map;

    public ActivityMapListener(WifiTransferActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }
}
