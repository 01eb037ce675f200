package com.dranoza.evnemex.toDoList;

import showcase.TapTargetSequence;

/**
 * Passed to the reminder tutorial sequence built in ReminderActivity's options menu.
 */
public final class ReminderTutorialListener implements TapTargetSequence.TapTargetSequenceListener {
    // Nothing to do when the reminder tutorial ends.
    @Override
    public final void onSequenceFinish() {
    }
}
