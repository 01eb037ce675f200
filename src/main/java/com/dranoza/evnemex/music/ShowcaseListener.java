package com.dranoza.evnemex.music;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Listener for the showcase sequence; nothing needs to happen when it fires.
 */
public class ShowcaseListener implements MaterialShowcaseSequence.OnSequenceItemDismissedListener {

    @Override
    public void onDismiss(MaterialShowcaseView itemView, int position) {
        // Intentionally left empty.
    }
}
