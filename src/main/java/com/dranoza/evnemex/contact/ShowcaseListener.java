/*
 * Receives the end of the contacts showcase tour and does nothing then.
 */
package com.dranoza.evnemex.contact;

import showcase.TapTargetSequence;

public final class ShowcaseListener implements TapTargetSequence.TapTargetSequenceListener {

  @Override
  public final void onSequenceFinish() {
  }

}
