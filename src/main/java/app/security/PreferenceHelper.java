/*
 * Reads and writes app settings in two stores. The static methods use the default
 * SharedPreferences with literal keys and save each write at once with commit. The instance
 * methods use the private file pref_file_default, with keys taken from string resources. Instance
 * writes share one lazily created editor, so putValue and putUri calls collect until apply saves
 * them. getLockType maps the stored lock type to 1 for password, 2 for pattern and 0 otherwise,
 * and isCurrentPasswordEmpty uses that code to choose which stored secret to check.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;


import com.dranoza.evnemex.R;

public final class PreferenceHelper {
    /**
     * Null until getEditor first creates it; apply sets it back to null, so each batch gets a
     * fresh editor.
     */
    public SharedPreferences.Editor editor;
    public final Context context;
    /**
     * The pref_file_default store, separate from the default store, so a value written by
     * setPinSwitch is not seen by getBooleanForKey.
     */
    public final SharedPreferences prefs;

    /**
     * commit writes synchronously on the calling thread before returning, unlike the instance
     * apply path.
     */
    public static void setOceanDownload(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("pref_ocean_download", true).commit();
    }


    public static void setOceanFolder(Context context, String folder) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("pref_ocean_folder", folder)
                .commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setFingerprintSwitch(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_switch_finger_print", bool)
                .commit();
    }

    public static void setPinSwitch(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_switch_pin", bool)
                .commit();
    }

    public static void setPasswordSwitch(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_switch_password", bool)
                .commit();
    }

    public static void setPatternSwitch(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_switch_pattern", bool)
                .commit();
    }

    public PreferenceHelper(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE);
    }

    public static boolean isSbsAdsEnabled(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getBoolean("pref_ads_sbs", false);
    }

    /**
     * Returns null when no link has been stored, unlike getEmail, which returns an empty string.
     */
    public static String getDefaultLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_default_link", null);
    }


    public static String getEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_email", "");
    }

    /**
     * Defaults to true when never set, unlike the lock switches below, which default to false.
     */
    public static boolean isIntruderSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_INTRUDER_SWITCH_ON", true);
    }

    public static boolean isFirstPasswordSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_is_first_password_set", false);
    }

    public static String getOceanFolder(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ocean_folder", null);
    }

    public static String getOceanId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ocean_id", "");
    }

    public static String getOtoken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_otoken", "");
    }

    public static String getPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_password", "");
    }

    public static boolean isFingerprintEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_switch_finger_print", false);
    }

    public static boolean isPinEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_switch_pin", false);
    }

    public static boolean isPasswordEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_switch_password", false);
    }

    public static boolean isPatternEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_switch_pattern", false);
    }

    public static void setAdsSbs(Context context2, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context2)
                .edit()
                .putBoolean("pref_ads_sbs", bool)
                .commit();
    }


    public static void setLoggedIn(Context context, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("pref_is_logged_in", bool).commit();
    }

    public static void setIntruderSwitchOn(Context context, boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("PREF_INTRUDER_SWITCH_ON", bool).commit();
    }

    /**
     * Written here under pref_key_dial_launch with an immediate commit.
     */
    public static void setDialLaunch(Context context, Boolean bool) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pref_key_dial_launch", bool)
                .commit();
    }

    /**
     * One editor is kept for the instance, so several putValue and putUri calls batch into a
     * single write. Nothing is saved until apply.
     */
    public final SharedPreferences.Editor getEditor() {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        return this.editor;
    }

    /**
     * The caller's default is used only when the key is absent; a stored value always wins. For
     * example, stored false with default true returns false. An absent key with a null default
     * throws NullPointerException on unboxing.
     */
    public final boolean getBooleanForKey(int resId, Boolean bool) {
        String string = this.context.getString(resId);
        if (this.prefs.contains(string)) {
            bool = Boolean.valueOf(this.prefs.getBoolean(string, false));
        }
        return bool.booleanValue();
    }

    /**
     * An absent key counts as the password type. A stored pattern value gives 2, the password
     * value gives 1, and any other string gives 0.
     */
    public final int getLockType() {
        String key = this.context.getString(R.string.pref_key_lock_type);
        String lockType ;
        if (prefs.contains(key)) {
            lockType=prefs.getString(key,null);
        } else {
            lockType = context.getString(
                    R.string.pref_val_lock_type_password);
        }
        if(lockType.equals(this.context.getString(R.string.pref_val_lock_type_password))){
            Log.i("TAG", "getCurrentLockTypeInt: TYPE_PASSWORD ");
            return 1;
        }else if( lockType.equals(context.getString(
                R.string.pref_val_lock_type_pattern))){
            Log.i("TAG", "getCurrentLockTypeInt: TYPE_PATTERN ");
            return 2;
        }
        return 0;
    }

    /**
     * A stored 0 cannot be told apart from an absent key. For example, stored 0 with default 5
     * returns 5, and stored 3 returns 3.
     */
    public final int getIntForKey(int resId, int defaultValue) {
        int value = 0;
        String key = this.context.getString(resId);
        if (this.prefs.contains(key)) {
            value = this.prefs.getInt(key, 0);
        }
        return value != 0 ? value : defaultValue;
    }

    /**
     * Returns null when the key has never been written.
     */
    public final String getStringForKey(int resId) {
        return this.prefs.getString(this.context.getString(resId), null);
    }

    /**
     * For lock type 0 nothing is looked up, so currentPassword stays null and the method returns
     * true.
     */
    public final boolean isCurrentPasswordEmpty() {
        int i = getLockType();
        Log.i("TAG", "getCurrentPassword: " + i);
        String currentPassword = null;
        if (i != 1) {
            if (i == 2) {
                currentPassword = getStringForKey(R.string.pref_key_pattern);
            }
        } else {
            currentPassword = getStringForKey(R.string.pref_key_password);
        }
        Log.i("TAG", "isCurrentPasswordEmpty: " + (currentPassword == null || currentPassword.isEmpty()));
        if (currentPassword == null || currentPassword.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * The key comes from a string resource. Only String, Integer, Boolean, Float and Long are
     * accepted; any other type, or null, throws IllegalArgumentException. The change stays pending
     * until apply.
     */
    public final SharedPreferences.Editor putValue(int resId, Object obj) {
        String string = this.context.getString(resId);
        if (string == null) {
            throw new IllegalArgumentException("No resource matched key resource id");
        }
        // Uses the shared pending editor, so this value is saved together with any earlier
        // putValue or putUri calls at the next apply.
        SharedPreferences.Editor edit = getEditor();
        if (obj instanceof String) {
            edit.putString(string, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(string, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(string, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(string, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(string, ((Long) obj).longValue());
        } else {
            throw new IllegalArgumentException("Unknown data type");
        }
        return edit;
    }

    /**
     * Adds to the shared pending editor; not saved until apply.
     */
    public final SharedPreferences.Editor putUri(String str) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(this.context.getString(R.string.uri), str);
        return edit;
    }

    /**
     * Saves every pending change asynchronously, then drops the editor so later puts start a new
     * batch. With nothing pending, getEditor creates an editor and applies it empty.
     */
    public final void apply() {
        getEditor().apply();
        this.editor = null;
    }
}
