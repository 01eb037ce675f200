package com.dranoza.evnemex.music;

import ke.h_2;

/**
 * Listener for the showcase sequence; nothing needs to happen when it fires.
 */
public class ShowcaseListener implements h_2.a_2 {

    @Override
    public void a() {
        // Intentionally left empty.
    }
}
