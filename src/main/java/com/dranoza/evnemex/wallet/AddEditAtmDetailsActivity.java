/*
 * Lets the user create, edit or delete one stored ATM card record through a form of thirteen text
 * fields. onCreate binds the fields and fetches the DAO. When the launching intent carries an ATM
 * under "action_get_atm_detail", onCreate fills the form, and the options menu then swaps save for
 * edit and delete and shows the matching tutorial hints. Save and edit pass validateFields first.
 * Save, update and confirmed delete copy the form into the shared atm field, write it through
 * ORMLite, clear the form and finish with RESULT_OK plus a boolean extra naming the action, while
 * a SQLException only prints its trace and leaves the form open.
 */
package com.dranoza.evnemex.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.dranoza.evnemex.walletModels.ATM;

import java.sql.SQLException;

import showcase.TapTargetSequence;
import showcase.TapTargetView;

public class AddEditAtmDetailsActivity extends FaceDownActivity {
    /**
     * Form inputs bound in onCreate; every one is read with getText().toString(), so an empty
     * input gives "" and never null.
     */
    private EditText cardName;
    private EditText bankName;
    private EditText pin;
    private EditText holderName;
    private EditText cardNumber;
    private EditText accountNumber;
    private EditText phoneNumber;
    private EditText url;
    /**
     * The five custom fields are stored and cleared like the others, but validateFields never
     * checks them, so they can be saved empty.
     */
    private EditText custom1;
    private EditText custom2;
    private EditText custom3;
    private EditText custom4;
    private EditText custom5;

    /**
     * Assigned by showDeleteDialog just before the dialog is shown; its click listeners read this
     * field at click time to dismiss it, by which point it is set.
     */
    public AlertDialog deleteDialog;
    /**
     * Null until getDatabaseHelper first acquires it; onDestroy releases it only when non-null and
     * then nulls it, so one acquisition is matched by one release.
     */
    private DatabaseHelper databaseHelper;
    /**
     * One record reused by save, update and delete. saveNewAtm never sets its id, whereas
     * populateAtmFromFields overwrites the id from the intent before update and delete.
     */
    private final ATM atm = new ATM();
    /**
     * Set in onCreate through getDatabaseHelper, which acquires the helper that onDestroy
     * releases.
     */
    private Dao<ATM, Integer> atmDao;

    /**
     * Copies each form field into atm by direct field assignment and inserts it as a new row. On
     * success it clears the form and finishes with RESULT_OK and "action_add_atm" = true; on
     * SQLException it only prints the trace, so the user stays on the filled form and can tap save
     * again.
     */
    private void saveNewAtm() {
        atm.cardName = cardName.getText().toString();
        atm.bankName = bankName.getText().toString();
        atm.pin = pin.getText().toString();
        atm.holderName = holderName.getText().toString();
        atm.cardNumber = cardNumber.getText().toString();
        atm.accountNumber = accountNumber.getText().toString();
        atm.phoneNumber = phoneNumber.getText().toString();
        atm.url = url.getText().toString();
        atm.custom1 = custom1.getText().toString();
        atm.custom2 = custom2.getText().toString();
        atm.custom3 = custom3.getText().toString();
        atm.custom4 = custom4.getText().toString();
        atm.custom5 = custom5.getText().toString();

        try {
            atmDao.create(atm);
            // Clearing runs only after create has returned, so a failed insert never wipes what
            // was typed.
            clearFields();

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_atm", true);
            setResult(RESULT_OK, intent);
            finish();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all thirteen inputs to empty; both callers run it only after a successful database
     * write, right before finish.
     */
    private void clearFields() {
        cardName.setText("");
        bankName.setText("");
        pin.setText("");
        holderName.setText("");
        cardNumber.setText("");
        accountNumber.setText("");
        phoneNumber.setText("");
        url.setText("");
        custom1.setText("");
        custom2.setText("");
        custom3.setText("");
        custom4.setText("");
        custom5.setText("");
    }

    //Create a delete alert dialog method
    private void showDeleteDialog()  {
        // Builds a confirmation dialog from the custom alert_dialog_main layout. Close only
        // dismisses it. OK dismisses it, rebuilds atm from the form and the intent id, and deletes
        // that row. ORMLite deletes an entity by its id, so the row removed is chosen by the
        // "action_getid_atm" extra, not by the typed values.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated with no parent because the dialog supplies the container; the four TextViews
        // below are looked up inside this view, not in the activity layout.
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
                populateAtmFromFields();
                try {
                    atmDao.delete(atm);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                clearFields();

                // The result is sent only when the delete succeeded. On SQLException the form
                // stays open.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_delete_atm", true);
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
        // Not cancelable, so back or a tap outside cannot close it; only the OK or close text
        // does.
        deleteDialog.setCancelable(false);
        // A transparent window background means only the inflated layout's own background is drawn
        // behind the content.
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.show();
    }

    /**
     * Overwrites the stored row, found by the id from the intent, with the form contents. Like
     * delete, it clears the form and returns RESULT_OK only when the update succeeds.
     */
    private void updateAtm() {
        populateAtmFromFields();

        try {
            // A failed update returns before clearFields, so the edited values stay on screen for
            // another try.
            atmDao.update(atm);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        clearFields();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_atm", true);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Fills atm through its setters for update and delete. The id comes from the int extra
     * "action_getid_atm" and falls back to 0 when that extra is absent; it is read separately from
     * the ATM object passed under "action_get_atm_detail".
     */
    private void populateAtmFromFields() {
        Intent intent = getIntent();

        atm.setId(intent.getIntExtra("action_getid_atm", 0));
        atm.setCardName(cardName.getText().toString());
        atm.setBankName(bankName.getText().toString());
        atm.setPin(pin.getText().toString());
        atm.setHolderName(holderName.getText().toString());
        atm.setCardNumber(cardNumber.getText().toString());
        atm.setAccountNumber(accountNumber.getText().toString());
        atm.setPhoneNumber(phoneNumber.getText().toString());
        atm.setUrl(url.getText().toString());
        atm.setCustom1(custom1.getText().toString());
        atm.setCustom2(custom2.getText().toString());
        atm.setCustom3(custom3.getText().toString());
        atm.setCustom4(custom4.getText().toString());
        atm.setCustom5(custom5.getText().toString());
    }

    /**
     * Lazily acquires the ORMLite helper through OpenHelperManager and caches it, so repeated
     * calls in one activity instance take a single reference.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks the required fields in form order and stops at the first empty one, setting its error
     * text and focus, so at most one error shows per tap. url must also fully match
     * Patterns.WEB_URL. Returns true only when every check passes; the custom fields are not
     * checked.
     */
    private boolean validateFields() {
        if (cardName.getText().toString().isEmpty()) {
            cardName.setError(getString(R.string.err_msg_cardName));
            cardName.requestFocus();
            return false;
        }
        if (bankName.getText().toString().isEmpty()) {
            bankName.setError(getString(R.string.err_msg_bankName));
            bankName.requestFocus();
            return false;
        }
        if (pin.getText().toString().isEmpty()) {
            pin.setError(getString(R.string.err_msg_pin));
            pin.requestFocus();
            return false;
        }
        if (holderName.getText().toString().isEmpty()) {
            holderName.setError(getString(R.string.err_msg_holderName));
            holderName.requestFocus();
            return false;
        }
        if (cardNumber.getText().toString().isEmpty()) {
            cardNumber.setError(getString(R.string.err_msg_cardNumber));
            cardNumber.requestFocus();
            return false;
        }
        if (accountNumber.getText().toString().isEmpty()) {
            accountNumber.setError(getString(R.string.err_msg_accountNumber));
            accountNumber.requestFocus();
            return false;
        }
        if (phoneNumber.getText().toString().isEmpty()) {
            phoneNumber.setError(getString(R.string.err_msg_phoneNumber));
            phoneNumber.requestFocus();
            return false;
        }
        if (url.getText().toString().isEmpty()) {
            url.setError(getString(R.string.err_msg_url));
            url.requestFocus();
            return false;
        }
        // Uses the same message as the empty case. It is reached only by non-empty text that
        // matches() rejects as a whole.
        if (!(Patterns.WEB_URL.matcher(url.getText().toString()).matches())) {
            url.setError(getString(R.string.err_msg_url));
            url.requestFocus();
            return false;
        }

        return true;
    }

    //Create edit tutorial sequence
    private void showEditTutorial() {
        // Posting to a Handler defers the lookups of the edit and delete item views until after
        // the current message, so they run after onCreateOptionsMenu has returned instead of while
        // the menu is still being built.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Each hint of the sequence waits 500 ms before it shows.
                long delay = 500L;

                TapTargetSequence sequence = new TapTargetSequence(AddEditAtmDetailsActivity.this, "sequence_12");
                // The finish callback is empty, so nothing runs after the last hint is dismissed.
                sequence.listener = new TapTargetSequence.TapTargetSequenceListener() {
                    @Override
                    public void onSequenceFinish() {

                    }
                };

                // Looks up the view of the menu item that onCreateOptionsMenu made visible in edit
                // mode.
                final View edit = findViewById(R.id.edit);
                TapTargetView.Builder editBuilder = new TapTargetView.Builder(AddEditAtmDetailsActivity.this);
                editBuilder.setTarget(edit);
                TapTargetView.setDescription(editBuilder.target, "You can edit your details by tapping this icon.");
                TapTargetView.setTextColor(editBuilder.target, ResourcesCompat.getColor(AddEditAtmDetailsActivity.this.getResources(), R.color.color_light_black, null));
                editBuilder.target.dismissOnTouch = true;
                TapTargetView.setDelay(editBuilder.target, delay);

                sequence.addTarget(editBuilder.build());

                final View delete = findViewById(R.id.delete);
                TapTargetView.Builder deleteBuilder = new TapTargetView.Builder(AddEditAtmDetailsActivity.this);
                deleteBuilder.setTarget(delete);
                TapTargetView.setDescription(deleteBuilder.target, "You can permanently delete your detail by tapping this icon.");
                TapTargetView.setTextColor(deleteBuilder.target, ResourcesCompat.getColor(AddEditAtmDetailsActivity.this.getResources(), R.color.color_light_black, null));
                deleteBuilder.target.dismissOnTouch = true;
                TapTargetView.setDelay(deleteBuilder.target, delay);

                sequence.addTarget(deleteBuilder.build());
                // Hints run in the order they were added: edit first, then delete.
                sequence.start();
            }
        });
    }

    //Create save tutorial sequence
    private void showSaveTutorial(final int delayShow) {
        // Shows a single hint on the done item, posted for the same reason as showEditTutorial.
        // delayShow is passed straight to setDelay, and onCreateOptionsMenu passes 1000.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                final View save = findViewById(R.id.done);
                TapTargetView.Builder saveBuilder = new TapTargetView.Builder(AddEditAtmDetailsActivity.this);
                saveBuilder.setTarget(save);
                TapTargetView.setDescription(saveBuilder.target, "Click \"Save\" icon to save your ATM card detail.");
                TapTargetView.setDelay(saveBuilder.target, delayShow);
                saveBuilder.target.dismissOnTouch = true;
                TapTargetView.setTextColor(saveBuilder.target, ResourcesCompat.getColor(AddEditAtmDetailsActivity.this.getResources(), R.color.color_light_black, null));
                saveBuilder.singleUse("sequence_11");
                saveBuilder.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_add_edit_atm_details);
        // Fetched here, once the activity has its context.
        atmDao = getDatabaseHelper().getAtmIntegerDao();
        AppUtils.setupToolbar(this, this.getResources().getString(R.string.title_atm));

        cardName = findViewById(R.id.editText_cardname);
        bankName = findViewById(R.id.editText_bankname);
        pin = findViewById(R.id.editText_pin);
        holderName = findViewById(R.id.editText_holdername);
        cardNumber = findViewById(R.id.editText_cardnumber);
        accountNumber = findViewById(R.id.editText_accountnumber);
        phoneNumber = findViewById(R.id.editText_phonenumber);
        url = findViewById(R.id.editText_url);
        custom1 = findViewById(R.id.editText_custom1);
        custom2 = findViewById(R.id.editText_custom2);
        custom3 = findViewById(R.id.editText_custom3);
        custom4 = findViewById(R.id.editText_custom4);
        custom5 = findViewById(R.id.editText_custom5);

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourcesCompat.getColor(this.getResources(), R.color.app_background, null));
        }

        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // populate fields when an existing ATM detail is passed in.
        if (getIntent().getSerializableExtra("action_get_atm_detail") != null) {
            // This local shadows the atm field. It only seeds the form, and later writes use the
            // field, which populateAtmFromFields or saveNewAtm refill from the inputs.
            ATM atm = (ATM) getIntent().getSerializableExtra("action_get_atm_detail");
            cardName.setText(atm.cardName);
            bankName.setText(atm.bankName);
            pin.setText(atm.pin);
            holderName.setText(atm.holderName);
            cardNumber.setText(atm.cardNumber);
            accountNumber.setText(atm.accountNumber);
            phoneNumber.setText(atm.phoneNumber);
            url.setText(atm.url);
            custom1.setText(atm.custom1);
            custom2.setText(atm.custom2);
            custom3.setText(atm.custom3);
            custom4.setText(atm.custom4);
            custom5.setText(atm.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra as in onCreate picks the mode. When it is present, save is hidden and
        // edit and delete are shown with their tutorial. When it is absent, the menu stays as
        // inflated and the save tutorial runs.
        if (getIntent().getSerializableExtra("action_get_atm_detail") != null) {

            showEditTutorial();

            MenuItem item = menu.findItem(R.id.done);
            item.setVisible(false);

            item = menu.findItem(R.id.edit);
            item.setVisible(true);

            item = menu.findItem(R.id.delete);
            item.setVisible(true);
        } else {
            // 1000 is passed as the save hint's delay, twice the 500 each edit-mode hint waits.
            showSaveTutorial(1000);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and edit validate first. When validation fails, the event is still consumed by
        // returning true and nothing is written. Delete writes nothing here and only opens the
        // confirmation dialog.
        switch (item.getItemId()) {
            case R.id.delete:
                showDeleteDialog();;
                return true;

            case R.id.done:
                if (validateFields()) {
                    saveNewAtm();
                }
                return true;

            case R.id.edit:
                if (validateFields()) {
                    updateAtm();
                }
                return true;

            default:
                // Items not handled above go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}
