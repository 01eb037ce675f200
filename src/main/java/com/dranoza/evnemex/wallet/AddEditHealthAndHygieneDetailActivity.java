/*
 * Lets the user enter a new health-and-hygiene wallet card, or view, edit and delete an existing
 * one, stored through an ORMLite DAO. onCreate binds sixteen text inputs and gets the DAO from a
 * lazily fetched DatabaseHelper. When the launching intent carries a serialized HealthandHygiene
 * under the detail key, onCreate prefills the inputs from it, and onCreateOptionsMenu uses the
 * same extra to swap the done action for edit and delete. Menu actions copy the inputs into the
 * single shared healthAndHygiene instance and then create, update or delete it; a successful write
 * clears the inputs, returns RESULT_OK with a boolean extra naming the action and finishes.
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
import com.dranoza.evnemex.walletModels.HealthandHygiene;

import java.sql.SQLException;

public class AddEditHealthAndHygieneDetailActivity extends FaceDownActivity {

    /**
     * One entity instance lives for the whole activity, and create, update and delete all receive
     * it. Its contents are overwritten from the inputs just before each write.
     */
    private final HealthandHygiene healthAndHygiene = new HealthandHygiene();
    EditText cardTitleInput;
    EditText idNumberInput;
    EditText bloodGroupInput;
    EditText planInput;
    EditText telephoneInput;
    EditText infectionAllergyInput;
    EditText healthNumberInput;
    EditText emergencyNumberInput;
    EditText urlInput;
    EditText usernameInput;
    EditText passwordInput;
    EditText custom1Input;
    EditText custom2Input;
    EditText custom3Input;
    EditText custom4Input;
    EditText custom5Input;
    /**
     * Assigned in showDeleteDialog just before the dialog is shown. Both button listeners read
     * this field at click time to dismiss the dialog, so it has to be set before show is called.
     */
    public AlertDialog alertDialog;
    /**
     * Null until onCreate fetches it from the helper, so every write path depends on onCreate
     * having run first.
     */
    private Dao<HealthandHygiene, Integer> healthAndHygieneDao;
    /**
     * Set lazily by getDatabaseHelper and cleared in onDestroy. Non-null means this activity holds
     * a reference from OpenHelperManager that still has to be released.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Create path, reached only after validateFields passes on the done action. It copies every
     * input straight into the entity's fields without touching its id, so the id stays whatever
     * the fresh instance holds, and then inserts the entity.
     */
    private void addHealthAndHygiene() {

        healthAndHygiene.cardTitle = cardTitleInput.getText().toString();
        healthAndHygiene.idNumber = idNumberInput.getText().toString();
        healthAndHygiene.bloodGroup = bloodGroupInput.getText().toString();
        healthAndHygiene.plan = planInput.getText().toString();
        healthAndHygiene.telephone = telephoneInput.getText().toString();
        healthAndHygiene.infectionAllergy = infectionAllergyInput.getText().toString();
        healthAndHygiene.healthNumber = healthNumberInput.getText().toString();
        healthAndHygiene.emergencyNumber = emergencyNumberInput.getText().toString();
        healthAndHygiene.url = urlInput.getText().toString();
        healthAndHygiene.username = usernameInput.getText().toString();
        healthAndHygiene.password = passwordInput.getText().toString();
        healthAndHygiene.custom1 = custom1Input.getText().toString();
        healthAndHygiene.custom2 = custom2Input.getText().toString();
        healthAndHygiene.custom3 = custom3Input.getText().toString();
        healthAndHygiene.custom4 = custom4Input.getText().toString();
        healthAndHygiene.custom5 = custom5Input.getText().toString();

        // On success the inputs are cleared and the caller gets RESULT_OK with
        // action_add_health_hygiene set to true. If the insert throws, only the stack trace is
        // printed, and the activity stays open with the user's text intact.
        try {
            healthAndHygieneDao.create(healthAndHygiene);
            clearFields();
            final Intent data = new Intent();
            data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            data.putExtra("action_add_health_hygiene", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties all sixteen inputs. It is called only after a successful create, update or delete,
     * right before finish.
     */
    private void clearFields() {
        cardTitleInput.setText("");
        idNumberInput.setText("");
        bloodGroupInput.setText("");
        planInput.setText("");
        telephoneInput.setText("");
        infectionAllergyInput.setText("");
        healthNumberInput.setText("");
        emergencyNumberInput.setText("");
        urlInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    /**
     * Shows a confirmation dialog built from alert_dialog_main. Its okay text deletes the record
     * and its close text only dismisses the dialog.
     */
    private void showDeleteDialog() {
        //custom AlertDialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AddEditHealthAndHygieneDetailActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the builder takes the view through setView, which is why
        // the root-less inflation lint check is suppressed.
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
                // The dialog is dismissed first, so it closes whether or not the delete below
                // succeeds.
                alertDialog.dismiss();
                // Refreshes the entity from the intent id and the current inputs. The delete needs
                // the id, because the DAO finds the row by it. Example: launched with
                // action_getid_health_hygiene = 7, the row with id 7 is removed; without that
                // extra the id becomes 0.
                populateHealthAndHygiene();

                try {
                    healthAndHygieneDao.delete(healthAndHygiene);

                    clearFields();
                    final Intent data = new Intent();
                    data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    data.putExtra("action_delete_health_hygiene", true);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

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
        // Back presses and taps outside do not close the dialog; only the two texts wired above
        // do.
        alertDialog.setCancelable(false);
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame behind it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();


    }

    /**
     * Edit path, reached after validation on the edit action. It refreshes the entity, including
     * its id from the intent, and then updates the row with that id.
     */
    private void updateHealthAndHygiene() {
        populateHealthAndHygiene();

        try {
            // Uses the same result contract as the create path, but the extra is
            // action_edit_health_hygiene. On SQLException the activity stays open and the inputs
            // keep their text.
            healthAndHygieneDao.update(healthAndHygiene);
            clearFields();
            final Intent data = new Intent();
            data.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            data.putExtra("action_edit_health_hygiene", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the row id from the intent's action_getid_health_hygiene extra (0 when the extra is
     * absent) and every input into the shared entity through its setters. Update and delete both
     * rely on this to target the right row.
     */
    private void populateHealthAndHygiene() {
        final Intent intent = getIntent();
        healthAndHygiene.setId(intent.getIntExtra("action_getid_health_hygiene", 0));
        healthAndHygiene.setCardTitle(cardTitleInput.getText().toString());
        healthAndHygiene.setIdNumber(idNumberInput.getText().toString());
        healthAndHygiene.setBloodGroup(bloodGroupInput.getText().toString());
        healthAndHygiene.setPlan(planInput.getText().toString());
        healthAndHygiene.setTelephone(telephoneInput.getText().toString());
        healthAndHygiene.setInfectionAllergy(infectionAllergyInput.getText().toString());
        healthAndHygiene.setHealthNumber(healthNumberInput.getText().toString());
        healthAndHygiene.setEmergencyNumber(emergencyNumberInput.getText().toString());
        healthAndHygiene.setUrl(urlInput.getText().toString());
        healthAndHygiene.setUsername(usernameInput.getText().toString());
        healthAndHygiene.setPassword(passwordInput.getText().toString());
        healthAndHygiene.setCustom1(custom1Input.getText().toString());
        healthAndHygiene.setCustom2(custom2Input.getText().toString());
        healthAndHygiene.setCustom3(custom3Input.getText().toString());
        healthAndHygiene.setCustom4(custom4Input.getText().toString());
        healthAndHygiene.setCustom5(custom5Input.getText().toString());

    }

    /**
     * Asks OpenHelperManager for the helper only once per activity. That single getHelper call is
     * balanced by the one releaseHelper in onDestroy, which runs only when this field is non-null.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, putting the error on that
     * input and focusing it. Returns true only when every check passes; the five custom inputs are
     * never checked. Example: with telephone and url both empty, only telephone is flagged, and
     * url is checked on the next attempt.
     */
    private boolean validateFields() {
        if (cardTitleInput.getText().toString().isEmpty()) {
            cardTitleInput.setError(getString(R.string.err_msg_cardTitle));
            cardTitleInput.requestFocus();
            return false;

        }
        else if (idNumberInput.getText().toString().isEmpty()) {
            idNumberInput.setError(getString(R.string.err_msg_idNumber));
            idNumberInput.requestFocus();
            return false;

        }
        else if (bloodGroupInput.getText().toString().isEmpty()) {
            bloodGroupInput.setError(getString(R.string.err_msg_bloodGroup));
            bloodGroupInput.requestFocus();
            return false;

        }
        else if (planInput.getText().toString().isEmpty()) {
            planInput.setError(getString(R.string.err_msg_plan));
            planInput.requestFocus();
            return false;

        }
        else if (telephoneInput.getText().toString().isEmpty()) {
            telephoneInput.setError(getString(R.string.err_msg_telephone));
            telephoneInput.requestFocus();
            return false;

        }
        else if (infectionAllergyInput.getText().toString().isEmpty()) {
            infectionAllergyInput.setError(getString(R.string.err_msg_infectionAllergy));
            infectionAllergyInput.requestFocus();
            return false;

        }
        else if (healthNumberInput.getText().toString().isEmpty()) {
            healthNumberInput.setError(getString(R.string.err_msg_healthNumber));
            healthNumberInput.requestFocus();
            return false;

        }
        else if (emergencyNumberInput.getText().toString().isEmpty()) {
            emergencyNumberInput.setError(getString(R.string.err_msg_emergencyNumber));
            emergencyNumberInput.requestFocus();
            return false;

        }
        else if (usernameInput.getText().toString().isEmpty()) {
            usernameInput.setError(getString(R.string.err_msg_username));
            usernameInput.requestFocus();
            return false;

        }
        else if (passwordInput.getText().toString().isEmpty()) {
            passwordInput.setError(getString(R.string.err_msg_password));
            passwordInput.requestFocus();
            return false;

        }
        else if (urlInput.getText().toString().isEmpty()) {
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();
            return false;
        }
        else if (!Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()) {
            // Reached only for a non-empty url that fails a full match against Patterns.WEB_URL.
            // It reuses the same message as the empty-url case.
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();
            return false;
        }
        // Reached only when all eleven checked inputs are non-empty and the url matched.
        return true;
    }

    /**
     * Views are bound and the DAO is fetched here, before any menu action can run, because every
     * write path reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_health_and_hygiene_detail);
        AppUtils.setupToolbar(this,getResources().getString(R.string.title_healthAndHygiene));
        cardTitleInput = findViewById(R.id.editText_card_title);
        idNumberInput = findViewById(R.id.editText_id_number);
        bloodGroupInput = findViewById(R.id.editText_blood_group);
        planInput = findViewById(R.id.editText_plan);
        telephoneInput = findViewById(R.id.editText_telephone);
        infectionAllergyInput = findViewById(R.id.editText_infection_allergy);
        healthNumberInput = findViewById(R.id.editText_health_number);
        emergencyNumberInput = findViewById(R.id.editText_emergency_number);
        urlInput = findViewById(R.id.editText_url);
        usernameInput = findViewById(R.id.editText_username);
        passwordInput = findViewById(R.id.editText_password);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        // The first getDatabaseHelper call creates the helper, so from this point the activity
        // holds a reference that onDestroy must release.
        healthAndHygieneDao = getDatabaseHelper().getHealthAndHygieneIntegerDao();

        // setStatusBarColor exists only from API 21, hence the version guard; on older devices the
        // window flags and status bar color are not set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.color_wallet, null));
        }
        // Keeps the soft keyboard from opening automatically when the screen appears, even if an
        // input has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // This extra marks edit mode, and its values prefill the inputs. The entity's id is not
        // taken from it; update and delete read the id from the separate
        // action_getid_health_hygiene extra.
        if (getIntent().getSerializableExtra("action_get_health-and_hygiene_detail") != null) {
            final HealthandHygiene mHealthandHygiene = (HealthandHygiene) getIntent().getSerializableExtra("action_get_health-and_hygiene_detail");
            cardTitleInput.setText(mHealthandHygiene.cardTitle);
            idNumberInput.setText(mHealthandHygiene.idNumber);
            bloodGroupInput.setText(mHealthandHygiene.bloodGroup);
            planInput.setText(mHealthandHygiene.plan);
            telephoneInput.setText(mHealthandHygiene.telephone);
            infectionAllergyInput.setText(mHealthandHygiene.infectionAllergy);
            healthNumberInput.setText(mHealthandHygiene.healthNumber);
            emergencyNumberInput.setText(mHealthandHygiene.emergencyNumber);
            urlInput.setText(mHealthandHygiene.url);
            usernameInput.setText(mHealthandHygiene.username);
            passwordInput.setText(mHealthandHygiene.password);
            custom1Input.setText(mHealthandHygiene.custom1);
            custom2Input.setText(mHealthandHygiene.custom2);
            custom3Input.setText(mHealthandHygiene.custom3);
            custom4Input.setText(mHealthandHygiene.custom4);
            custom5Input.setText(mHealthandHygiene.custom5);

        }
    }

    /**
     * When the detail extra is present, done is hidden and edit and delete are shown. Otherwise
     * the items keep the visibility the menu resource gives them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        if (getIntent().getSerializableExtra("action_get_health-and_hygiene_detail") != null) {

            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);

        }

        return true;
    }

    /**
     * Releases the helper only if this activity obtained one, and nulls the field so the reference
     * is released once.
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
     * Done and edit both run validateFields first and write nothing if it fails. Delete opens the
     * confirmation dialog without validating. Handled items return true; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.done:
                if (validateFields()) {
                    addHealthAndHygiene();
                }
                break;
            case R.id.edit:
                if (validateFields()) {
                    updateHealthAndHygiene();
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
