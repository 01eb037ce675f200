package com.dranoza.evnemex.settings;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // intentionally does nothing
    }

}
