/*
 * Adds, edits or deletes a record made of a title and seven free-text fields through an ORMLite
 * DAO. onCreate binds the views, gets the DAO from a lazily created DatabaseHelper, and fills the
 * form when the intent carries a serialized GeneralPurpose under
 * "action_get_general_purpose_detail". That same extra makes the menu offer edit and delete
 * instead of done. Each action copies the form into the single generalPurpose field and calls the
 * DAO. On success it clears the form, sets RESULT_OK with a boolean extra naming the action, and
 * finishes. onDestroy releases the helper.
 */
package com.dranoza.evnemex.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.dranoza.evnemex.walletModels.GeneralPurpose;

import java.sql.SQLException;

public class AddEditGeneralPurposeDetailActivity extends FaceDownActivity {
    /**
     * Create, update and delete all reuse this instance, and each copies the form into it first.
     * It is separate from the object passed in the detail extra.
     */
    private final GeneralPurpose generalPurpose = new GeneralPurpose();
    private Dao<GeneralPurpose, Integer> generalPurposeDao;

    EditText titleEdit;
    EditText custom1Edit, custom2Edit, custom3Edit, custom4Edit, custom5Edit, custom6Edit, custom7Edit;
    /**
     * Assigned in showDeleteDialog before the dialog is shown. Both button listeners dismiss
     * through this field, so they rely on that assignment.
     */
    public AlertDialog deleteDialog;
    /**
     * Cached by getDatabaseHelper. Non-null means onDestroy still has a helper to release.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Copies the title and the seven custom fields into the record, leaves its id as is, and
     * inserts it. On success it clears the form, reports "action_add_general_purpose" and
     * finishes. On SQLException the form stays as typed.
     */
    private void createGeneralPurpose() {
        generalPurpose.title = titleEdit.getText().toString();
        generalPurpose.custom1 = custom1Edit.getText().toString();
        generalPurpose.custom2 = custom2Edit.getText().toString();
        generalPurpose.custom3 = custom3Edit.getText().toString();
        generalPurpose.custom4 = custom4Edit.getText().toString();
        generalPurpose.custom5 = custom5Edit.getText().toString();
        generalPurpose.custom6 = custom6Edit.getText().toString();
        generalPurpose.custom7 = custom7Edit.getText().toString();

        try {
            generalPurposeDao.create(generalPurpose);
            clearFields();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_general_purpose", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void clearFields() {
        titleEdit.setText("");
        custom1Edit.setText("");
        custom2Edit.setText("");
        custom3Edit.setText("");
        custom4Edit.setText("");
        custom5Edit.setText("");
        custom6Edit.setText("");
        custom7Edit.setText("");
    }

    /**
     * Builds a confirmation dialog from the alert_dialog_main layout rather than standard buttons.
     * The ok text view deletes and the close text view only dismisses. Because the dialog is set
     * non-cancelable, back or an outside touch will not close it, so one of those two views must
     * be tapped.
     */
    private void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent because the dialog hosts the view; the lint check for that
        // is suppressed.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.alert_dialog_main, null);

        builder.setView(view);
        TextView titleTxt = view.findViewById(R.id.text_title);
        TextView okTxt = view.findViewById(R.id.text_ok);
        TextView closeTxt = view.findViewById(R.id.text_close);
        TextView dataTxt = view.findViewById(R.id.text_data);

        titleTxt.setText(getResources().getString(R.string.app_name));
        dataTxt.setText(getResources().getString(R.string.delete_msg));
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the delete runs. A failed delete therefore
                // returns with the dialog closed, the form filled and the screen open.
                deleteDialog.dismiss();

                // The record is rebuilt from the form with the id from
                // "action_getid_general_purpose", or 0 if that extra is absent. ORMLite deletes by
                // that id.
                copyFieldsToGeneralPurpose();
                try {
                    generalPurposeDao.delete(generalPurpose);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_delete_general_purpose", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog = builder.create();
        deleteDialog.setCancelable(false);
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame around it.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.show();
    }

    /**
     * Rebuilds the record from the form plus the id extra and updates the row with that id. On
     * SQLException it returns early, so nothing is cleared and the activity stays open.
     */
    private void updateGeneralPurpose() {
        copyFieldsToGeneralPurpose();

        try {
            generalPurposeDao.update(generalPurpose);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        clearFields();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_general_purpose", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Shared by update and delete. It sets the id from the launching intent, which the
     * generalPurpose field never receives any other way, then every text field through the
     * setters.
     */
    private void copyFieldsToGeneralPurpose() {
        Intent intent = getIntent();
        generalPurpose.setId(intent.getIntExtra("action_getid_general_purpose", 0));
        generalPurpose.setTitle(titleEdit.getText().toString());
        generalPurpose.setCustom1(custom1Edit.getText().toString());
        generalPurpose.setCustom2(custom2Edit.getText().toString());
        generalPurpose.setCustom3(custom3Edit.getText().toString());
        generalPurpose.setCustom4(custom4Edit.getText().toString());
        generalPurpose.setCustom5(custom5Edit.getText().toString());
        generalPurpose.setCustom6(custom6Edit.getText().toString());
        generalPurpose.setCustom7(custom7Edit.getText().toString());

    }

    /**
     * Obtains the ORMLite helper once and caches it, pairing with the single releaseHelper in
     * onDestroy.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Only the title is required, and the seven custom fields may all be empty. An empty title
     * gets an error and focus, and false is returned. A title of only spaces passes.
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_general_purpose_detail);
        // Fetched here, once the activity has its context.
        generalPurposeDao = getDatabaseHelper().getGeneralPurposeIntegerDao();

        AppUtils.setupToolbar(this,getResources().getString(R.string.title_generalPurpose));

        titleEdit = findViewById(R.id.editText_title);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);
        custom6Edit = findViewById(R.id.editText_custom6);
        custom7Edit = findViewById(R.id.editText_custom7);
        // On API 21 and above, the status bar takes the wallet color; this requires drawing system
        // bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        }

        // Keeps the keyboard hidden on entry, even when the form is prefilled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Edit mode. The extra provides only the displayed values, and the local variable below
        // shadows the generalPurpose field, which stays untouched here.
        if (getIntent().getSerializableExtra("action_get_general_purpose_detail") != null) {
            GeneralPurpose generalPurpose = (GeneralPurpose) getIntent().getSerializableExtra("action_get_general_purpose_detail");
            titleEdit.setText(generalPurpose.title);
            custom1Edit.setText(generalPurpose.custom1);
            custom2Edit.setText(generalPurpose.custom2);
            custom3Edit.setText(generalPurpose.custom3);
            custom4Edit.setText(generalPurpose.custom4);
            custom5Edit.setText(generalPurpose.custom5);
            custom6Edit.setText(generalPurpose.custom6);
            custom7Edit.setText(generalPurpose.custom7);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra that drives onCreate selects the menu mode. With it, done is hidden and
        // edit and delete are shown; otherwise the wallet_menu defaults apply.
        if (getIntent().getSerializableExtra("action_get_general_purpose_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }


    /**
     * Releases the helper only if one was obtained, then clears the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Done and edit run validation first and return true even when it fails, so the click is
     * consumed. Delete always opens the confirmation dialog, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.done: {
                if (validateFields()) {
                    createGeneralPurpose();
                }
                return true;
            }
            case R.id.edit: {
                if (validateFields()) {
                    updateGeneralPurpose();
                }
                return true;
            }

            case R.id.delete: {
                showDeleteDialog();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
