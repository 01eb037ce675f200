/*
 * Lets the user add, edit or delete one insurance card record stored through an ORMLite DAO.
 * onCreate binds fourteen text fields. When the launching intent carries a serialized Insurance
 * under "action_get_insurance_detail", onCreate fills the fields from it, and that same extra
 * switches the options menu from the save item to edit and delete. Each action copies the form
 * into the single Insurance field, writes it with the DAO, clears the form and finishes with
 * RESULT_OK plus a boolean extra naming the action. The database helper is obtained lazily in
 * onCreate and released in onDestroy.
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.dranoza.evnemex.walletModels.Insurance;

import java.sql.SQLException;

public class AddEditInsuranceDetailActivity extends FaceDownActivity{
    EditText editCardName;
    EditText editCompanyName;
    EditText editCoverageType;
    EditText editMemberName;
    EditText editMemberNumber;
    EditText editGender;
    EditText editDateOfIssue;
    EditText editDateOfExpiry;
    EditText editAddress;
    EditText editCustom1;
    EditText editCustom2;
    EditText editCustom3;
    EditText editCustom4;
    EditText editCustom5;
    /**
     * A new dialog is created on each showDeleteDialog call. Its button listeners read this field
     * only when clicked, and by then create() has assigned it.
     */
    AlertDialog dialog;
    /**
     * The one record object that save, update and delete all write. It gets its values from the
     * form, not from the serialized copy read in onCreate, because that copy is a separate local
     * variable.
     */
    private final Insurance insurance = new Insurance();
    /**
     * Null until getDatabaseHelper first runs, and null again after onDestroy releases it, so a
     * release happens only for a helper that was actually obtained.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Assigned in onCreate; every DAO call below relies on onCreate having run first.
     */
    private Dao<Insurance, Integer> insuranceDao;

    /**
     * Add path: copies all fourteen fields into the record without touching its id, then inserts
     * it as a new row.
     */
    private void saveNewInsurance() {


        insurance.cardName = editCardName.getText().toString();
        insurance.companyName = editCompanyName.getText().toString();
        insurance.coverageType = editCoverageType.getText().toString();
        insurance.memberName = editMemberName.getText().toString();
        insurance.memberNumber = editMemberNumber.getText().toString();
        insurance.gender = editGender.getText().toString();
        insurance.dateOfIssue = editDateOfIssue.getText().toString();
        insurance.dateOfExpiry = editDateOfExpiry.getText().toString();
        insurance.address = editAddress.getText().toString();
        insurance.custom1 = editCustom1.getText().toString();
        insurance.custom2 = editCustom2.getText().toString();
        insurance.custom3 = editCustom3.getText().toString();
        insurance.custom4 = editCustom4.getText().toString();
        insurance.custom5 = editCustom5.getText().toString();

        // clearFields, setResult and finish all sit inside the try, so when create throws the
        // screen stays open with the typed values intact.
        try {
            insuranceDao.create(insurance);

            clearFields();
            // The caller tells which action happened from the boolean extra alone; the result
            // intent carries no record data.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_insurance", true);
            setResult(RESULT_OK, intent);
            finish();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties every field, the five custom ones included. It runs only after a successful write,
     * just before finish.
     */
    private void clearFields() {

        editCardName.setText("");
        editCompanyName.setText("");
        editCoverageType.setText("");
        editMemberName.setText("");
        editMemberNumber.setText("");
        editGender.setText("");
        editDateOfIssue.setText("");
        editDateOfExpiry.setText("");
        editAddress.setText("");
        editCustom1.setText("");
        editCustom2.setText("");
        editCustom3.setText("");
        editCustom4.setText("");
        editCustom5.setText("");

   }

    /**
     * Builds a confirmation dialog from the shared alert layout with the app name as title and the
     * delete message as body. Only the ok button deletes; close just dismisses.
     */
    private void showDeleteDialog(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        dialogBuilder.setView(view);


        TextView title = view.findViewById(R.id.text_title);
        TextView ok = view.findViewById(R.id.text_ok);
        TextView close = view.findViewById(R.id.text_close);
        TextView data = view.findViewById(R.id.text_data);
        title.setText(getResources().getString(R.string.app_name));
        data.setText(getResources().getString(R.string.delete_msg));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // The form is copied first so the record carries the id passed under
                // "action_getid_insurance"; ORMLite's delete matches the row by that id.
                populateInsuranceFromForm();
                try {
                    insuranceDao.delete(insurance);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Returning here skips clearing and finishing, so a failed delete leaves the
                    // activity open with its fields filled.
                    return;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_delete_insurance", true);
                setResult(RESULT_OK, intent);
                finish();


            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        dialog = dialogBuilder.create();

        // Not cancelable, so a back press or a tap outside does not close it; only ok or close do.
        dialog.setCancelable(false);
        // A transparent window background keeps the default dialog frame from showing behind the
        // inflated layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Edit path: the record is rebuilt from the form, id included, and then written with update.
     * Clearing, the result and finish run only when update succeeds.
     */
    private void updateInsurance() {

        populateInsuranceFromForm();

        try {
            insuranceDao.update(insurance);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_insurance", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Takes the id from the "action_getid_insurance" extra. If the extra is missing the id becomes
     * 0, so update and delete would then address id 0.
     */
    private void populateInsuranceFromForm() {
        Intent intent = getIntent();
        insurance.setId(intent.getIntExtra("action_getid_insurance", 0));


        insurance.setCardName(editCardName.getText().toString());
        insurance.setCompanyName(editCompanyName.getText().toString());
        insurance.setCoverageType(editCoverageType.getText().toString());
        insurance.setMemberName(editMemberName.getText().toString());
        insurance.setMemberNumber(editMemberNumber.getText().toString());
        insurance.setGender(editGender.getText().toString());
        insurance.setDateOfIssue(editDateOfIssue.getText().toString());
        insurance.setDateOfExpiry(editDateOfExpiry.getText().toString());
        insurance.setAddress(editAddress.getText().toString());
        insurance.setCustom1(editCustom1.getText().toString());
        insurance.setCustom2(editCustom2.getText().toString());
        insurance.setCustom3(editCustom3.getText().toString());
        insurance.setCustom4(editCustom4.getText().toString());
        insurance.setCustom5(editCustom5.getText().toString());

    }

    /**
     * Lazily asks OpenHelperManager for the shared helper. ORMLite counts each getHelper call, and
     * the single releaseHelper in onDestroy balances this one.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks the nine required fields in screen order and stops at the first empty one. For
     * example, with card name filled and company empty, it sets the company error, focuses that
     * field and returns false without checking the rest. The five custom fields may stay empty.
     * Only isEmpty is tested, so a field holding just spaces passes.
     */
    private boolean validateInsuranceForm(){

        if (editCardName.getText().toString().isEmpty()){
            editCardName.setError(getString(R.string.err_msg_cardName));
            editCardName.requestFocus();
            return false;
        }

        if (editCompanyName.getText().toString().isEmpty()){
            editCompanyName.setError(getString(R.string.err_msg_companyName));
            editCompanyName.requestFocus();
            return false;
        }

        if (editCoverageType.getText().toString().isEmpty()){
            editCoverageType.setError(getString(R.string.err_msg_coverageType));
            editCoverageType.requestFocus();
            return false;
        }

        if (editMemberName.getText().toString().isEmpty()){
            editMemberName.setError(getString(R.string.err_msg_memberName));
            editMemberName.requestFocus();
            return false;
        }

        if (editMemberNumber.getText().toString().isEmpty()){
            editMemberNumber.setError(getString(R.string.err_msg_memberNumber));
            editMemberNumber.requestFocus();
            return false;
        }

        if (editGender.getText().toString().isEmpty()){
            editGender.setError(getString(R.string.err_msg_sex));
            editGender.requestFocus();
            return false;
        }

        if (editDateOfIssue.getText().toString().isEmpty()){
            editDateOfIssue.setError(getString(R.string.err_msg_issuingDate));
            editDateOfIssue.requestFocus();
            return false;
        }

        if (editDateOfExpiry.getText().toString().isEmpty()){
            editDateOfExpiry.setError(getString(R.string.err_msg_expirationDate));
            editDateOfExpiry.requestFocus();
            return false;
        }

        if (editAddress.getText().toString().isEmpty()){
            editAddress.setError(getString(R.string.err_msg_address));
            editAddress.requestFocus();
            return false;
        }


        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_insurance_detail);
        // Fetched here, once the activity has its context.
        insuranceDao = getDatabaseHelper().getInsuranceIntegerDao();
        AppUtils.setupToolbar(this,
                getResources().getString(R.string.title_insurance));

        editCardName = findViewById(R.id.editText_card_name);
        editCompanyName = findViewById(R.id.editText_company_name);
        editCoverageType = findViewById(R.id.editText_coverage_type);
        editMemberName = findViewById(R.id.editText_member_name);
        editMemberNumber = findViewById(R.id.editText_member_number);
        editGender = findViewById(R.id.editText_gender);
        editDateOfIssue = findViewById(R.id.editText_date_of_issue);
        editDateOfExpiry = findViewById(R.id.editText_date_of_expiry);
        editAddress = findViewById(R.id.editText_address);
        editCustom1 =findViewById(R.id.editText_custom1);
        editCustom2 =findViewById(R.id.editText_custom2);
        editCustom3 =findViewById(R.id.editText_custom3);
        editCustom4 =findViewById(R.id.editText_custom4);
        editCustom5 =findViewById(R.id.editText_custom5);

        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for the color to take effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        }

        // Keeps the keyboard hidden when the screen opens, even though an edit field may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Edit mode shows the passed record. This local shadows the field, so the field record
        // holds no data until an action copies the form into it.
        if (getIntent().getSerializableExtra("action_get_insurance_detail") != null) {
            Insurance insurance = (Insurance) getIntent().getSerializableExtra("action_get_insurance_detail");

            editCardName.setText(insurance.cardName);
            editCompanyName.setText(insurance.companyName);
            editCoverageType.setText(insurance.coverageType);
            editMemberName.setText(insurance.memberName);
            editMemberNumber.setText(insurance.memberNumber);
            editGender.setText(insurance.gender);
            editDateOfIssue.setText(insurance.dateOfIssue);
            editDateOfExpiry.setText(insurance.dateOfExpiry);
            editAddress.setText(insurance.address);
            editCustom1.setText(insurance.custom1);
            editCustom2.setText(insurance.custom2);
            editCustom3.setText(insurance.custom3);
            editCustom4.setText(insurance.custom4);
            editCustom5.setText(insurance.custom5);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra that fills the form in onCreate hides the add item and shows edit and
        // delete. Without the extra, the inflated menu's own visibility settings stand.
        if (getIntent().getSerializableExtra("action_get_insurance_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only a helper that getHelper actually returned, and clears the field with it.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // done and edit both validate first, and when validation fails they only leave the field
        // error showing. delete skips validation and opens the confirmation dialog. Returning true
        // marks these items handled; other ids go to the superclass.
        switch(item.getItemId()){
            case R.id.done:
                if (validateInsuranceForm()){
                   saveNewInsurance();
                }
                return true;

            case R.id.edit:
                if (validateInsuranceForm()){
                    updateInsurance();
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
