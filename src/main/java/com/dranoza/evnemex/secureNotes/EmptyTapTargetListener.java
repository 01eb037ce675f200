package com.dranoza.evnemex.secureNotes;

import tutorial.TutorialSequence;

/**
 * Sequence listener that ignores every event, so the tutorial simply runs through.
 */
public final class EmptyTapTargetListener implements TutorialSequence.SequenceListener {
    @Override
    public void onSequenceEvent() {
    }
}
