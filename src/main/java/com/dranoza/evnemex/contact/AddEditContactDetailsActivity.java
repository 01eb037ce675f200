/*
 * Lets the user create a contact or edit an existing one, storing a name and a phone number
 * through the ORMLite contacts DAO. onCreate picks the mode from the launching intent: when the
 * "action_edit_contact" string extra is present, it prefills the fields from the intent and labels
 * the button "EDIT". A button click validates both fields, then calls addContact or editContact
 * depending on the button's text. On success each method returns RESULT_OK with a boolean extra
 * naming the action and finishes. The database helper is acquired on the first write and released
 * in onDestroy, and onResume decides on each return whether to request a native ad.
 */
package com.dranoza.evnemex.contact;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.Contacts;

import androidx.core.content.res.ResourcesCompat;

import showcase.ShowcaseOverlay;

import helpers.AddFaqCloseListener;
import helpers.EditFaqCloseListener;
import validation.PasswordValidator;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class AddEditContactDetailsActivity extends FaceDownActivity {
    /**
     * Stays null until addContact or editContact first needs the DAO. onDestroy checks for null so
     * it releases the ORMLite helper only when it was acquired, which keeps the helper's reference
     * count balanced.
     */
    public DatabaseHelper databaseHelper = null;
    public EditText nameEditText, numberEditText;
    public Button actionButton;
    public FrameLayout nativeAdContainer;
    public TextView nativePlaceholder;
    /**
     * Holds the most recently shown help dialog; each tap on the info item replaces it with a new
     * one.
     */
    public AlertDialog faqDialog;

    /**
     * Checks the name first and stops at the first empty field, so only one error shows at a time.
     * For example, with both fields empty only the name field gets the error and focus, and the
     * method returns false; the number is checked only once a name is entered. It is static and
     * takes the activity, reading its public fields directly.
     */
    public static boolean validateInputs(AddEditContactDetailsActivity activity) {
        if (PasswordValidator.isEmpty(activity.nameEditText)) {
            activity.nameEditText.setError(activity.getString(R.string.err_msg_name));
            activity.nameEditText.requestFocus();
            return false;
        }
        if (PasswordValidator.isEmpty(activity.numberEditText)) {
            activity.numberEditText.setError(activity.getString(R.string.err_msg_phoneNumber));
            activity.numberEditText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_contact_details);
        // Sets the add-mode title; edit mode overwrites it below.
        AppUtils.setupToolbar(this, this.getResources().getString(R.string.save_contacts));
        AppUtils.hideProgressDialog(this);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(this.getResources(), R.color.app_background, null));
        nativeAdContainer = findViewById(R.id.frameNative);
        nativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        nameEditText = findViewById(R.id.edit_text_contact_name);
        numberEditText = findViewById(R.id.edit_text_contact_number);
        actionButton = findViewById(R.id.button_add_contacts);

        // One-time hint pointing at the save button
        ShowcaseOverlay.Builder builder = new ShowcaseOverlay.Builder(this);
        builder.setTarget(actionButton);
        ShowcaseOverlay.setContentText(builder.overlay, "Save your contact name and number.");
        builder.overlay.dismissOnTouch = true;
        int maskColor = ResourcesCompat.getColor(getResources(), R.color.color_light_black, null);
        ShowcaseOverlay.setMaskColor(builder.overlay, maskColor);
        builder.shapeType = 1;
        builder.fullWidth = false;
        ShowcaseOverlay.setDelay(builder.overlay, 1000);
        builder.singleUse("sequence_05");
        builder.show();

        Intent intent = getIntent();
        // Edit mode depends only on this extra being non-null; its content is never read, so any
        // value switches the screen to editing.
        String editAction = intent.getStringExtra("action_edit_contact");

        if (editAction != null) {
            AppUtils.setupToolbar(this, this.getResources().getString(R.string.edit_contacts));
            Intent intentEdit = getIntent();
            String contactNameNew = intentEdit.getStringExtra("action_get_contact_name");
            String contactNumberNew = intentEdit.getStringExtra("action_get_contact_phone");
            nameEditText.setText(contactNameNew);
            numberEditText.setText(String.valueOf(contactNumberNew));
            // The button label doubles as the mode flag. The click handler below compares it with
            // "SAVE", so changing this text or the layout's default label changes which method
            // runs.
            actionButton.setText("EDIT");
            setTitle(getString(R.string.title_edit_contacts));
        }

        actionButton.setOnClickListener((View view) -> {
            // Only an exact, case-sensitive match on "SAVE" means insert; any other label,
            // including "EDIT", leads to an update.
            if (actionButton.getText().toString().equals("SAVE")) {
                if (validateInputs(AddEditContactDetailsActivity.this)) {
                    addContact();
                }
            } else {
                if (validateInputs(AddEditContactDetailsActivity.this)) {
                    editContact();
                }
            }
        });
    }

    /**
     * Builds a new Contacts without an id, inserts it with create, then clears the inputs and
     * returns to the caller. Both android.database.SQLException and java.sql.SQLException are
     * caught, so a failed insert only shows a toast and leaves the activity open with the text
     * still entered.
     */
    private void addContact() {
        Contacts contacts = new Contacts();
        contacts.setContactName(nameEditText.getText().toString());
        contacts.setContactNumber(numberEditText.getText().toString());
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(AddEditContactDetailsActivity.this, DatabaseHelper.class);
            }
            Dao<Contacts, Integer> contactsDao = databaseHelper.getContactsDao();
            contactsDao.create(contacts);

            nameEditText.setText("");
            numberEditText.setText("");
            Intent intent = new Intent();
            // The caller can read this boolean to tell an insert from an edit, since editContact
            // sets "action_edit_contact" instead.
            intent.putExtra("action_add_contact", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            setResult(RESULT_OK, intent);
            finish();
        } catch (SQLException | java.sql.SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save contact.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the record from the id passed by the launcher and the current field text, then
     * calls update, which writes by id. If the intent has no "action_get_contact_id", the id falls
     * back to 0.
     */
    private void editContact() {
        Intent intent = getIntent();
        int contactId = intent.getIntExtra("action_get_contact_id", 0);
        String contactNameNew = nameEditText.getText().toString();
        String contactNumberNew = numberEditText.getText().toString();

        Contacts contacts = new Contacts();
        contacts.setContactId(contactId);
        contacts.setContactName(contactNameNew);
        contacts.setContactNumber(contactNumberNew);

        // Acquires the helper the same way as addContact, so the activity shares one helper for
        // its lifetime.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(AddEditContactDetailsActivity.this, DatabaseHelper.class);
        }
        final Dao<Contacts, Integer> contactsDao = databaseHelper.getContactsDao();
        // A failed update is logged and reported, and the activity stays open with the input
        // intact.
        try {
            contactsDao.update(contacts);
        } catch (SQLException | java.sql.SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not update contact.", Toast.LENGTH_SHORT).show();
            return;
        }

        nameEditText.setText("");
        numberEditText.setText("");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("action_edit_contact", true);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Reuses the shared settings menu but hides its settings and delete entries, leaving the info
     * action that opens the help dialog.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_info, menu);
        MenuItem settingsItem = menu.findItem(R.id.info_settings);
        MenuItem deleteItem = menu.findItem(R.id.info_delete);
        settingsItem.setVisible(false);
        deleteItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // OpenHelperManager counts each getHelper call. Releasing once here matches the single
        // acquisition, and clearing the field prevents a second release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation behaves like the back button; the item is still passed to super
        // afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Both branches build the same help dialog from faq_alert_yout and hide every entry except
        // the select one. They differ only in that entry's text and in the close listener: edit
        // mode uses contact2_edt with EditFaqCloseListener, and add mode uses contact1_add with
        // AddFaqCloseListener. Each listener receives this activity.
        if (id == R.id.info_action) {

            Intent intent = getIntent();
            String editAction = intent.getStringExtra("action_edit_contact");

            // Uses the same extra check as onCreate, so the help text matches the current mode.
            if (editAction != null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                int layout = R.layout.faq_alert_yout;
                View dialogView = inflater.inflate(layout, null);
                dialogBuilder.setView(dialogView);
                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView select = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView delete = dialogView.findViewById(R.id.faq_delete);
                TextView lock = dialogView.findViewById(R.id.faq_lock);
                TextView unlock = dialogView.findViewById(R.id.faq_unlock);
                TextView close = dialogView.findViewById(R.id.close);

                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                deselect.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);
                select.setText(getResources().getString(R.string.contact2_edt));
                close.setOnClickListener(new EditFaqCloseListener(this));
                faqDialog = dialogBuilder.create();
                // Makes the window background transparent, so only the inflated layout's own
                // background is drawn, and centers the dialog on screen.
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                faqDialog.getWindow().setGravity(Gravity.CENTER);
                faqDialog.show();
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                int layout = R.layout.faq_alert_yout;
                View dialogView = inflater.inflate(layout, null);
                dialogBuilder.setView(dialogView);
                TextView search = dialogView.findViewById(R.id.faq_search);
                TextView add = dialogView.findViewById(R.id.faq_add);
                TextView select = dialogView.findViewById(R.id.faq_select);
                TextView deselect = dialogView.findViewById(R.id.faq_deselect);
                TextView delete = dialogView.findViewById(R.id.faq_delete);
                TextView lock = dialogView.findViewById(R.id.faq_lock);
                TextView unlock = dialogView.findViewById(R.id.faq_unlock);
                TextView close = dialogView.findViewById(R.id.close);

                search.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                deselect.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                unlock.setVisibility(View.GONE);
                select.setText(getResources().getString(R.string.contact1_add));
                close.setOnClickListener(new AddFaqCloseListener(this));
                faqDialog = dialogBuilder.create();
                faqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                faqDialog.getWindow().setGravity(Gravity.CENTER);
                faqDialog.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen, so while online an ad is requested each time the
     * activity resumes. When the preference flag is set, the placeholder is hidden and no ad is
     * requested; without a network it is hidden as well. Only in the middle case does the
     * placeholder show, with the container and placeholder passed to AdsManager through an
     * AdModel.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            nativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this)) {
            nativePlaceholder.setVisibility(View.VISIBLE);
            AdModel adModel = new AdModel(this, nativeAdContainer, nativePlaceholder);
            AdsManager.showSqureCommonAd(adModel);
        } else {
            nativePlaceholder.setVisibility(View.GONE);
        }
    }
}
