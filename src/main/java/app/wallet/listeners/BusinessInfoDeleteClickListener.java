/*
 * Handles the confirm tap for deleting the business info record in the editor. It dismisses the
 * dialog, shows loading and removes the record with dao.deleteById and the activity's id. On
 * success it returns RESULT_OK carrying the "action_delete_business_info" extra and finishes the
 * activity.
 */
package app.wallet.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditBusinessInfoDetailActivity;

import java.sql.SQLException;

public final class BusinessInfoDeleteClickListener implements View.OnClickListener {
    public final AddEditBusinessInfoDetailActivity activity;

    public BusinessInfoDeleteClickListener(AddEditBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.showLoading();
        try {
            // On SQLException the trace is printed and the editor stays open.
            this.activity.dao.deleteById(this.activity.id);
        } catch (SQLException e) {
            e.printStackTrace();
            this.activity.hideLoading();
            // Returning here skips setResult and finish, so the user stays on the editor after a
            // failed delete.
            return;
        }
        this.activity.hideLoading();
        Intent data = new Intent();
        data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        data.putExtra("action_delete_business_info", true);
        // The result has to be set before finish for the starting activity to receive it.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
