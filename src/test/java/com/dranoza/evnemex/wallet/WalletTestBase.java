package com.dranoza.evnemex.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.Launcher;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** Wallet tests run offline (no ads), on the app's own database, through the screens. */
public abstract class WalletTestBase {
    protected DatabaseHelper db;

    @Before
    public void offline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
    }

    /** Closes the database whatever screens still hold it, so the next test starts clean. */
    @After
    public void closeDatabase() throws Exception {
        Launcher.closeDb();
    }

    /** Fills every field of a form: a valid address in email fields, a domain in url fields, else the text. */
    static void fill(View v, String text) {
        if (v instanceof EditText) {
            String name = v.getResources().getResourceEntryName(v.getId());
            ((EditText) v).setText(name.contains("email") ? "ann@example.com" : name.equals("editText_url") ? "example.com" : text);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fill(((ViewGroup) v).getChildAt(i), text);
        }
    }

    /** The form the list screen started for the given request code. */
    static <T extends Activity> T form(Activity list, Class<T> screen, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    /** Hands a finished form's result back to the list screen that started it. */
    static void back(Activity list, Activity form) {
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** Answers the delete confirmation: its ok text, or the dialog's positive button. */
    static void confirmDelete(boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(yes ? R.id.text_ok : R.id.text_close);
        if (ok != null) {
            ok.performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(yes ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
