package com.dranoza.evnemex.photoMovieVault;

import showcase.TapTargetSequence;

// Listener for the tutorial sequence; nothing happens when it is called.
public final class EmptyTutorialListener implements TapTargetSequence.TapTargetSequenceListener {
    @Override
    public final void onSequenceFinish() {

    }

}
