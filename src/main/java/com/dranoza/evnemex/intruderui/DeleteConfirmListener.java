/*
 * Handles the confirm button of the delete dialog. It closes the dialog, deletes the entry at the
 * captured position from the database and then from the adapter's list, updates the rows, and
 * tells the activity when the list becomes empty.
 */
package com.dranoza.evnemex.intruderui;

import android.view.View;

import com.dranoza.evnemex.intruder.IntruderActivity;
import com.dranoza.evnemex.model.Intruder;

import java.sql.SQLException;

/**
 * Deletes the selected intruder entry from the list and the database.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final ShowDeleteDialogListener listener;

    DeleteConfirmListener(ShowDeleteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            if (listener.adapter.intruders != null) {
                listener.adapter.dialog.dismiss();
                // The database delete runs before the in-memory removal, so an SQLException skips
                // the removal and leaves the list and rows unchanged.
                listener.adapter.intruderDao.delete(listener.adapter.intruders.get(listener.position));
                listener.adapter.intruders.remove(listener.position);
                listener.adapter.notifyItemRemoved(listener.position);//inform list item position that removed
                listener.adapter.notifyDataSetChanged();      // Then notify rest
                // The cast requires the adapter's context to be an IntruderActivity.
                if(listener.adapter.intruders.size() == 0){
                    ((IntruderActivity)
                            listener.adapter.context).updateEmptyState();
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
