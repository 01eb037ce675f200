/*
 * Lets the user add, edit or delete one license record stored through an ORMLite DAO. onCreate
 * binds seventeen text fields. When the intent carries a serialized License under
 * "action_get_license_detail", onCreate fills the fields from it, and the menu then offers edit
 * and delete instead of the save item. Every action copies the form into the single License field,
 * runs the matching DAO call, clears the form and finishes with RESULT_OK and a boolean result
 * extra. The database helper is fetched lazily in onCreate and released in onDestroy. Validation
 * requires twelve fields and a well-formed URL before a save or update.
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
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
import com.dranoza.evnemex.walletModels.License;

import java.sql.SQLException;

public class AddEditLicenseDetailActivity extends FaceDownActivity{
    EditText editLicenseName;
    EditText editLicenseHolder;
    EditText editIdNumber;
    EditText editCityLocation;
    EditText editDateIssued;
    EditText editExpirationDate;
    EditText editNic;
    EditText editStateProvince;
    EditText editLicenseClass;
    EditText editPhoneNumber;
    EditText editAddress;
    EditText editUrl;
    EditText editCustom1;
    EditText editCustom2;
    EditText editCustom3;
    EditText editCustom4;
    EditText editCustom5;
    /**
     * Reassigned on every showDeleteDialog call. The ok and close listeners dismiss whatever
     * dialog this field holds when they are clicked.
     */
    AlertDialog dialog;
    /**
     * Shared target of save, update and delete. It is filled only from the form; the serialized
     * License read in onCreate is a different, local object.
     */
    private final License license = new License();
    /**
     * Stays null until the first getDatabaseHelper call, and is set back to null after onDestroy
     * releases it.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Set in onCreate right after setContentView; the save, update and delete calls below depend
     * on it.
     */
    private Dao<License, Integer> licenseDao;

    /**
     * Add path: copies all seventeen fields straight into the record's fields. No id is set,
     * unlike populateLicenseFromForm, and the record is then inserted.
     */
    private void saveNewLicense() {


        license.licenseName = editLicenseName.getText().toString();
        license.licenseHolder = editLicenseHolder.getText().toString();
        license.idNumber = editIdNumber.getText().toString();
        license.cityLocation = editCityLocation.getText().toString();
        license.dateIssued = editDateIssued.getText().toString();
        license.expirationDate = editExpirationDate.getText().toString();
        license.nic = editNic.getText().toString();
        license.stateProvince = editStateProvince.getText().toString();
        license.licenseClass = editLicenseClass.getText().toString();
        license.phoneNumber = editPhoneNumber.getText().toString();
        license.address = editAddress.getText().toString();
        license.url = editUrl.getText().toString();
        license.custom1 = editCustom1.getText().toString();
        license.custom2 = editCustom2.getText().toString();
        license.custom3 = editCustom3.getText().toString();
        license.custom4 = editCustom4.getText().toString();
        license.custom5 = editCustom5.getText().toString();

        // Clearing, setting the result and finishing happen only if create returns normally. On an
        // SQLException the stack trace is printed and the form stays as typed.
        try {
            licenseDao.create(license);

            clearFields();
            // The result intent carries only a boolean extra telling the caller which action ran,
            // not the record itself.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_license", true);
            setResult(RESULT_OK, intent);
            finish();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks every field, custom ones included, right before the activity finishes after a
     * successful DAO call.
     */
    private void clearFields() {

        editLicenseName.setText("");
        editLicenseHolder.setText("");
        editIdNumber.setText("");
        editCityLocation.setText("");
        editDateIssued.setText("");
        editExpirationDate.setText("");
        editNic.setText("");
        editStateProvince.setText("");
        editLicenseClass.setText("");
        editPhoneNumber.setText("");
        editAddress.setText("");
        editUrl.setText("");
        editCustom1.setText("");
        editCustom2.setText("");
        editCustom3.setText("");
        editCustom4.setText("");
        editCustom5.setText("");

    }

    /**
     * Inflates the shared alert layout, titles it with the app name and shows the delete message.
     * Only the ok button deletes; close just dismisses.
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
                // Copying the form first gives the record the id from "action_getid_license",
                // which ORMLite's delete uses to pick the row.
                populateLicenseFromForm();
                try {
                    licenseDao.delete(license);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // A failed delete returns before clearing and finishing, so the user stays on
                    // a filled form.
                    return;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_edit_license", true);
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

        // Not cancelable: back and outside taps are ignored, leaving ok and close as the only ways
        // out.
        dialog.setCancelable(false);
        // A transparent window background hides the default dialog frame behind the inflated
        // layout, and the dialog is placed at screen center.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Edit path: the record is rebuilt from the form, id included, and then updated. Only a
     * successful update goes on to clear the form, set the result and finish.
     */
    private void updateLicense() {

        populateLicenseFromForm();

        try {
            licenseDao.update(license);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_license", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The id comes from the "action_getid_license" extra and defaults to 0 when the extra is
     * absent, so update and delete would then address id 0. Every field is then copied through its
     * setter.
     */
    private void populateLicenseFromForm() {
        Intent intent = getIntent();
        license.setId(intent.getIntExtra("action_getid_license", 0));


        license.setLicenseName(editLicenseName.getText().toString());
        license.setLicenseHolder(editLicenseHolder.getText().toString());
        license.setIdNumber(editIdNumber.getText().toString());
        license.setCityLocation(editCityLocation.getText().toString());
        license.setDateIssued(editDateIssued.getText().toString());
        license.setExpirationDate(editExpirationDate.getText().toString());
        license.setNic(editNic.getText().toString());
        license.setStateProvince(editStateProvince.getText().toString());
        license.setLicenseClass(editLicenseClass.getText().toString());
        license.setPhoneNumber(editPhoneNumber.getText().toString());
        license.setAddress(editAddress.getText().toString());
        license.setUrl(editUrl.getText().toString());
        license.setCustom1(editCustom1.getText().toString());
        license.setCustom2(editCustom2.getText().toString());
        license.setCustom3(editCustom3.getText().toString());
        license.setCustom4(editCustom4.getText().toString());
        license.setCustom5(editCustom5.getText().toString());
    }

    /**
     * Lazily obtains the shared helper from OpenHelperManager. ORMLite counts these acquisitions,
     * and onDestroy's single releaseHelper balances this one.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Walks the twelve required fields in screen order and returns false at the first empty one,
     * after setting its error and focusing it. For example, with name, holder and id number filled
     * but city empty, only city is flagged. The five custom fields are never checked, and a value
     * of only spaces passes the emptiness test.
     */
    private boolean validateLicenseForm() {

        if (editLicenseName.getText().toString().isEmpty()) {
            editLicenseName.setError(getString(R.string.err_msg_licenseName));
            editLicenseName.requestFocus();
            return false;
        }

        if (editLicenseHolder.getText().toString().isEmpty()) {
            editLicenseHolder.setError(getString(R.string.err_msg_licenseHolder));
            editLicenseHolder.requestFocus();
            return false;
        }

        if (editIdNumber.getText().toString().isEmpty()) {
            editIdNumber.setError(getString(R.string.err_msg_idNumber));
            editIdNumber.requestFocus();
            return false;
        }

        if (editCityLocation.getText().toString().isEmpty()) {
            editCityLocation.setError(getString(R.string.err_msg_city));
            editCityLocation.requestFocus();
            return false;
        }

        if (editDateIssued.getText().toString().isEmpty()) {
            editDateIssued.setError(getString(R.string.err_msg_issuingDate));
            editDateIssued.requestFocus();
            return false;
        }

        if (editExpirationDate.getText().toString().isEmpty()) {
            editExpirationDate.setError(getString(R.string.err_msg_expirationDate));
            editExpirationDate.requestFocus();
            return false;
        }

        if (editNic.getText().toString().isEmpty()) {
            editNic.setError(getString(R.string.err_msg_nicOrAnyDate));
            editNic.requestFocus();
            return false;
        }

        if (editStateProvince.getText().toString().isEmpty()) {
            editStateProvince.setError(getString(R.string.err_msg_stateProvince));
            editStateProvince.requestFocus();
            return false;
        }

        if (editLicenseClass.getText().toString().isEmpty()) {
            editLicenseClass.setError(getString(R.string.err_msg_class));
            editLicenseClass.requestFocus();
            return false;
        }

        if (editPhoneNumber.getText().toString().isEmpty()) {
            editPhoneNumber.setError(getString(R.string.err_msg_phoneNumber));
            editPhoneNumber.requestFocus();
            return false;
        }

        if (editAddress.getText().toString().isEmpty()) {
            editAddress.setError(getString(R.string.err_msg_address));
            editAddress.requestFocus();
            return false;
        }

        // An empty URL is rejected before the pattern check, and both failures show the same
        // message.
        if (editUrl.getText().toString().isEmpty()) {
            editUrl.setError(getString(R.string.err_msg_url));
            editUrl.requestFocus();
            return false;

        }
        // The whole text must match Patterns.WEB_URL, not just a part of it, so a value with a
        // space, such as "my site", fails.
        if (!Patterns.WEB_URL.matcher(editUrl.getText().toString()).matches()) {
            editUrl.setError(getString(R.string.err_msg_url));
            editUrl.requestFocus();
            return false;
        }
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_license_detail);
        // Fetched here, once the activity has its context.
        licenseDao = getDatabaseHelper().getLicenseIntegerDao();
        AppUtils.setupToolbar(this,
                getResources().getString(R.string.title_license));

        editLicenseName = findViewById(R.id.editText_license_name);
        editLicenseHolder = findViewById(R.id.editText_license_holder);
        editIdNumber = findViewById(R.id.editText_id_number);
        editCityLocation = findViewById(R.id.editText_city_location);
        editDateIssued = findViewById(R.id.editText_date_issued);
        editExpirationDate = findViewById(R.id.editText_expiration_date);
        editNic = findViewById(R.id.editText_nic);
        editStateProvince = findViewById(R.id.editText_state);
        editLicenseClass = findViewById(R.id.editText_class);
        editPhoneNumber = findViewById(R.id.editText_phone_number);
        editAddress = findViewById(R.id.editText_address);
        editUrl = findViewById(R.id.editText_url);
        editCustom1 =findViewById(R.id.editText_custom1);
        editCustom2 =findViewById(R.id.editText_custom2);
        editCustom3 =findViewById(R.id.editText_custom3);
        editCustom4 =findViewById(R.id.editText_custom4);
        editCustom5 =findViewById(R.id.editText_custom5);

        // setStatusBarColor needs API 21. Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the
        // window paint the status bar so the wallet color shows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        }

        // Stops the keyboard from popping up when the screen opens, even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Edit mode fills the form from the passed record. This local shadows the field, so the
        // field record stays unfilled until an action copies the form into it.
        if (getIntent().getSerializableExtra("action_get_license_detail") != null) {
            License license = (License) getIntent().getSerializableExtra("action_get_license_detail");

            editLicenseName.setText(license.licenseName);
            editLicenseHolder.setText(license.licenseHolder);
            editIdNumber.setText(license.idNumber);
            editCityLocation.setText(license.cityLocation);
            editDateIssued.setText(license.dateIssued);
            editExpirationDate.setText(license.expirationDate);
            editNic.setText(license.nic);
            editStateProvince.setText(license.stateProvince);
            editLicenseClass.setText(license.licenseClass);
            editPhoneNumber.setText(license.phoneNumber);
            editAddress.setText(license.address);
            editUrl.setText(license.url);
            editCustom1.setText(license.custom1);
            editCustom2.setText(license.custom2);
            editCustom3.setText(license.custom3);
            editCustom4.setText(license.custom4);
            editCustom5.setText(license.custom5);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra that fills the form in onCreate hides done and reveals edit and delete.
        // With no extra, the inflated menu's own visibility applies.
        if (getIntent().getSerializableExtra("action_get_license_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only a helper that was actually obtained, then clears the reference.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // done and edit both run validateLicenseForm first and do nothing more when it fails.
        // delete goes straight to the confirmation dialog without validating. Handled items return
        // true; any other id falls through to the superclass.
        switch(item.getItemId()){
            case R.id.done:
                if (validateLicenseForm()){
                    saveNewLicense();
                }
                return true;

            case R.id.edit:
                if (validateLicenseForm()){
                    updateLicense();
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
