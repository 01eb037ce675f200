package com.dranoza.evnemex.browser;

import android.view.View;

/**
 * Click listener for the help text; does nothing.
 */
public final class HelpClickListener implements View.OnClickListener {
    /**
     * Clicks on the help text have no effect; any action belongs here.
     */
    @Override
    public void onClick(View v) {

    }
}
