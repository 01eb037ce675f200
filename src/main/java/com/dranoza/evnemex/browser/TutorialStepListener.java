/*
 * Tutorial sequence listener whose finish callback does nothing once all steps are shown.
 */
package com.dranoza.evnemex.browser;

import showcase.TapTargetSequence;

public final class TutorialStepListener implements TapTargetSequence.TapTargetSequenceListener {
    @Override
    public final void onSequenceFinish() { /* no-op */ }
}
