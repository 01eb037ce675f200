/*
 * Adds, edits or deletes one stored email-account record through an ORMLite DAO. onCreate binds
 * the form, gets the DAO from a lazily created DatabaseHelper, and fills the form when the
 * launching intent carries a serialized EmailAccount under "action_get_email_account_detail".
 * onCreateOptionsMenu uses that same extra to swap the done item for edit and delete. Each menu
 * action validates where needed, copies the form into the emailAccount field, and calls the DAO.
 * On success it clears the form, returns RESULT_OK with a boolean extra naming the action, and
 * finishes. onDestroy releases the helper obtained in onCreate.
 */
package com.dranoza.evnemex.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.dranoza.evnemex.walletModels.EmailAccount;

import java.sql.SQLException;

public class AddEditEmailAccountDetailActivity extends FaceDownActivity {
    /**
     * Create, update and delete all reuse this one instance, and each copies the form into it
     * first. It is a different object from the one read from the intent extra in onCreate.
     */
    private final EmailAccount emailAccount = new EmailAccount();
    /**
     * Obtained in onCreate; onDestroy releases the helper.
     */
    private Dao<EmailAccount, Integer> emailAccountDao;

    /**
     * These are bound in onCreate. Every method below reads or writes them, so none of those
     * methods may run before the findViewById calls.
     */
    EditText titleEdit, typeEdit, userIdEdit, passwordEdit, websiteEdit, serverEdit, portEdit, usesSslEdit, authenticationMethodEdit, providerEdit, noteEdit;
    EditText custom1Edit, custom2Edit, custom3Edit, custom4Edit, custom5Edit;

    /**
     * Cached by getDatabaseHelper. A non-null value means a helper reference is held that
     * onDestroy must release.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Copies all sixteen inputs into the record. Unlike copyFieldsToEmailAccount, it does not set
     * the id before the insert. On success it clears the form, returns RESULT_OK with
     * "action_add_email_account", and finishes. On SQLException it only prints the trace, so the
     * screen stays open with the typed text intact.
     */
    private void createEmailAccount() {
        emailAccount.title = titleEdit.getText().toString();
        emailAccount.type = typeEdit.getText().toString();
        emailAccount.userId = userIdEdit.getText().toString();
        emailAccount.password = passwordEdit.getText().toString();
        emailAccount.website = websiteEdit.getText().toString();
        emailAccount.server = serverEdit.getText().toString();
        emailAccount.port = portEdit.getText().toString();
        emailAccount.usesSSL = usesSslEdit.getText().toString();
        emailAccount.authenticationMethod = authenticationMethodEdit.getText().toString();
        emailAccount.provider = providerEdit.getText().toString();
        emailAccount.note = noteEdit.getText().toString();
        emailAccount.custom1 = custom1Edit.getText().toString();
        emailAccount.custom2 = custom2Edit.getText().toString();
        emailAccount.custom3 = custom3Edit.getText().toString();
        emailAccount.custom4 = custom4Edit.getText().toString();
        emailAccount.custom5 = custom5Edit.getText().toString();

        try {
            emailAccountDao.create(emailAccount);
            clearFields();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("action_add_email_account", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties every input. It is called only after a DAO write has succeeded, just before finish.
     */
    private void clearFields() {
        titleEdit.setText("");
        typeEdit.setText("");
        userIdEdit.setText("");
        passwordEdit.setText("");
        websiteEdit.setText("");
        serverEdit.setText("");
        portEdit.setText("");
        usesSslEdit.setText("");
        authenticationMethodEdit.setText("");
        providerEdit.setText("");
        noteEdit.setText("");
        custom1Edit.setText("");
        custom2Edit.setText("");
        custom3Edit.setText("");
        custom4Edit.setText("");
        custom5Edit.setText("");
    }

    /**
     * Asks for confirmation before deleting, and "no" only dismisses. On "yes" the record is
     * rebuilt from the form and the id extra, then deleted. If the delete throws, the trace is
     * printed and the method returns without clearing, setting a result or finishing.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_title));
        builder.setMessage(getString(R.string.delete_msg));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id comes from the "action_getid_email_account" int extra and falls back to 0
                // when that extra is absent. ORMLite's delete of an object matches the row by its
                // id.
                copyFieldsToEmailAccount();
                try {
                    emailAccountDao.delete(emailAccount);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_delete_email_account", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Rebuilds the record from the form plus the id extra and writes it with update, which ORMLite
     * matches by id. The early return on SQLException leaves the form filled and the activity
     * open, so the user can try again.
     */
    private void updateEmailAccount() {
        copyFieldsToEmailAccount();

        try {
            emailAccountDao.update(emailAccount);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }

        clearFields();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_email_account", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Shared by update and delete. It sets the id from the launching intent and then every text
     * field through the setters. The id has to be set here because the emailAccount field is never
     * the object passed in the detail extra.
     */
    private void copyFieldsToEmailAccount() {
        Intent intent = getIntent();
        emailAccount.setId(intent.getIntExtra("action_getid_email_account", 0));
        emailAccount.setTitle(titleEdit.getText().toString());
        emailAccount.setType(typeEdit.getText().toString());
        emailAccount.setUserId(userIdEdit.getText().toString());
        emailAccount.setPassword(passwordEdit.getText().toString());
        emailAccount.setWebsite(websiteEdit.getText().toString());

        emailAccount.setServer(serverEdit.getText().toString());
        emailAccount.setPort(portEdit.getText().toString());
        emailAccount.setUsesSSL(usesSslEdit.getText().toString());
        emailAccount.setAuthenticationMethod(authenticationMethodEdit.getText().toString());
        emailAccount.setProvider(providerEdit.getText().toString());
        emailAccount.setNote(noteEdit.getText().toString());
        emailAccount.setCustom1(custom1Edit.getText().toString());
        emailAccount.setCustom2(custom2Edit.getText().toString());
        emailAccount.setCustom3(custom3Edit.getText().toString());
        emailAccount.setCustom4(custom4Edit.getText().toString());
        emailAccount.setCustom5(custom5Edit.getText().toString());

    }

    /**
     * Obtains the ORMLite helper once and caches it, so a single getHelper call pairs with the
     * single releaseHelper in onDestroy.
     */
    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Checks the required fields from top to bottom and stops at the first empty one, putting an
     * error on it and moving focus there. For example, with title filled but type empty, only type
     * is flagged and false is returned. The five custom fields are not checked. A field holding
     * only spaces passes, because isEmpty does not trim.
     */
    private boolean validateFields() {

        if (titleEdit.getText().toString().isEmpty()) {
            titleEdit.setError(getString(R.string.err_msg_title));
            titleEdit.requestFocus();
            return false;
        }
        if (typeEdit.getText().toString().isEmpty()) {
            typeEdit.setError(getString(R.string.err_msg_type));
            typeEdit.requestFocus();
            return false;
        }
        if (userIdEdit.getText().toString().isEmpty()) {
            userIdEdit.setError(getString(R.string.err_msg_userId));
            userIdEdit.requestFocus();
            return false;
        }
        if (passwordEdit.getText().toString().isEmpty()) {
            passwordEdit.setError(getString(R.string.err_msg_password));
            passwordEdit.requestFocus();
            return false;
        }
        if (websiteEdit.getText().toString().isEmpty()) {
            websiteEdit.setError(getString(R.string.err_msg_website));
            websiteEdit.requestFocus();
            return false;
        }
        if (websiteEdit.getText().toString().isEmpty()) {
            websiteEdit.setError(getString(R.string.err_msg_website));
            websiteEdit.requestFocus();
            return false;
        }
        if (serverEdit.getText().toString().isEmpty()) {
            serverEdit.setError(getString(R.string.err_msg_server));
            serverEdit.requestFocus();
            return false;
        }
        if (portEdit.getText().toString().isEmpty()) {
            portEdit.setError(getString(R.string.err_msg_port));
            portEdit.requestFocus();
            return false;
        }
        if (usesSslEdit.getText().toString().isEmpty()) {
            usesSslEdit.setError(getString(R.string.err_msg_usesSSL));
            usesSslEdit.requestFocus();
            return false;
        }
        if (authenticationMethodEdit.getText().toString().isEmpty()) {
            authenticationMethodEdit.setError(getString(R.string.err_msg_authenticationMethod));
            authenticationMethodEdit.requestFocus();
            return false;
        }
        if (providerEdit.getText().toString().isEmpty()) {
            providerEdit.setError(getString(R.string.err_msg_provider));
            providerEdit.requestFocus();
            return false;
        }
        if (noteEdit.getText().toString().isEmpty()) {
            noteEdit.setError(getString(R.string.err_msg_note));
            noteEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_email_account_detail);
        // Fetched here, once the activity has its context.
        emailAccountDao = getDatabaseHelper().getEmailAccountIntegerDao();

        AppUtils.setupToolbar(this,getResources().getString(R.string.title_emailAccount));

        titleEdit = findViewById(R.id.editText_title);
        typeEdit = findViewById(R.id.editText_type);
        userIdEdit = findViewById(R.id.editText_user_id);
        passwordEdit = findViewById(R.id.editText_password);
        websiteEdit = findViewById(R.id.editText_website);
        serverEdit = findViewById(R.id.editText_server);
        portEdit = findViewById(R.id.editText_port);
        usesSslEdit = findViewById(R.id.editText_usesSSL);
        authenticationMethodEdit = findViewById(R.id.editText_authentication_method);
        providerEdit = findViewById(R.id.editText_provider);
        noteEdit = findViewById(R.id.editText_note);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        // setStatusBarColor exists from API 21. The window must also draw system bar backgrounds
        // for that color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        }

        // Keeps the soft keyboard hidden on entry, even when the form opens prefilled for editing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Edit mode. The extra supplies only the values shown in the form; the id used later for
        // update and delete comes from a separate int extra.
        if (getIntent().getSerializableExtra("action_get_email_account_detail") != null) {
            // This local shadows the emailAccount field, so the field stays untouched here.
            EmailAccount emailAccount = (EmailAccount) getIntent().getSerializableExtra("action_get_email_account_detail");
            titleEdit.setText(emailAccount.title);
            typeEdit.setText(emailAccount.type);
            userIdEdit.setText(emailAccount.userId);
            passwordEdit.setText(emailAccount.password);
            websiteEdit.setText(emailAccount.website);
            serverEdit.setText(emailAccount.server);
            portEdit.setText(emailAccount.port);
            usesSslEdit.setText(emailAccount.usesSSL);
            authenticationMethodEdit.setText(emailAccount.authenticationMethod);
            providerEdit.setText(emailAccount.provider);
            noteEdit.setText(emailAccount.note);
            custom1Edit.setText(emailAccount.custom1);
            custom2Edit.setText(emailAccount.custom2);
            custom3Edit.setText(emailAccount.custom3);
            custom4Edit.setText(emailAccount.custom4);
            custom5Edit.setText(emailAccount.custom5);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // The same extra as in onCreate decides the mode. With it, done is hidden and edit and
        // delete are shown; without it, the items keep the visibility set in wallet_menu.
        if (getIntent().getSerializableExtra("action_get_email_account_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }


    /**
     * Releases the helper only if getDatabaseHelper obtained one, then clears the reference.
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
     * Handled items return true even when validation fails, so the click counts as consumed. Any
     * other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.done: {
                if (validateFields()) {
                    createEmailAccount();
                }
                return true;
            }
            case R.id.edit: {
                if (validateFields()) {
                    updateEmailAccount();
                }
                return true;
            }


            case R.id.delete: {
                showDeleteDialog();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
