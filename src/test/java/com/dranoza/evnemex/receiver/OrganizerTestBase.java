package com.dranoza.evnemex.receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dranoza.evnemex.Launcher;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;


/** Contacts, notes, to-do and receiver tests: the app's database, online (ads never load). */
public abstract class OrganizerTestBase {
    protected Application app;
    protected DatabaseHelper db;

    @Before
    public void openDatabase() {
        app = RuntimeEnvironment.getApplication();
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
    }

    /** Closes the database whatever screens still hold it, so the next test starts clean. */
    @After
    public void closeDatabase() throws Exception {
        Launcher.closeDb();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
