package com.dranoza.evnemex.photoMovieVault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.Launcher;
import com.dranoza.evnemex.data.DatabaseHelper;

import net.yazeed44.imagepicker.ui.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Vault tests: offline (ads skipped), tasks run inline, a test MediaStore, real files. */
public abstract class VaultTestBase {
    protected Application app;
    protected DatabaseHelper db;
    protected File root;

    @Before
    public void setUpVault() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        root = Environment.getExternalStorageDirectory();
    }

    /** Closes the database whatever screens still hold it, so the next test starts clean. */
    @After
    public void closeDatabase() throws Exception {
        Launcher.closeDb();
    }

    protected File file(String dir, String name) throws Exception {
        File d = new File(root, dir);
        d.mkdirs();
        File f = new File(d, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    protected long addMedia(Uri table, ContentValues values) {
        return ContentUris.parseId(app.getContentResolver().insert(table, values));
    }

    protected int mediaCount(Uri table) {
        try (Cursor c = app.getContentResolver().query(table, new String[]{"_id"}, null, null, null)) {
            return c.getCount();
        }
    }

    /** On the picker screen: ticks every listed item and presses Done. */
    protected void pickAll(Intent pickIntent) {
        Activity picker = Robolectric.buildActivity(PickerActivity.class, pickIntent).setup().get();
        List<View> views = new ArrayList<>();
        views.add(picker.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ListView) {
                for (int j = 0; j < ((ListView) v).getCount(); j++) ((ListView) v).setItemChecked(j, true);
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        for (View v : views) {
            if (v instanceof Button && "Done".contentEquals(((Button) v).getText())) v.performClick();
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MediaStore rows per table (the uri path without an id); selection "column=?" or none. */
    public static class MediaStoreProvider extends ContentProvider {
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        long nextId = 100;

        List<ContentValues> table(Uri uri) {
            String path = uri.getPath().replaceAll("/\\d+$", "");
            return tables.computeIfAbsent(path, k -> new ArrayList<>());
        }

        boolean matches(ContentValues row, String selection, String[] args) {
            return selection == null || String.valueOf(row.get(selection.replace("=?", "").trim())).equals(args[0]);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                if (!matches(row, selection, args)) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("_id", nextId++);
            table(uri).add(row);
            return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> rows = table(uri);
            int before = rows.size();
            rows.removeIf(row -> matches(row, selection, args));
            return before - rows.size();
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }
}
