package com.dranoza.evnemex.toDoList;

import guide.GuideSequence;

/**
 * Passed to the reminder tutorial sequence built in ReminderActivity's options menu.
 */
public final class ReminderTutorialListener implements GuideSequence.Listener {
    // Nothing to do when the reminder tutorial ends.
    @Override
    public final void onSequenceFinish() {
    }
}
