/*
 * Stores a few values in two separate preference stores. Static methods read and write the default
 * shared preferences: one int and three strings under the pref_medium keys, plus a splash flag. An
 * instance instead wraps the file named pref_file_default, which uses keys taken from string
 * resources. The static setters each commit synchronously. Instance writes through putStringByRes
 * collect on one cached editor that the caller must commit or apply, because this class never
 * does.
 */
package com.dranoza.evnemex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MediumStore  {

    private static final String MEDIUM = "pref_medium";
    private static final String MEDIUM_1 = "pref_medium1";
    private static final String MEDIUM_2 = "pref_medium2";
    private static final String MEDIUM_3 = "pref_medium3";
    private static final String SPLASH = "pref_splash";

    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public MediumStore(Context context)
    {
        this.context = context;
        this.preferences = context.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when no value has been stored.
     */
    public static int getMedium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(MEDIUM, 0);
    }

    /**
     * Returns "" rather than null when unset, so callers need no null check.
     */
    public static String getMedium1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIUM_1, "");

    }

    public static String getMedium2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIUM_2, "");

    }

    public static String getMedium3(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MEDIUM_3, "");

    }

    public static void setMedium(Context context, int medium) {
        // commit() blocks the calling thread until the value is written to disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(MEDIUM, medium).commit();

    }

    public static void setSplash(Context context, Boolean splash) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SPLASH, splash).commit();

    }

    public static void setMedium1(Context context, String medium1) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MEDIUM_1, medium1).commit();

    }

    public static void setMedium2(Context context, String medium2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MEDIUM_2, medium2).commit();

    }

    public static void setMedium3(Context context, String medium3) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MEDIUM_3, medium3).commit();

    }

    /**
     * Created on first use and then reused, so every later put from this instance lands on the
     * same editor.
     */
    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
    /**
     * Returns null when the key is absent.
     */
    public String getStringByRes(int keyResId) {
        String key = context.getString(keyResId);
        return preferences.getString(key, null);
    }


    /**
     * Returns the shared editor unsaved so calls can be chained; nothing is stored until the
     * caller commits or applies it.
     */
    public SharedPreferences.Editor putStringByRes(int keyResId, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(context.getString(keyResId), value);
        return editor;
    }

}
