/*
 * Handles the positive button of the e-commerce delete dialog. It shows loading and deletes the
 * record through the activity's dao by id. On success it returns RESULT_OK with the
 * "action_delete_credit_card" extra and finishes the activity, without dismissing the dialog
 * itself.
 */
package app.wallet.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dranoza.evnemex.wallet.AddEditEcommerceDetailActivity;

import java.sql.SQLException;

public final class EcommerceDeleteDialogListener implements DialogInterface.OnClickListener {
    public final AddEditEcommerceDetailActivity activity;

    public EcommerceDeleteDialogListener(AddEditEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither the dialog nor the button id is read; the outcome depends only on the activity's dao
     * and id fields.
     */
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The static flag is copied into a local that is never used afterwards.
        int flag = AddEditEcommerceDetailActivity.flag;
        this.activity.showLoading();
        try {
            // On SQLException the trace is printed and the editor stays open.
            this.activity.dao.delete(this.activity.id);
        } catch (SQLException e) {
            e.printStackTrace();
            // Loading is cleared on failure too, so the editor stays usable after a failed delete.
            this.activity.hideLoading();
            return;
        }
        this.activity.hideLoading();
        Intent data = new Intent();
        data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        data.putExtra("action_delete_credit_card", true);
        // setResult precedes finish so the starting activity receives the extra.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
