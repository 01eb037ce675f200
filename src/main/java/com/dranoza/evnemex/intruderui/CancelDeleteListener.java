/*
 * Dismisses the adapter's shared delete dialog after asking the list to rebind, leaving the
 * database and the stored entries untouched.
 */
package com.dranoza.evnemex.intruderui;

import android.view.View;

/**
 * Cancel the deletion of the selected file.
 */
class CancelDeleteListener implements View.OnClickListener {
    final ShowDeleteDialogListener listener;

    CancelDeleteListener(ShowDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.notifyDataSetChanged();
        listener.adapter.dialog.dismiss();

    }
}
