package com.dranoza.wifitransfer.utils;

import android.util.Log;

/**
 * Log output of the transfer utilities under one tag.
 */
public final class Logger {
    public static final String TAG = "WifiTransfer";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
