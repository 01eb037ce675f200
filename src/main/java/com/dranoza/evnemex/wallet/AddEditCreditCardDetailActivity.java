/*
 * Shows a form for one stored credit card and creates, updates or deletes the matching row through
 * an ORMLite DAO, then reports the outcome to the caller with setResult and closes. The
 * serializable extra "action_get_credit_card_detail" decides the mode: when present, onCreate
 * fills the fields from it and onCreateOptionsMenu swaps the done item for edit and delete. Menu
 * taps run validateInputs before add or update, while delete first asks for confirmation in a
 * custom dialog. Every write copies the form into the single creditCard field, and the row id for
 * update and delete comes from the separate int extra "action_getid_credit_card".
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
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
import com.dranoza.evnemex.walletModels.CreditCard;

import java.sql.SQLException;

public class AddEditCreditCardDetailActivity extends FaceDownActivity {
    /**
     * One instance is reused for every write. addCreditCard fills its public fields directly and
     * sets no id, while updateCreditCard and the delete listener go through loadFormIntoCard,
     * which also sets the id. After a failed write it still holds the last form values, and the
     * next attempt overwrites them.
     */
    private final CreditCard creditCard = new CreditCard();
    /**
     * Sixteen form fields, bound in onCreate, read on every save and cleared after a successful
     * write; validateInputs requires all of them except custom1Input to custom5Input, which may
     * stay empty.
     */
    EditText cardNameInput;
    EditText cardNumberInput;
    EditText expirationDateInput;
    EditText cvcInput;
    EditText issuingDateInput;
    EditText pinInput;
    EditText startDateInput;
    EditText phoneNumberInput;
    EditText urlInput;
    EditText usernameInput;
    EditText passwordInput;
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
     * The DAO is obtained in onCreate, so it is ready in every later callback.
     */
    private Dao<CreditCard, Integer> creditCardDao;
    /**
     * Both click listeners in showDeleteDialog read this field to dismiss the dialog.
     * builder.create assigns it before show, so by the time either text can be tapped it refers to
     * the dialog on screen.
     */
    public AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_credit_card_detail);
        // Fetched here, once the activity has its context.
        creditCardDao = getDatabaseHelper().getCreditCardIntegerDao();
        AppUtils.setupToolbar(this,getResources().getString(R.string.title_creditCard));



        // Each id must exist in activity_add_edit_credit_card_detail; otherwise findViewById
        // returns null and the first setText or getText on that field throws.
        cardNameInput = findViewById(R.id.editText_card_name);
        cardNumberInput = findViewById(R.id.editText_card_number);
        expirationDateInput = findViewById(R.id.editText_expiration_date);
        cvcInput = findViewById(R.id.editText_cvc);
        issuingDateInput = findViewById(R.id.editText_issuing_date);
        pinInput = findViewById(R.id.editText_pin);
        startDateInput = findViewById(R.id.editText_start_date);
        phoneNumberInput = findViewById(R.id.editText_phone_number);
        urlInput = findViewById(R.id.editText_url);
        usernameInput = findViewById(R.id.editText_user_name);
        passwordInput = findViewById(R.id.editText_password);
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

        // an existing card was passed in: fill the form with its values
        if(getIntent().getSerializableExtra("action_get_credit_card_detail") != null){
            // The extra is read a second time and cast. This local shadows the creditCard field,
            // so only the form is filled here; the field gets its values and id later from
            // loadFormIntoCard.
            CreditCard creditCard = (CreditCard) getIntent().getSerializableExtra("action_get_credit_card_detail");
            cardNameInput.setText(creditCard.cardName);
            cardNumberInput.setText(creditCard.cardNumber);
            expirationDateInput.setText(creditCard.expirationDate);
            cvcInput.setText(creditCard.cvc);
            issuingDateInput.setText(creditCard.issuingDate);
            pinInput.setText(creditCard.pin);
            startDateInput.setText(creditCard.startDate);
            phoneNumberInput.setText(creditCard.phoneNumber);
            urlInput.setText(creditCard.url);
            usernameInput.setText(creditCard.username);
            passwordInput.setText(creditCard.password);
            custom1Input.setText(creditCard.custom1);
            custom2Input.setText(creditCard.custom2);
            custom3Input.setText(creditCard.custom3);
            custom4Input.setText(creditCard.custom4);
            custom5Input.setText(creditCard.custom5);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        // an existing card was passed in: offer edit and delete instead of done
        if(getIntent().getSerializableExtra("action_get_credit_card_detail") != null){
            // The done, edit and delete items must all exist in wallet_menu, or findItem returns
            // null and setVisible throws.
            MenuItem menuItem = menu.findItem(R.id.done);
            menuItem.setVisible(false);
            menuItem = menu.findItem(R.id.edit);
            menuItem.setVisible(true);
            menuItem = menu.findItem(R.id.delete);
            menuItem.setVisible(true);
        }

        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check ties each releaseHelper to the one getHelper call made by
        // getDatabaseHelper, so the helper's reference count drops once per acquisition. Resetting
        // to null keeps a repeated call from releasing it twice.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true whether or not validation passes. A failed check
        // therefore only leaves the field error visible and keeps the screen open.
        int id = item.getItemId();
        switch (id){
            case R.id.done:
                if(validateInputs()){
                    addCreditCard();
                }
                return true;
            case R.id.edit:
                if(validateInputs()){
                    updateCreditCard();
                }
                return true;
            case R.id.delete:
                showDeleteDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void addCreditCard(){
        // Values are assigned straight to the public fields and no id is set, unlike
        // loadFormIntoCard, so create inserts a new row rather than targeting an existing one.
        creditCard.cardName = cardNameInput.getText().toString();
        creditCard.cardNumber = cardNumberInput.getText().toString();
        creditCard.expirationDate = expirationDateInput.getText().toString();
        creditCard.cvc = cvcInput.getText().toString();
        creditCard.issuingDate = issuingDateInput.getText().toString();
        creditCard.pin = pinInput.getText().toString();
        creditCard.startDate = startDateInput.getText().toString();
        creditCard.phoneNumber = phoneNumberInput.getText().toString();
        creditCard.url = urlInput.getText().toString();
        creditCard.username = usernameInput.getText().toString();
        creditCard.password = passwordInput.getText().toString();
        creditCard.custom1 = custom1Input.getText().toString();
        creditCard.custom2 = custom2Input.getText().toString();
        creditCard.custom3 = custom3Input.getText().toString();
        creditCard.custom4 = custom4Input.getText().toString();
        creditCard.custom5 = custom5Input.getText().toString();
        // create, clearInputs, setResult and finish run in that order inside the try. If create
        // throws, none of the later steps run, the stack trace is printed, and the entered values
        // stay on screen for another attempt.
        try {
            creditCardDao.create(creditCard);
            clearInputs();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // This boolean extra tells the caller which operation produced RESULT_OK; update and
            // delete put their own keys instead.
            intent.putExtra("action_add_credit_card",true);
            setResult(RESULT_OK,intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties all sixteen fields. It is called only after a successful write, right before finish.
     */
    private void clearInputs(){
        cardNameInput.setText("");
        cardNumberInput.setText("");
        expirationDateInput.setText("");
        cvcInput.setText("");
        issuingDateInput.setText("");
        pinInput.setText("");
        startDateInput.setText("");
        phoneNumberInput.setText("");
        urlInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    private void showDeleteDialog() {
       // Builds a confirmation dialog from a custom layout rather than the builder's own title and
       // buttons. The ok text deletes the card and the close text only dismisses.
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // The root is null because the builder attaches the view to the dialog itself.
        View dialogView = inflater.inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogView);
        TextView title = dialogView.findViewById(R.id.text_title);
        TextView ok = dialogView.findViewById(R.id.text_ok);
        TextView close = dialogView.findViewById(R.id.text_close);
        TextView dataText = dialogView.findViewById(R.id.text_data);
        title.setText(getResources().getString(R.string.app_name));
        dataText.setText(getResources().getString(R.string.delete_msg));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // This runs after dismiss and before delete, so the id from the intent and the
                    // current form values are on the field when the DAO deletes the row matching
                    // that id. If the id extra is absent, the id is 0.
                    loadFormIntoCard();
                    try {
                        creditCardDao.delete(creditCard);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return;
                    }
                    // A failed delete is only logged, and the screen stays open without a result.
                    clearInputs();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_delete_credit_card", true);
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


        dialog = builder.create();
        // Not cancelable, so neither back nor a tap outside closes it; only the ok and close texts
        // dismiss it.
        dialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Like addCreditCard, this sets the result and closes only after update returns; on
     * SQLException the screen stays open with the entries intact.
     */
    private void updateCreditCard() {
        // The id has to be set before update, because the DAO matches the row to change by id.
        // With the extra absent, the id is 0.
        loadFormIntoCard();
        try {
            creditCardDao.update(creditCard);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearInputs();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_credit_card",true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Copies the row id and all sixteen fields onto the shared creditCard through its setters.
     * updateCreditCard and the delete listener both call this before writing.
     */
    private void loadFormIntoCard() {
        Intent intent = getIntent();
        // getIntExtra returns 0 when the caller passed no id.
        creditCard.setId(intent.getIntExtra("action_getid_credit_card", 0));

        creditCard.setCardName(cardNameInput.getText().toString());
        creditCard.setCardNumber(cardNumberInput.getText().toString());
        creditCard.setExpirationDate(expirationDateInput.getText().toString());
        creditCard.setCvc(cvcInput.getText().toString());
        creditCard.setIssuingDate(issuingDateInput.getText().toString());
        creditCard.setPin(pinInput.getText().toString());
        creditCard.setStartDate(startDateInput.getText().toString());
        creditCard.setPhoneNumber(phoneNumberInput.getText().toString());
        creditCard.setUrl(urlInput.getText().toString());
        creditCard.setUsername(usernameInput.getText().toString());
        creditCard.setPassword(passwordInput.getText().toString());
        creditCard.setCustom1(custom1Input.getText().toString());
        creditCard.setCustom2(custom2Input.getText().toString());
        creditCard.setCustom3(custom3Input.getText().toString());
        creditCard.setCustom4(custom4Input.getText().toString());
        creditCard.setCustom5(custom5Input.getText().toString());
    }

    /**
     * Gets the helper from OpenHelperManager lazily, once per activity. onCreate makes the first
     * call, and later calls return the same instance until onDestroy releases it.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting that field's
     * error and moving focus to it, so at most one error appears per tap. For example, with the
     * card name filled and the card number empty, it returns false with the error on the card
     * number and never reaches the URL check.
     */
    private boolean validateInputs(){
        if(cardNameInput.getText().toString().isEmpty()){
            cardNameInput.setError(getString(R.string.err_msg_cardName));
            cardNameInput.requestFocus();
            return false;
        }else if(cardNumberInput.getText().toString().isEmpty()){
            cardNumberInput.setError(getString(R.string.err_msg_cardNumber));
            cardNumberInput.requestFocus();
            return false;
        }else if(expirationDateInput.getText().toString().isEmpty()){
            expirationDateInput.setError(getString(R.string.err_msg_expirationDate));
            expirationDateInput.requestFocus();
            return false;
        }else if(cvcInput.getText().toString().isEmpty()){
            cvcInput.setError(getString(R.string.err_msg_cvc));
            cvcInput.requestFocus();
            return false;
        }else if(issuingDateInput.getText().toString().isEmpty()){
            issuingDateInput.setError(getString(R.string.err_msg_issuingDate));
            issuingDateInput.requestFocus();
            return false;
        }
        else if(pinInput.getText().toString().isEmpty()){
            pinInput.setError(getString(R.string.err_msg_pin));
            pinInput.requestFocus();
            return false;
        }
        else if(startDateInput.getText().toString().isEmpty()){
            startDateInput.setError(getString(R.string.err_msg_startDate));
            startDateInput.requestFocus();
            return false;
        }
        else if(urlInput.getText().toString().isEmpty()){
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();
            return false;
        } else if(!Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()){
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();
            return false;
        }else if(phoneNumberInput.getText().toString().isEmpty()){
            phoneNumberInput.setError(getString(R.string.err_msg_phoneNumber));
            phoneNumberInput.requestFocus();
            return false;
        }else if(usernameInput.getText().toString().isEmpty()){
            usernameInput.setError(getString(R.string.err_msg_username));
            usernameInput.requestFocus();
            return false;
        }else if(passwordInput.getText().toString().isEmpty()){
            passwordInput.setError(getString(R.string.err_msg_password));
            passwordInput.requestFocus();
            return false;
        }

        return true;
    }
}
