package com.dranoza.pcserver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The phone's media store for the tests: images, video and audio rows in an in-memory database. */
public class MediaStoreFake extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _display_name TEXT,"
                    + " _data TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER, album TEXT, artist TEXT, duration INTEGER)");
        }
        return true;
    }

    /** content://media/external/images/media -> images; thumbnails have no table. */
    private static String table(Uri uri) {
        String kind = uri.getPathSegments().get(1);
        return "media".equals(uri.getPathSegments().get(2)) ? kind : null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        return table(uri) == null ? 0 : db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
