package com.dranoza.evnemex.photoMovieVault;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

// Listener for the tutorial sequence; nothing happens when it is called.
public final class EmptyTutorialListener implements MaterialShowcaseSequence.OnSequenceItemDismissedListener {
    @Override
    public final void onDismiss(MaterialShowcaseView itemView, int position) {

    }

}
