package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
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
import com.dranoza.evnemex.walletModels.BusinessCard;

import app.wallet.listeners.BusinessCardDeleteClickListener;
import app.wallet.listeners.BusinessCardDismissClickListener;

import java.sql.SQLException;

/**
 * Form for one business card record. The "action_get_business_card_detail" extra selects edit mode. Save, update and
 * delete each return RESULT_OK with one boolean extra naming the action.
 */
public class AddEditBusinessCardDetailsActivity extends FaceDownActivity {
    EditText nameEdit;
    EditText companyEdit;
    EditText cellEdit;
    EditText telephoneEdit;
    EditText emailEdit;
    EditText faxEdit;
    EditText addressEdit;
    EditText urlEdit;
    EditText custom1Edit;
    EditText custom2Edit;
    EditText custom3Edit;
    EditText custom4Edit;
    EditText custom5Edit;

    /**
     * The delete confirmation; BusinessCardDeleteClickListener and BusinessCardDismissClickListener close it.
     */
    public AlertDialog dialog;
    /**
     * Set in onCreate, once the activity has its context.
     */
    public Dao<BusinessCard, Integer> dao;
    /**
     * Row id from the "action_getid_business_card" extra; 0 in add mode.
     */
    public int id;
    private DatabaseHelper databaseHelper;
    /**
     * Instance written to the database. Update sets its id from the intent, not from the
     * serialized record shown in the form.
     */
    private final BusinessCard businessCard = new BusinessCard();

    /**
     * Inserts a new row from every field. The form is cleared and a result returned only on
     * success; on SQLException the screen stays open with the entries intact.
     */
    private void saveBusinessCard() {
        copyFieldsToBusinessCard();
        try {
            dao.create(businessCard);
            clearFields();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_business_card", true);
            setResult(RESULT_OK, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updateBusinessCard() {
        copyFieldsToBusinessCard();
        businessCard.setId(id);
        try {
            dao.update(businessCard);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_business_card", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void copyFieldsToBusinessCard() {
        businessCard.name = nameEdit.getText().toString();
        businessCard.company = companyEdit.getText().toString();
        businessCard.cell = cellEdit.getText().toString();
        businessCard.telephone = telephoneEdit.getText().toString();
        businessCard.email = emailEdit.getText().toString();
        businessCard.fax = faxEdit.getText().toString();
        businessCard.address = addressEdit.getText().toString();
        businessCard.url = urlEdit.getText().toString();
        businessCard.custom1 = custom1Edit.getText().toString();
        businessCard.custom2 = custom2Edit.getText().toString();
        businessCard.custom3 = custom3Edit.getText().toString();
        businessCard.custom4 = custom4Edit.getText().toString();
        businessCard.custom5 = custom5Edit.getText().toString();
    }

    private void clearFields() {
        nameEdit.setText("");
        companyEdit.setText("");
        cellEdit.setText("");
        telephoneEdit.setText("");
        emailEdit.setText("");
        faxEdit.setText("");
        addressEdit.setText("");
        urlEdit.setText("");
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
        okTxt.setOnClickListener(new BusinessCardDeleteClickListener(this));
        closeTxt.setOnClickListener(new BusinessCardDismissClickListener(this));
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
        if (nameEdit.getText().toString().isEmpty()) {
            nameEdit.setError(getString(R.string.err_msg_name));
            nameEdit.requestFocus();
            return false;
        }
        if (companyEdit.getText().toString().isEmpty()) {
            companyEdit.setError(getString(R.string.err_msg_company));
            companyEdit.requestFocus();
            return false;
        }
        if (cellEdit.getText().toString().isEmpty()) {
            cellEdit.setError(getString(R.string.err_msg_cell));
            cellEdit.requestFocus();
            return false;
        }
        if (telephoneEdit.getText().toString().isEmpty()) {
            telephoneEdit.setError(getString(R.string.err_msg_telephone));
            telephoneEdit.requestFocus();
            return false;
        }
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.setError(getString(R.string.err_msg_email));
            emailEdit.requestFocus();
            return false;
        }
        if (!emailEdit.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
            emailEdit.setError(getString(R.string.err_msg_email));
            emailEdit.requestFocus();
            return false;
        }
        if (faxEdit.getText().toString().isEmpty()) {
            faxEdit.setError(getString(R.string.err_msg_fax));
            faxEdit.requestFocus();
            return false;
        }
        if (addressEdit.getText().toString().isEmpty()) {
            addressEdit.setError(getString(R.string.err_msg_address));
            addressEdit.requestFocus();
            return false;
        }
        if (urlEdit.getText().toString().isEmpty()) {
            urlEdit.setError(getString(R.string.err_msg_url));
            urlEdit.requestFocus();
            return false;
        }
        if (!(Patterns.WEB_URL.matcher(urlEdit.getText().toString()).matches())) {
            urlEdit.setError(getString(R.string.err_msg_url));
            urlEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_business_card_details);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_businessCard));

        nameEdit = findViewById(R.id.editText_name);
        companyEdit = findViewById(R.id.editText_company);
        cellEdit = findViewById(R.id.editText_cell);
        telephoneEdit = findViewById(R.id.editText_telephone);
        emailEdit = findViewById(R.id.editText_email);
        faxEdit = findViewById(R.id.editText_fax);
        addressEdit = findViewById(R.id.editText_address);
        urlEdit = findViewById(R.id.editText_url);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        dao = getDatabaseHelper().getBusinessCardIntegerDao();
        id = getIntent().getIntExtra("action_getid_business_card", 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Fills the form when an existing entry is passed in.
        if (getIntent().getSerializableExtra("action_get_business_card_detail") != null) {
            BusinessCard businessCard = (BusinessCard) getIntent().getSerializableExtra("action_get_business_card_detail");
            nameEdit.setText(businessCard.name);
            companyEdit.setText(businessCard.company);
            cellEdit.setText(businessCard.cell);
            telephoneEdit.setText(businessCard.telephone);
            emailEdit.setText(businessCard.email);
            faxEdit.setText(businessCard.fax);
            addressEdit.setText(businessCard.address);
            urlEdit.setText(businessCard.url);
            custom1Edit.setText(businessCard.custom1);
            custom2Edit.setText(businessCard.custom2);
            custom3Edit.setText(businessCard.custom3);
            custom4Edit.setText(businessCard.custom4);
            custom5Edit.setText(businessCard.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // In edit mode "done" is hidden, so saving updates the existing row instead of creating
        // another.
        if (getIntent().getSerializableExtra("action_get_business_card_detail") != null) {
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
                    saveBusinessCard();
                }
                return true;
            case R.id.edit:
                if (validateFields()) {
                    updateBusinessCard();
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
