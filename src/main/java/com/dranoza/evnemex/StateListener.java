package com.dranoza.evnemex;

import security.SystemDialogListener;

public final class StateListener implements SystemDialogListener {

    public StateListener() {
    }
}
