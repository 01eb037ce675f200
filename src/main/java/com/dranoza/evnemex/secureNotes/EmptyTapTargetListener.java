/*
 * Tutorial sequence listener that does nothing when the sequence finishes.
 */
package com.dranoza.evnemex.secureNotes;

import showcase.TapTargetSequence;

public final class EmptyTapTargetListener implements TapTargetSequence.TapTargetSequenceListener {
    @Override
    public void onSequenceFinish() {
    }
}
