/*
 * Provides the add, view, edit and delete screen for an ID card entry kept through an ORMLite DAO.
 * onCreate binds twenty text inputs and gets the DAO from a lazily fetched DatabaseHelper. When
 * the launching intent holds a serialized IdCard under action_get_id_card_detail, onCreate fills
 * the inputs from it, and the menu uses that same extra to choose between the done action and the
 * edit and delete actions. Each action copies the inputs into the one shared idCard instance and
 * writes it; a successful write clears the inputs, returns RESULT_OK with a boolean extra naming
 * the action and finishes.
 */
package com.dranoza.evnemex.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.dranoza.evnemex.walletModels.IdCard;

import java.sql.SQLException;

public class AddEditIdCardDetailActivity extends FaceDownActivity {

    /**
     * The single entity every write uses. Its fields are rewritten from the inputs right before
     * each create, update or delete, so whatever it held from an earlier attempt is replaced.
     */
    private final IdCard idCard = new IdCard();
    /**
     * Null until onCreate assigns it, so any create, update or delete has to come after onCreate.
     */
    private Dao<IdCard, Integer> idCardDao;
    EditText cardNameInput;
    EditText countryOrgInput;
    EditText emailInput;
    EditText idNumberInput;
    EditText firstNameInput;
    EditText lastNameInput;
    EditText dateOfBirthInput;
    EditText dateOfIssueInput;
    EditText expiryDateInput;
    EditText addressInput;
    EditText sexInput;
    EditText eyesColorInput;
    EditText hairColorInput;
    EditText heightInput;
    EditText weightInput;
    EditText custom1Input;
    EditText custom2Input;
    EditText custom3Input;
    EditText custom4Input;
    EditText custom5Input;
    /**
     * Set in showDeleteDialog before show. The dialog's click listeners look this field up when
     * clicked, so it must already point at the shown dialog.
     */
    AlertDialog alertDialog;
    /**
     * Non-null only between the first getDatabaseHelper call and onDestroy; while set, this
     * activity owes OpenHelperManager one release.
     */
    private DatabaseHelper databaseHelper;


    /**
     * Done-action path, run only after validateFields returns true. It assigns the twenty inputs
     * directly to the entity's fields and leaves its id unset before the insert.
     */
    private void addIdCard() {

        idCard.cardName = cardNameInput.getText().toString();
        idCard.countryOrg = countryOrgInput.getText().toString();
        idCard.email = emailInput.getText().toString();
        idCard.idNumber = idNumberInput.getText().toString();
        idCard.firstName = firstNameInput.getText().toString();
        idCard.lastName = lastNameInput.getText().toString();
        idCard.dateOfBirth = dateOfBirthInput.getText().toString();
        idCard.dateOfIssue = dateOfIssueInput.getText().toString();
        idCard.expiryDate = expiryDateInput.getText().toString();
        idCard.address = addressInput.getText().toString();
        idCard.sex = sexInput.getText().toString();
        idCard.eyesColor = eyesColorInput.getText().toString();
        idCard.hairColor = hairColorInput.getText().toString();
        idCard.height = heightInput.getText().toString();
        idCard.weight = weightInput.getText().toString();
        idCard.custom1 = custom1Input.getText().toString();
        idCard.custom2 = custom2Input.getText().toString();
        idCard.custom3 = custom3Input.getText().toString();
        idCard.custom4 = custom4Input.getText().toString();
        idCard.custom5 = custom5Input.getText().toString();

        // A successful insert clears the inputs and returns RESULT_OK with action_add_id_card set
        // to true. A failed insert only prints its trace, and the screen keeps the entered text so
        // the user can retry.
        try {
            idCardDao.create(idCard);
            clearFields();
            final Intent data = new Intent();
            data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            data.putExtra("action_add_id_card", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks all twenty inputs; it is only called after a write has succeeded and just before
     * finish.
     */
    private void clearFields() {
        cardNameInput.setText("");
        countryOrgInput.setText("");
        emailInput.setText("");
        idNumberInput.setText("");
        firstNameInput.setText("");
        lastNameInput.setText("");
        dateOfBirthInput.setText("");
        dateOfIssueInput.setText("");
        expiryDateInput.setText("");
        addressInput.setText("");
        sexInput.setText("");
        eyesColorInput.setText("");
        hairColorInput.setText("");
        heightInput.setText("");
        weightInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    /**
     * Shows a confirmation dialog whose okay text deletes the card and whose close text just
     * dismisses the dialog.
     */
    private void showDeleteDialog() {
        //custom AlertDialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddEditIdCardDetailActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null root because the builder attaches the view through setView; the
        // InflateParams lint warning is suppressed for that reason.
        @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate(R.layout.alert_dialog_main, null);
        dialogBuilder.setView(dialogLayout);

        final TextView title = dialogLayout.findViewById(R.id.text_title);
        final TextView okayBtn = dialogLayout.findViewById(R.id.text_ok);
        final TextView cancelBtn = dialogLayout.findViewById(R.id.text_close);
        final TextView messageText = dialogLayout.findViewById(R.id.text_data);

        title.setText(getResources().getString(R.string.app_name));
        messageText.setText(getResources().getString(R.string.delete_msg));
        okayBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Dismissed before the delete is attempted, so the dialog closes even when the
                // delete fails.
                alertDialog.dismiss();
                // Loads the id from action_getid_id_card into the entity, together with the
                // inputs, because the DAO delete locates the row by id. Example: an intent
                // carrying id 12 deletes row 12; an intent without the extra gives id 0.
                populateIdCard();

                try {
                    idCardDao.delete(idCard);

                } catch (SQLException e) {
                    e.printStackTrace();
                    // Returning here skips the clear, the result and finish, so a failed delete
                    // leaves the screen open and unchanged.
                    return;
                }
                // Reached only when the delete did not throw; the caller then sees
                // action_delete_id_card in the result.
                clearFields();
                final Intent data = new Intent();
                data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                data.putExtra("action_delete_id_card", true);
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog = dialogBuilder.create();
        // Back presses and outside touches cannot close the dialog; only the okay and close texts
        // do.
        alertDialog.setCancelable(false);
        // Replaces the default dialog background with a transparent one, so only the inflated
        // layout's own drawing is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();


    }

    /**
     * Edit-action path, run after validation. It refreshes the entity and its intent-supplied id,
     * then updates that row.
     */
    private void updateIdCard() {
        populateIdCard();

        try {
            idCardDao.update(idCard);
        } catch (SQLException e) {
            e.printStackTrace();
            // On failure the method returns before clearing or finishing, so the user's edits stay
            // on screen.
            return;
        }
        // Reached only after a successful update; the result carries action_edit_id_card.
        clearFields();
        final Intent data = new Intent();
        data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        data.putExtra("action_edit_id_card", true);
        setResult(Activity.RESULT_OK, data);
        finish();

    }

    /**
     * Sets the entity's id from the action_getid_id_card extra (0 when absent) and copies all
     * twenty inputs through setters. Update and delete both depend on the id being correct here,
     * because each targets the row with that id.
     */
    private void populateIdCard() {
        final Intent intent = getIntent();
        idCard.setId(intent.getIntExtra("action_getid_id_card", 0));
        idCard.setCardName(cardNameInput.getText().toString());
        idCard.setCountryOrg(countryOrgInput.getText().toString());
        idCard.setEmail(emailInput.getText().toString());
        idCard.setIdNumber(idNumberInput.getText().toString());
        idCard.setFirstName(firstNameInput.getText().toString());
        idCard.setLastName(lastNameInput.getText().toString());
        idCard.setDateOfBirth(dateOfBirthInput.getText().toString());
        idCard.setDateOfIssue(dateOfIssueInput.getText().toString());
        idCard.setExpiryDate(expiryDateInput.getText().toString());
        idCard.setAddress(addressInput.getText().toString());
        idCard.setSex(sexInput.getText().toString());
        idCard.setEyesColor(eyesColorInput.getText().toString());
        idCard.setHairColor(hairColorInput.getText().toString());
        idCard.setHeight(heightInput.getText().toString());
        idCard.setWeight(weightInput.getText().toString());
        idCard.setCustom1(custom1Input.getText().toString());
        idCard.setCustom2(custom2Input.getText().toString());
        idCard.setCustom3(custom3Input.getText().toString());
        idCard.setCustom4(custom4Input.getText().toString());
        idCard.setCustom5(custom5Input.getText().toString());

    }

    /**
     * Obtains the helper from OpenHelperManager on first use and reuses it afterwards, so the
     * activity takes one reference that onDestroy gives back.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Runs the checks in order and stops at the first failing input, which gets the error text and
     * focus; returns true only if all checks pass. The custom inputs are not checked. Example:
     * with email filled as "abc" and idNumber empty, only email is flagged, because its pattern
     * check comes first.
     */
    private boolean validateFields() {
        if (cardNameInput.getText().toString().isEmpty()) {
            cardNameInput.setError(getString(R.string.err_msg_cardName));
            cardNameInput.requestFocus();
            return false;

        }
        else if (countryOrgInput.getText().toString().isEmpty()) {
            countryOrgInput.setError(getString(R.string.err_msg_countryOrg));
            countryOrgInput.requestFocus();
            return false;

        }
        else if (emailInput.getText().toString().isEmpty()) {
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
            return false;

        }
        else if (!emailInput.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
            // String.matches requires the whole input to match the Patterns.EMAIL_ADDRESS
            // expression, so surrounding spaces or extra text fail; the message is the same as for
            // an empty email.
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
            return false;

        }
        else if (idNumberInput.getText().toString().isEmpty()) {
            idNumberInput.setError(getString(R.string.err_msg_idNumber));
            idNumberInput.requestFocus();
            return false;

        }
        else if (firstNameInput.getText().toString().isEmpty()) {
            firstNameInput.setError(getString(R.string.err_msg_firstName));
            firstNameInput.requestFocus();
            return false;

        }
        else if (lastNameInput.getText().toString().isEmpty()) {
            lastNameInput.setError(getString(R.string.err_msg_lastName));
            lastNameInput.requestFocus();
            return false;

        }
        else if (dateOfBirthInput.getText().toString().isEmpty()) {
            dateOfBirthInput.setError(getString(R.string.err_msg_dateOfBirth));
            dateOfBirthInput.requestFocus();
            return false;

        }
        else if (dateOfIssueInput.getText().toString().isEmpty()) {
            dateOfIssueInput.setError(getString(R.string.err_msg_issuingDate));
            dateOfIssueInput.requestFocus();
            return false;

        }
        else if (expiryDateInput.getText().toString().isEmpty()) {
            expiryDateInput.setError(getString(R.string.err_msg_expirationDate));
            expiryDateInput.requestFocus();
            return false;

        }
        else if (addressInput.getText().toString().isEmpty()) {
            addressInput.setError(getString(R.string.err_msg_address));
            addressInput.requestFocus();
            return false;

        }
        else if (sexInput.getText().toString().isEmpty()) {
            sexInput.setError(getString(R.string.err_msg_sex));
            sexInput.requestFocus();
            return false;

        }
        else if (hairColorInput.getText().toString().isEmpty()) {
            // Hair color is checked before eye color, the reverse of their order in the layout
            // binding and the entity, so an error on both flags hair color first.
            hairColorInput.setError(getString(R.string.err_msg_hairColor));
            hairColorInput.requestFocus();
            return false;

        }
        else if (eyesColorInput.getText().toString().isEmpty()) {
            eyesColorInput.setError(getString(R.string.err_msg_eyesColor));
            eyesColorInput.requestFocus();
            return false;

        }
        else if (heightInput.getText().toString().isEmpty()) {
            heightInput.setError(getString(R.string.err_msg_height));
            heightInput.requestFocus();
            return false;

        }
        else if (weightInput.getText().toString().isEmpty()) {
            weightInput.setError(getString(R.string.err_msg_weight));
            weightInput.requestFocus();
            return false;

        }
        // Reached only when all fifteen checked inputs are non-empty and the email matched the
        // pattern.
        return true;
    }

    /**
     * Binds the inputs and fetches the DAO before any menu action can run, since every write path
     * uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_id_card_detail);
        AppUtils.setupToolbar(this,getResources().getString(R.string.title_idCard));

        cardNameInput = findViewById(R.id.editText_card_name);
        countryOrgInput = findViewById(R.id.editText_country_org);
        emailInput = findViewById(R.id.editText_email);
        idNumberInput = findViewById(R.id.editText_id_number);
        firstNameInput = findViewById(R.id.editText_first_name);
        lastNameInput = findViewById(R.id.editText_last_name);
        dateOfBirthInput = findViewById(R.id.editText_date_of_birth);
        dateOfIssueInput = findViewById(R.id.editText_date_of_issue);
        expiryDateInput = findViewById(R.id.editText_expiry_date);
        addressInput = findViewById(R.id.editText_address);
        sexInput = findViewById(R.id.editText_sex);
        eyesColorInput = findViewById(R.id.editText_eye_color);
        hairColorInput = findViewById(R.id.editText_hair_color);
        heightInput = findViewById(R.id.editText_height);
        weightInput = findViewById(R.id.editText_weight);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        // The helper needs an attached context, so the DAO is fetched here rather than at construction
        idCardDao = getDatabaseHelper().getIdCardIntegerDao();

        // The version guard is there because setStatusBarColor is only available from API 21;
        // below that the window flags and color are not set here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        }
        // Keeps the keyboard from opening automatically when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Presence of this extra means an existing card is being shown, and its values fill the
        // inputs. The id used for update and delete comes instead from action_getid_id_card, so
        // both extras have to describe the same row.
        if (getIntent().getSerializableExtra("action_get_id_card_detail") != null) {
            final IdCard mIdCard = (IdCard) getIntent().getSerializableExtra("action_get_id_card_detail");
            cardNameInput.setText(mIdCard.cardName);
            countryOrgInput.setText(mIdCard.countryOrg);
            emailInput.setText(mIdCard.email);
            idNumberInput.setText(mIdCard.idNumber);
            firstNameInput.setText(mIdCard.firstName);
            lastNameInput.setText(mIdCard.lastName);
            dateOfBirthInput.setText(mIdCard.dateOfBirth);
            dateOfIssueInput.setText(mIdCard.dateOfIssue);
            expiryDateInput.setText(mIdCard.expiryDate);
            addressInput.setText(mIdCard.address);
            sexInput.setText(mIdCard.sex);
            eyesColorInput.setText(mIdCard.eyesColor);
            hairColorInput.setText(mIdCard.hairColor);
            heightInput.setText(mIdCard.height);
            weightInput.setText(mIdCard.weight);
            custom1Input.setText(mIdCard.custom1);
            custom2Input.setText(mIdCard.custom2);
            custom3Input.setText(mIdCard.custom3);
            custom4Input.setText(mIdCard.custom4);
            custom5Input.setText(mIdCard.custom5);
        }


    }

    /**
     * When the detail extra exists, the done item is hidden and edit and delete are shown. Without
     * it, the menu resource's own visibility settings apply.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        if (getIntent().getSerializableExtra("action_get_id_card_detail") != null) {

            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);

        }

        return true;
    }

    /**
     * Releases the helper only when this activity fetched one, then nulls the field so the release
     * is not repeated.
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
     * Done and edit validate first and write nothing on failure, while delete skips validation and
     * goes straight to the dialog. Handled items return true; any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.done:
                if (validateFields()) {
                    addIdCard();
                }
                break;
            case R.id.edit:
                if (validateFields()) {
                    updateIdCard();
                }
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

}
