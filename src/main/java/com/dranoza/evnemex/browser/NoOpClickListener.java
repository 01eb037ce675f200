/*
 * Click listener that does nothing; attaching it only makes a view clickable.
 */
package com.dranoza.evnemex.browser;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) { /* no-op */ }
}
