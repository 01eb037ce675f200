package app.wallet.listeners;

import android.content.Intent;
import android.view.View;

import com.dranoza.evnemex.wallet.AddEditPassportDetailActivity;

import java.sql.SQLException;

/**
 * Deletes this passport record and closes the editor with RESULT_OK (-1).
 */
public final class PassportDeleteClickListener implements View.OnClickListener {
    public final AddEditPassportDetailActivity activity;

    public PassportDeleteClickListener(AddEditPassportDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before finish() so a still-showing dialog is not leaked with the window.
        this.activity.dialog.dismiss();
        this.activity.showLoading();
        try {
            // On SQLException the trace is printed and the editor stays open.
            this.activity.dao.deleteById(this.activity.id);
        } catch (SQLException e) {
            e.printStackTrace();
            this.activity.hideLoading();
            return;
        }
        this.activity.hideLoading();
        Intent data = new Intent();
        data.addFlags(262144);
        data.putExtra("action_delete_passport", true);
        this.activity.setResult(-1, data);
        this.activity.finish();
    }
}
