/*
 * Lets the user create, edit or delete one stored bank account record through a form of eighteen
 * text fields. onCreate binds the fields, fetches the BankAccount DAO and, when the intent carries
 * a record under "action_get_bank_account_detail", fills the form. onCreateOptionsMenu then swaps
 * save for edit and delete. Save and edit pass validateFields first. Save, update and confirmed
 * delete write the shared bankAccount field through ORMLite, clear the form and finish with
 * RESULT_OK and a boolean extra naming the action, while a SQLException only prints its trace and
 * keeps the form open.
 */
package com.dranoza.evnemex.wallet;

import android.app.AlertDialog;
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

import androidx.core.content.res.ResourcesCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.settings.FaceDownActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.walletModels.BankAccount;

import java.sql.SQLException;

public class AddEditBankAccountDetailActivity extends FaceDownActivity {
    /**
     * Package-private form inputs bound in onCreate; reading them with getText().toString() gives
     * "" for an empty input, never null.
     */
    EditText bankName;
    EditText accountNumber;
    EditText accountHolder;
    EditText accountType;
    EditText pin;
    EditText email;
    EditText motherName;
    EditText surname;
    EditText sortCode;
    EditText swiftCode;
    EditText abaRoutingNumber;
    EditText pin2;
    EditText url;
    /**
     * The five custom fields are saved and cleared but never validated, so they may be stored
     * empty.
     */
    EditText custom1;
    EditText custom2;
    EditText custom3;
    EditText custom4;
    EditText custom5;

    /**
     * The framework android.app.AlertDialog, assigned in showDeleteDialog before it is shown; its
     * click listeners read this field at click time to dismiss it.
     */
    public AlertDialog deleteDialog;
    /**
     * Null until getDatabaseHelper acquires it; onDestroy releases it once and nulls it.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Set in onCreate after the views are bound; create, update and delete all go through it.
     */
    private Dao<BankAccount, Integer> bankAccountDao;
    /**
     * One record reused by every write. saveNewAccount never sets its id, while
     * populateAccountFromFields overwrites the id from the intent before update and delete.
     */
    private final BankAccount bankAccount = new BankAccount();

    /**
     * Copies every input into bankAccount by direct field assignment and inserts it as a new row.
     * Only a successful create clears the form and finishes with "action_add_bank_account" = true;
     * on SQLException the trace is printed and the typed values stay on screen.
     */
    private void saveNewAccount() {
        bankAccount.bankName = bankName.getText().toString();
        bankAccount.accountNumber = accountNumber.getText().toString();
        bankAccount.accountHolder = accountHolder.getText().toString();
        bankAccount.accountType = accountType.getText().toString();
        bankAccount.pin = pin.getText().toString();
        bankAccount.email = email.getText().toString();
        bankAccount.motherName = motherName.getText().toString();
        bankAccount.surname = surname.getText().toString();
        bankAccount.sortCode = sortCode.getText().toString();
        bankAccount.swiftCode = swiftCode.getText().toString();
        bankAccount.abaRoutingNumber = abaRoutingNumber.getText().toString();
        bankAccount.pin2 = pin2.getText().toString();
        bankAccount.url = url.getText().toString();
        bankAccount.custom1 = custom1.getText().toString();
        bankAccount.custom2 = custom2.getText().toString();
        bankAccount.custom3 = custom3.getText().toString();
        bankAccount.custom4 = custom4.getText().toString();
        bankAccount.custom5 = custom5.getText().toString();

        try {
            bankAccountDao.create(bankAccount);
            // Clearing follows create, so a failed insert does not lose the input.
            clearFields();

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_bank_account", true);
            setResult(RESULT_OK, intent);
            finish();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties all eighteen inputs; called only after a successful write, right before finish.
     */
    private void clearFields() {
        bankName.setText("");
        accountNumber.setText("");
        accountHolder.setText("");
        accountType.setText("");
        pin.setText("");
        email.setText("");
        motherName.setText("");
        surname.setText("");
        sortCode.setText("");
        swiftCode.setText("");
        abaRoutingNumber.setText("");
        pin2.setText("");
        url.setText("");
        custom1.setText("");
        custom2.setText("");
        custom3.setText("");
        custom4.setText("");
        custom5.setText("");
    }

    //Create a delete alert dialog method
    private void showDeleteDialog()  {
        // Builds a confirmation dialog from alert_dialog_main. Close only dismisses it. OK
        // dismisses it, refills bankAccount from the form and the intent id, and deletes by that
        // id, so the row removed is the one named by "action_getid_bank_account", whatever the
        // form holds.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated without a parent because the dialog provides the container; the TextViews below
        // come from this view.
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);

        builder.setView(dialogView);
        final TextView title = dialogView.findViewById(R.id.text_title);
        final TextView ok = dialogView.findViewById(R.id.text_ok);
        final TextView close = dialogView.findViewById(R.id.text_close);
        final TextView data = dialogView.findViewById(R.id.text_data);

        title.setText(getResources().getString(R.string.app_name));
        data.setText(getResources().getString(R.string.delete_msg));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                populateAccountFromFields();
                try {
                    bankAccountDao.delete(bankAccount);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                clearFields();

                // Sent only when the delete succeeded; on SQLException the form stays open.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_delete_bank_account", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });


        deleteDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; only OK or close does.
        deleteDialog.setCancelable(false);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.show();
    }

    /**
     * Copies the form and the intent id into bankAccount and updates the row with that id. Only a
     * successful update clears the form and finishes with "action_edit_bank_account" = true; on
     * SQLException it returns early, leaving the edited values on screen.
     */
    private void updateAccount() {
        populateAccountFromFields();

        try {
            bankAccountDao.update(bankAccount);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_bank_account", true);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Fills bankAccount through setters for update and delete. The id comes from the int extra
     * "action_getid_bank_account" and is 0 when that extra is absent.
     */
    private void populateAccountFromFields() {
        Intent intent = getIntent();

        bankAccount.setId(intent.getIntExtra("action_getid_bank_account", 0));
        bankAccount.setBankName(bankName.getText().toString());
        bankAccount.setAccountNumber(accountNumber.getText().toString());
        bankAccount.setAccountHolder(accountHolder.getText().toString());
        bankAccount.setAccountType(accountType.getText().toString());
        bankAccount.setPin(pin.getText().toString());
        bankAccount.setEmail(email.getText().toString());
        bankAccount.setMotherName(motherName.getText().toString());
        bankAccount.setSurname(surname.getText().toString());
        bankAccount.setSortCode(sortCode.getText().toString());
        bankAccount.setSwiftCode(swiftCode.getText().toString());
        bankAccount.setAbaRoutingNumber(abaRoutingNumber.getText().toString());
        bankAccount.setPin2(pin2.getText().toString());
        bankAccount.setUrl(url.getText().toString());
        bankAccount.setCustom1(custom1.getText().toString());
        bankAccount.setCustom2(custom2.getText().toString());
        bankAccount.setCustom3(custom3.getText().toString());
        bankAccount.setCustom4(custom4.getText().toString());
        bankAccount.setCustom5(custom5.getText().toString());

    }

    /**
     * Lazily acquires and caches the ORMLite helper, so onCreate's call takes a single reference
     * that onDestroy later releases.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Stops at the first failing check, setting its error and focus. The order differs from the
     * form binding: url is checked after motherName and before surname, so with both empty, url's
     * error shows first. email must also match Patterns.EMAIL_ADDRESS and url must match
     * Patterns.WEB_URL, each as a whole. Custom fields are not checked.
     */
    private boolean validateFields() {
        if (bankName.getText().toString().isEmpty()) {
            bankName.setError(getString(R.string.err_msg_bankName));
            bankName.requestFocus();
            return false;
        }
        if (accountNumber.getText().toString().isEmpty()) {
            accountNumber.setError(getString(R.string.err_msg_accountNumber));
            accountNumber.requestFocus();
            return false;
        }
        if (accountHolder.getText().toString().isEmpty()) {
            accountHolder.setError(getString(R.string.err_msg_accountHolder));
            accountHolder.requestFocus();
            return false;
        }
        if (accountType.getText().toString().isEmpty()) {
            accountType.setError(getString(R.string.err_msg_accountType));
            accountType.requestFocus();
            return false;
        }
        if (pin.getText().toString().isEmpty()) {
            pin.setError(getString(R.string.err_msg_pin));
            pin.requestFocus();
            return false;
        }
        if (email.getText().toString().isEmpty()) {
            email.setError(getString(R.string.err_msg_email));
            email.requestFocus();
            return false;
        }
        // String.matches compiles the pattern's regex text and requires the whole string to match,
        // so any extra text before or after an address makes it fail.
        if (!email.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
            email.setError(getString(R.string.err_msg_email));
            email.requestFocus();
            return false;
        }
        if (motherName.getText().toString().isEmpty()) {
            motherName.setError(getString(R.string.err_msg_motherName));
            motherName.requestFocus();
            return false;
        }
        if (url.getText().toString().isEmpty()) {
            url.setError(getString(R.string.err_msg_url));
            url.requestFocus();
            return false;
        }
        // matches() also tests the whole text, so text beyond a valid URL is rejected with the
        // same message as an empty field.
        if (!(Patterns.WEB_URL.matcher(url.getText().toString()).matches())) {
            url.setError(getString(R.string.err_msg_url));
            url.requestFocus();
            return false;
        }
        if (surname.getText().toString().isEmpty()) {
            surname.setError(getString(R.string.err_msg_surname));
            surname.requestFocus();
            return false;
        }
        if (sortCode.getText().toString().isEmpty()) {
            sortCode.setError(getString(R.string.err_msg_sortCode));
            sortCode.requestFocus();
            return false;
        }
        if (swiftCode.getText().toString().isEmpty()) {
            swiftCode.setError(getString(R.string.err_msg_swiftCode));
            swiftCode.requestFocus();
            return false;
        }
        if (abaRoutingNumber.getText().toString().isEmpty()) {
            abaRoutingNumber.setError(getString(R.string.err_msg_abaRoutingNumber));
            abaRoutingNumber.requestFocus();
            return false;
        }
        if (pin2.getText().toString().isEmpty()) {
            pin2.setError(getString(R.string.err_msg_pin2));
            pin2.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_add_edit_bank_account_details);
        AppUtils.setupToolbar(this, this.getResources().getString(R.string.title_bankAccount));

        bankName = findViewById(R.id.editText_bank_name);
        accountNumber = findViewById(R.id.editText_account_number);
        accountHolder = findViewById(R.id.editText_account_holder);
        accountType = findViewById(R.id.editText_account_type);
        pin = findViewById(R.id.editText_pin);
        email = findViewById(R.id.editText_email);
        motherName = findViewById(R.id.editText_mother_name);
        surname = findViewById(R.id.editText_surname);
        sortCode = findViewById(R.id.editText_sort_code);
        swiftCode = findViewById(R.id.editText_swift_code);
        abaRoutingNumber = findViewById(R.id.editText_aba_routing_number); 
        pin2 = findViewById(R.id.editText_pin2);
        url = findViewById(R.id.editText_url);
        custom1 = findViewById(R.id.editText_custom1);
        custom2 = findViewById(R.id.editText_custom2);
        custom3 = findViewById(R.id.editText_custom3);
        custom4 = findViewById(R.id.editText_custom4);
        custom5 = findViewById(R.id.editText_custom5);

        //instantiate the DAO
        bankAccountDao = getDatabaseHelper().getBankAccountIntegerDao();

        // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their default
        // status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(this.getResources(), R.color.app_background, null));
        }

        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // populate fields when an existing bank account detail is passed in.
        if (getIntent().getSerializableExtra("action_get_bank_account_detail") != null) {
            // This local shadows the bankAccount field and only seeds the form; writes use the
            // field refilled from the inputs.
            BankAccount bankAccount = (BankAccount) getIntent().getSerializableExtra("action_get_bank_account_detail");
            bankName.setText(bankAccount.bankName);
            accountNumber.setText(bankAccount.accountNumber);
            accountHolder.setText(bankAccount.accountHolder);
            accountType.setText(bankAccount.accountType);
            pin.setText(bankAccount.pin);
            email.setText(bankAccount.email);
            motherName.setText(bankAccount.motherName);
            surname.setText(bankAccount.surname);
            sortCode.setText(bankAccount.sortCode);
            swiftCode.setText(bankAccount.swiftCode);
            abaRoutingNumber.setText(bankAccount.abaRoutingNumber);
            pin2.setText(bankAccount.pin2);
            url.setText(bankAccount.url);
            custom1.setText(bankAccount.custom1);
            custom2.setText(bankAccount.custom2);
            custom3.setText(bankAccount.custom3);
            custom4.setText(bankAccount.custom4);
            custom5.setText(bankAccount.custom5);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra as in onCreate marks edit mode: save is hidden and edit and delete are
        // shown. Otherwise the menu stays as inflated, and no tutorial is shown in either mode.
        if (getIntent().getSerializableExtra("action_get_bank_account_detail") != null) {

            MenuItem item = menu.findItem(R.id.done);
            item.setVisible(false);

            item = menu.findItem(R.id.edit);
            item.setVisible(true);

            item = menu.findItem(R.id.delete);
            item.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The helper is released only if onCreate acquired it, and it is nulled so it cannot be
        // released twice.
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and edit validate first and still return true when validation fails, so the tap is
        // consumed with nothing written. Delete only opens the confirmation dialog. Other items go
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.delete:
                showDeleteDialog();;
                return true;

            case R.id.done:
                if (validateFields()) {
                    saveNewAccount();
                }
                return true;

            case R.id.edit:
                if (validateFields()) {
                    updateAccount();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
