package com.dranoza.evnemex.photoMovieVault;

import ke.h_2;

// Listener for the tutorial sequence; nothing happens when it is called.
public final class EmptyTutorialListener implements h_2.a_2 {
    @Override
    public final void a() {

    }

}
