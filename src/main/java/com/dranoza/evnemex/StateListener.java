/*
 * Empty SystemDialogListener that MainActivity assigns to its SystemDialogWatcher's listener
 * field.
 */
package com.dranoza.evnemex;

import app.security.SystemDialogListener;

public final class StateListener implements SystemDialogListener {

    public StateListener() {
    }
}
