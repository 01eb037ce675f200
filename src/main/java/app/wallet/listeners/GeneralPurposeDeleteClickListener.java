/*
 * Handles the confirm tap for deleting the general purpose record in the editor. It dismisses the
 * dialog, shows loading and deletes via dao.delete with the activity's id. On success it returns
 * RESULT_OK with the "action_delete_general_purpose" extra and finishes the activity.
 */
package app.wallet.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditGeneralPurposeDetailActivity;

import java.sql.SQLException;

public final class GeneralPurposeDeleteClickListener implements View.OnClickListener {
    public final AddEditGeneralPurposeDetailActivity activity;

    public GeneralPurposeDeleteClickListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.showLoading();
        try {
            // On SQLException the trace is printed and the editor stays open.
            this.activity.dao.delete(this.activity.id);
        } catch (SQLException e) {
            e.printStackTrace();
            // Loading is hidden before the early return, so the editor remains usable after a
            // failed delete.
            this.activity.hideLoading();
            return;
        }
        this.activity.hideLoading();
        Intent data = new Intent();
        data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        data.putExtra("action_delete_general_purpose", true);
        // Setting the result before finish lets the caller see the delete flag.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
