/*
 * Receives the end of the search tutorial sequence and takes no action on it.
 */
package com.dranoza.evnemex.music;

import showcase.TapTargetSequence;

public class ShowcaseListener implements TapTargetSequence.TapTargetSequenceListener {

    @Override
    public void onSequenceFinish() {
        // Intentionally left empty.
    }
}
