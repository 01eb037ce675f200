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
import com.dranoza.evnemex.walletModels.WebAccount;

import app.wallet.listeners.WebAccountDeleteClickListener;
import app.wallet.listeners.WebAccountDismissClickListener;

import java.sql.SQLException;

/**
 * Form for one web account record. The "action_get_web_account_detail" extra selects edit mode. Save, update and
 * delete each return RESULT_OK with one boolean extra naming the action.
 */
public class AddEditWebAccountDetailActivity extends FaceDownActivity {
    EditText websiteNameEdit;
    EditText custom1Edit;
    EditText custom2Edit;
    EditText custom3Edit;
    EditText custom4Edit;
    EditText custom5Edit;

    /**
     * The delete confirmation; WebAccountDeleteClickListener and WebAccountDismissClickListener close it.
     */
    public AlertDialog dialog;
    /**
     * Set in onCreate, once the activity has its context.
     */
    public Dao<WebAccount, Integer> dao;
    /**
     * Row id from the "action_getid_web_account" extra; 0 in add mode.
     */
    public int id;
    private DatabaseHelper databaseHelper;
    /**
     * Instance written to the database. Update sets its id from the intent, not from the
     * serialized record shown in the form.
     */
    private final WebAccount webAccount = new WebAccount();

    /**
     * Inserts a new row from every field. The form is cleared and a result returned only on
     * success; on SQLException the screen stays open with the entries intact.
     */
    private void saveWebAccount() {
        copyFieldsToWebAccount();
        try {
            dao.create(webAccount);
            clearFields();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_web_account", true);
            setResult(RESULT_OK, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updateWebAccount() {
        copyFieldsToWebAccount();
        webAccount.setId(id);
        try {
            dao.update(webAccount);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_web_account", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void copyFieldsToWebAccount() {
        webAccount.websiteName = websiteNameEdit.getText().toString();
        webAccount.custom1 = custom1Edit.getText().toString();
        webAccount.custom2 = custom2Edit.getText().toString();
        webAccount.custom3 = custom3Edit.getText().toString();
        webAccount.custom4 = custom4Edit.getText().toString();
        webAccount.custom5 = custom5Edit.getText().toString();
    }

    private void clearFields() {
        websiteNameEdit.setText("");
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
        okTxt.setOnClickListener(new WebAccountDeleteClickListener(this));
        closeTxt.setOnClickListener(new WebAccountDismissClickListener(this));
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
        if (websiteNameEdit.getText().toString().isEmpty()) {
            websiteNameEdit.setError(getString(R.string.err_msg_website));
            websiteNameEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_web_account_detail);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_webAccount));

        websiteNameEdit = findViewById(R.id.editText_website_name);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        dao = getDatabaseHelper().getWebAccountIntegerDao();
        id = getIntent().getIntExtra("action_getid_web_account", 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Fills the form when an existing entry is passed in.
        if (getIntent().getSerializableExtra("action_get_web_account_detail") != null) {
            WebAccount webAccount = (WebAccount) getIntent().getSerializableExtra("action_get_web_account_detail");
            websiteNameEdit.setText(webAccount.websiteName);
            custom1Edit.setText(webAccount.custom1);
            custom2Edit.setText(webAccount.custom2);
            custom3Edit.setText(webAccount.custom3);
            custom4Edit.setText(webAccount.custom4);
            custom5Edit.setText(webAccount.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // In edit mode "done" is hidden, so saving updates the existing row instead of creating
        // another.
        if (getIntent().getSerializableExtra("action_get_web_account_detail") != null) {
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
                    saveWebAccount();
                }
                return true;
            case R.id.edit:
                if (validateFields()) {
                    updateWebAccount();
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
