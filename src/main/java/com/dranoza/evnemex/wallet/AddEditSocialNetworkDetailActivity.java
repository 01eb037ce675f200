package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.settings.FaceDownActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.walletModels.SocialNetwork;

import app.wallet.listeners.SocialNetworkDeleteClickListener;
import app.wallet.listeners.SocialNetworkDismissClickListener;

import java.sql.SQLException;

/**
 * Form for one social network record. The "action_get_social_nework_detail" extra selects edit mode. Save, update and
 * delete each return RESULT_OK with one boolean extra naming the action.
 */
public class AddEditSocialNetworkDetailActivity extends FaceDownActivity {
    EditText titleEdit;
    EditText custom1Edit;
    EditText custom2Edit;
    EditText custom3Edit;
    EditText custom4Edit;
    EditText custom5Edit;

    /**
     * The delete confirmation; SocialNetworkDeleteClickListener and SocialNetworkDismissClickListener close it.
     */
    public AlertDialog dialog;
    /**
     * Set in onCreate, once the activity has its context.
     */
    public Dao<SocialNetwork, Integer> dao;
    /**
     * Row id from the "action_getid_social_network" extra; 0 in add mode.
     */
    public int id;
    private DatabaseHelper databaseHelper;
    /**
     * Instance written to the database. Update sets its id from the intent, not from the
     * serialized record shown in the form.
     */
    private final SocialNetwork socialNetwork = new SocialNetwork();

    /**
     * Inserts a new row from every field. The form is cleared and a result returned only on
     * success; on SQLException the screen stays open with the entries intact.
     */
    private void saveSocialNetwork() {
        copyFieldsToSocialNetwork();
        try {
            dao.create(socialNetwork);
            clearFields();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_social_network", true);
            setResult(RESULT_OK, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updateSocialNetwork() {
        copyFieldsToSocialNetwork();
        socialNetwork.setId(id);
        try {
            dao.update(socialNetwork);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_social_network", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void copyFieldsToSocialNetwork() {
        socialNetwork.title = titleEdit.getText().toString();
        socialNetwork.custom1 = custom1Edit.getText().toString();
        socialNetwork.custom2 = custom2Edit.getText().toString();
        socialNetwork.custom3 = custom3Edit.getText().toString();
        socialNetwork.custom4 = custom4Edit.getText().toString();
        socialNetwork.custom5 = custom5Edit.getText().toString();
    }

    private void clearFields() {
        titleEdit.setText("");
        custom1Edit.setText("");
        custom2Edit.setText("");
        custom3Edit.setText("");
        custom4Edit.setText("");
        custom5Edit.setText("");
    }

    /**
     * Confirmation dialog built from a custom layout whose text views act as buttons.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        builder.setView(view);
        TextView titleTxt = view.findViewById(R.id.text_title);
        TextView okTxt = view.findViewById(R.id.text_ok);
        TextView closeTxt = view.findViewById(R.id.text_close);
        TextView dataTxt = view.findViewById(R.id.text_data);
        titleTxt.setText(getResources().getString(R.string.app_name));
        dataTxt.setText(getResources().getString(R.string.delete_msg));
        okTxt.setOnClickListener(new SocialNetworkDeleteClickListener(this));
        closeTxt.setOnClickListener(new SocialNetworkDismissClickListener(this));
        // Assigned before show, so the listeners always see it set. Only ok or close dismiss it.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void showLoading() {
        app.security.AppUtils.showProgressDialog(this);
    }

    public void hideLoading() {
        app.security.AppUtils.hideProgressDialog(this);
    }

    /**
     * Lazily acquires the shared helper. The matching release is in onDestroy.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * The first failing check gets the error and focus. Custom fields are never checked.
     */
    private boolean validateFields() {
        if (titleEdit.getText().toString().isEmpty()) {
            titleEdit.setError(getString(R.string.err_msg_title));
            titleEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_social_network_detail);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_socialNetwork));

        titleEdit = findViewById(R.id.editText_title);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        dao = getDatabaseHelper().getSocialNetworkIntegerDao();
        id = getIntent().getIntExtra("action_getid_social_network", 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Fills the form when an existing entry is passed in.
        if (getIntent().getSerializableExtra("action_get_social_nework_detail") != null) {
            SocialNetwork socialNetwork = (SocialNetwork) getIntent().getSerializableExtra("action_get_social_nework_detail");
            titleEdit.setText(socialNetwork.title);
            custom1Edit.setText(socialNetwork.custom1);
            custom2Edit.setText(socialNetwork.custom2);
            custom3Edit.setText(socialNetwork.custom3);
            custom4Edit.setText(socialNetwork.custom4);
            custom5Edit.setText(socialNetwork.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // In edit mode "done" is hidden, so saving updates the existing row instead of creating
        // another.
        if (getIntent().getSerializableExtra("action_get_social_nework_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Both save paths validate first; delete goes straight to the confirmation dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                if (validateFields()) {
                    saveSocialNetwork();
                }
                return true;
            case R.id.edit:
                if (validateFields()) {
                    updateSocialNetwork();
                }
                return true;
            case R.id.delete:
                showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
