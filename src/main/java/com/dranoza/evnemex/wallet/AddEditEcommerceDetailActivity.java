/*
 * Shows a form for one stored e-commerce entry and creates, updates or deletes its row through an
 * ORMLite DAO, then returns RESULT_OK with a boolean extra and closes. The serializable extra
 * "action_get_ecommerce_detail" switches the screen into edit mode: onCreate fills the fields from
 * it and onCreateOptionsMenu replaces done with edit and delete. Add and update run only after
 * validateInputs passes, and delete only after a yes in a standard AlertDialog. Every write goes
 * through the single ecommerce field, whose id for update and delete comes from the int extra
 * "action_getid_ecommerce".
 */
package com.dranoza.evnemex.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.settings.FaceDownActivity;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.walletModels.Ecommerce;

import java.sql.SQLException;

public class AddEditEcommerceDetailActivity extends FaceDownActivity {
    /**
     * Reused for each write. addEcommerce sets its public fields without an id, while
     * loadFormIntoEcommerce sets the id and every field through setters.
     */
    private final Ecommerce ecommerce = new Ecommerce();

    /**
     * Thirteen form fields. validateInputs requires the first eight and leaves custom1Input to
     * custom5Input optional.
     */
    EditText cardNameInput;
    EditText firstNameInput;
    EditText usernameInput;
    EditText passwordInput;
    EditText emailInput;
    EditText phoneNumberInput;
    EditText addressInput;
    EditText cityInput;
    EditText custom1Input;
    EditText custom2Input;
    EditText custom3Input;
    EditText custom4Input;
    EditText custom5Input;
    /**
     * Set by getDatabaseHelper() and released in onDestroy.
     */
    private DatabaseHelper databaseHelper;
    /**
     * The DAO is obtained in onCreate.
     */
    private Dao<Ecommerce, Integer> ecommerceDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_ecommerce_detail);
        // Fetched here, once the activity has its context.
        ecommerceDao = getDatabaseHelper().geteCommerceIntegerDao();
        AppUtils.setupToolbar(this,getResources().getString(R.string.title_eCommerce));

        // Each id must exist in activity_add_edit_ecommerce_detail, or findViewById returns null
        // and later setText or getText calls throw.
        cardNameInput = findViewById(R.id.editText_card_name);
        firstNameInput = findViewById(R.id.editText_first_name);
        usernameInput = findViewById(R.id.editText_user_name);
        passwordInput = findViewById(R.id.editText_password);
        emailInput = findViewById(R.id.editText_email);
        phoneNumberInput = findViewById(R.id.editText_phone_number);
        addressInput = findViewById(R.id.editText_address);
        cityInput = findViewById(R.id.editText_city);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        //colour the status bar with the app background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background,null));
        }
        //keep the keyboard hidden on start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // an existing entry was passed in: fill the form with its values
        if(getIntent().getSerializableExtra("action_get_ecommerce_detail") != null){
            // This local shadows the ecommerce field, so only the form is filled here; the row id
            // reaches the field separately through action_getid_ecommerce.
            Ecommerce eCommerce = (Ecommerce) getIntent().getSerializableExtra("action_get_ecommerce_detail");
            cardNameInput.setText(eCommerce.cardName);
            firstNameInput.setText(eCommerce.firstName);
            usernameInput.setText(eCommerce.username);
            passwordInput.setText(eCommerce.password);
            emailInput.setText(eCommerce.email);
            phoneNumberInput.setText(eCommerce.phoneNumber);
            addressInput.setText(eCommerce.address);
            cityInput.setText(eCommerce.city);
            custom1Input.setText(eCommerce.custom1);
            custom2Input.setText(eCommerce.custom2);
            custom3Input.setText(eCommerce.custom3);
            custom4Input.setText(eCommerce.custom4);
            custom5Input.setText(eCommerce.custom5);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        // an existing entry was passed in: offer edit and delete instead of done
        if(getIntent().getSerializableExtra("action_get_ecommerce_detail") != null){
            // The done, edit and delete items must exist in wallet_menu, or findItem returns null
            // and setVisible throws.
            MenuItem menuItem = menu.findItem(R.id.done);
            menuItem.setVisible(false);
            menuItem = menu.findItem(R.id.edit);
            menuItem.setVisible(true);
            menuItem = menu.findItem(R.id.delete);
            menuItem.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only a helper that getDatabaseHelper actually acquired, once, and clears the
        // field so it cannot be released twice.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handled items return true even when validation fails, so the screen stays open with the
        // field error shown.
        switch (id){
            case R.id.done:
                if(validateInputs()){
                    addEcommerce();
                }
                return true;
            case R.id.edit:
                if(validateInputs()){
                    updateEcommerce();
                }
                return true;
            case R.id.delete:
                showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void addEcommerce(){
        // No id is set here, so create inserts a new row.
        ecommerce.cardName = cardNameInput.getText().toString();
        ecommerce.firstName = firstNameInput.getText().toString();
        ecommerce.username = usernameInput.getText().toString();
        ecommerce.password = passwordInput.getText().toString();
        ecommerce.email = emailInput.getText().toString();
        ecommerce.phoneNumber = phoneNumberInput.getText().toString();
        ecommerce.address = addressInput.getText().toString();
        ecommerce.city = cityInput.getText().toString();
        ecommerce.custom1 = custom1Input.getText().toString();
        ecommerce.custom2 = custom2Input.getText().toString();
        ecommerce.custom3 = custom3Input.getText().toString();
        ecommerce.custom4 = custom4Input.getText().toString();
        ecommerce.custom5 = custom5Input.getText().toString();
        // If create throws, the clear, result and finish steps that follow it in the try are
        // skipped, and the entered values stay for a retry.
        try {
            ecommerceDao.create(ecommerce);
            clearInputs();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_ecommerce", true);
            setResult(RESULT_OK,intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties all thirteen fields, only after a successful write and before finish.
     */
    private void clearInputs(){
        cardNameInput.setText("");
        firstNameInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        emailInput.setText("");
        phoneNumberInput.setText("");
        addressInput.setText("");
        cityInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    private void showDeleteDialog() {
        // Uses the builder's own title, message and buttons instead of a custom layout.
        // Cancelability is not changed, so back or a tap outside can also close it without
        // deleting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_title));
        builder.setMessage(getString(R.string.delete_msg));
       // The listener given with android.R.string.yes deletes by the id that loadFormIntoEcommerce
       // copies. A failed delete is only printed, and the screen stays open without a result.
       builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               loadFormIntoEcommerce();
               try {
                   ecommerceDao.delete(ecommerce);
               } catch (SQLException e) {
                   e.printStackTrace();
                   return;
               }
               clearInputs();
               Intent intent = new Intent();
               intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
               intent.putExtra("action_delete_credit_card",true);
               setResult(RESULT_OK,intent);
               finish();

           }
       });
       // The no button only dismisses the dialog it was invoked from.
       builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
           }
       });
       // show creates and displays the dialog in one step, so no reference to it is kept.
       builder.show();
    }

    /**
     * The result is set and the screen closes only after update returns; on SQLException the
     * screen stays open with the entries intact.
     */
    private void updateEcommerce() {
        // Sets the id from the intent before update, since update matches the row by id; with the
        // extra absent the id is 0.
        loadFormIntoEcommerce();
        try {
            ecommerceDao.update(ecommerce);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        // Reached only when update returned without an exception.
        clearInputs();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_credit_card",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Copies the row id and all thirteen fields onto the shared ecommerce through its setters, for
     * update and delete.
     */
    private void loadFormIntoEcommerce() {
        Intent intent = getIntent();
        // getIntExtra returns 0 when the caller passed no id.
        ecommerce.setId(intent.getIntExtra("action_getid_ecommerce", 0));

        ecommerce.setCardName(cardNameInput.getText().toString());
        ecommerce.setFirstName(firstNameInput.getText().toString());
        ecommerce.setUsername(usernameInput.getText().toString());
        ecommerce.setPassword(passwordInput.getText().toString());
        ecommerce.setEmail(emailInput.getText().toString());
        ecommerce.setPhoneNumber(phoneNumberInput.getText().toString());
        ecommerce.setAddress(addressInput.getText().toString());
        ecommerce.setCity(cityInput.getText().toString());
        ecommerce.setCustom1(custom1Input.getText().toString());
        ecommerce.setCustom2(custom2Input.getText().toString());
        ecommerce.setCustom3(custom3Input.getText().toString());
        ecommerce.setCustom4(custom4Input.getText().toString());
        ecommerce.setCustom5(custom5Input.getText().toString());
    }

    /**
     * Gets the helper lazily, once per activity, and keeps it until onDestroy releases it.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Each failing check returns at once, so the separate if statements stop at the first failure
     * just as an else-if chain would, showing one error per tap. The checks run in field order
     * down to city, and the custom fields are not checked.
     */
    private boolean validateInputs(){
        if(cardNameInput.getText().toString().isEmpty()){
            cardNameInput.setError(getString(R.string.err_msg_cardName));
            cardNameInput.requestFocus();
            return false;
        }if(firstNameInput.getText().toString().isEmpty()){
            firstNameInput.setError(getString(R.string.err_msg_firstName));
            firstNameInput.requestFocus();
            return false;
        }if(usernameInput.getText().toString().isEmpty()){
            usernameInput.setError(getString(R.string.err_msg_username));
            usernameInput.requestFocus();
            return false;
        }if(passwordInput.getText().toString().isEmpty()){
            passwordInput.setError(getString(R.string.err_msg_password));
            passwordInput.requestFocus();
            return false;
        }
        if(emailInput.getText().toString().isEmpty()){
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
            return false;
        }
        if(!emailInput.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())){
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
            return false;
        }
        if(phoneNumberInput.getText().toString().isEmpty()){
            phoneNumberInput.setError(getString(R.string.err_msg_phoneNumber));
            phoneNumberInput.requestFocus();
            return false;
        }
        if(addressInput.getText().toString().isEmpty()){
            addressInput.setError(getString(R.string.err_msg_address));
            addressInput.requestFocus();
            return false;
        }
        if(cityInput.getText().toString().isEmpty()){
            cityInput.setError(getString(R.string.err_msg_city));
            cityInput.requestFocus();
            return false;
        }
        return true;
    }
}
