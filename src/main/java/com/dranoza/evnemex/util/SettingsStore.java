/*
 * Keeps the app's lock settings in two separate preference stores. Each static getter or setter
 * opens the default shared preferences and reads or writes one fixed key, and every static setter
 * commits synchronously. Instance methods work on the file pref_file_default, with keys taken from
 * string resources. Their puts collect on one cached editor that stays pending until commit()
 * applies it and drops it. getLockType, getCurrentPassword and isCurrentPasswordEmpty build on
 * that file: they read the lock type, then the password or pattern key that the type selects.
 */
package com.dranoza.evnemex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dranoza.evnemex.R;

public class SettingsStore {
    private static final String SECURITY_QUESTION = "pref_security_question";
    private static final String SHOW_INFO = "pref_show_info";
    private static final String SWITCH_FINGER = "pref_switch_finger_print";
    private static final String SWITCH_PIN = "pref_switch_pin";
    private static final String SWITCH_PASSWORD = "pref_switch_password";
    private static final String SWITCH_PATTERN = "pref_switch_pattern";
    private static final String KEY_DISCLOSURE = "pref_key_disclosure";
    private static final String ADS = "pref_ads";
    private static final String PROGRESS = "pref_progress";
    private static final String ADS_SBS = "pref_ads_sbs";
    private static final String CLOUD_FLAG = "pref_cloud_flag";
    private static final String APP_SHORTCUT = "pref_app_shortcut";
    private static final String DEFAULT_APPS = "pref_default_apps";
    private static final String DEFAULT_LINK = "pref_default_link";
    private static final String EMAIL = "pref_email";
    private static final String INTER = "pref_inter";
    private static final String PREF_INTRUDER_SWITCH_ON = "PREF_INTRUDER_SWITCH_ON";
    private static final String IS_FIRST_PASSWORD_SET = "pref_is_first_password_set";
    private static final String IS_RESTORED = "pref_is_restored";
    private static final String KEY_DIAL_LAUNCH = "pref_key_dial_launch";
    private static final String KEY_PATTERN = "pref_key_pattern";
    private static final String KEY_PATTERN_SIZE = "pref_key_pattern_size";
    private static final String PASSWORD = "pref_password";
    private static final String PIN_CODE_LOCK = "pref_pin_code_lock";
    private static final String REMINDER_TRUE = "pref_reminder_true";
    private static final String SECURITY_ANSWER = "pref_security_answer";
    private static final String KEY_PACKAGE_NAME = "pref_package_name";

    /**
     * Codes returned by getLockType; TYPE_UNCHANGED covers any stored type that matches neither
     * the password value nor the pattern value.
     */
    private static final int TYPE_UNCHANGED = 0;
    private static final int TYPE_PASSWORD = 1;
    private static final int TYPE_PATTERN = 2;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Created lazily by getEditor and cleared by commit(), so pending puts from putValue,
     * putStringByRes and putStringResByRes share it until then.
     */
    private SharedPreferences.Editor editor;

    public SettingsStore(Context context) {
        this.context = context;
        // MediumStore's instance store opens the same file name, so both classes see the same
        // resource-keyed values.
        preferences = context.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when unset, as do getKeyPattern, getPinCodeLock, getSecurityAnswer and
     * getDefaultLink.
     */
    public static String getSecurityQuestion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SECURITY_QUESTION, null);
    }

    public static boolean isShowInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_INFO, false);
    }

    public static boolean isFingerprintSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SWITCH_FINGER, false);
    }

    public static boolean isPinSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SWITCH_PIN, false);
    }

    public static boolean isPasswordSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SWITCH_PASSWORD, false);
    }

    public static boolean isPatternSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SWITCH_PATTERN, false);
    }

    public static boolean isKeyDisclosure(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DISCLOSURE, false);
    }

    /**
     * String getters such as this one, getEmail, getInter, getPassword and getPackageName return
     * "" when unset, so their callers get no null.
     */
    public static String getAds(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ADS, "");
    }

    public static boolean isProgress(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PROGRESS, false);
    }

    /**
     * Like every static setter here, this writes with commit(), which blocks until the value is on
     * disk and does not use the instance's shared editor.
     */
    public static void setAdsSbs(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ADS_SBS, enabled).commit();
    }

    public static void setCloudFlag(Context context, Boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(CLOUD_FLAG, flag).commit();
    }

    public static void setAppShortcut(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(APP_SHORTCUT, enabled).commit();

    }

    public static void setDefaultApps(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DEFAULT_APPS, enabled).commit();
    }

    public static void setDefaultLink(Context context, String uri) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DEFAULT_LINK, uri).commit();
    }

    public static void setEmail(Context context, String email) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(EMAIL, email).commit();

    }

    public static void setInter(Context context, String inter) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(INTER, inter).commit();

    }

    public static void setIntruderSwitchOn(Context context, boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_INTRUDER_SWITCH_ON, isOn).commit();
    }

    public static void setFirstPasswordSet(Context context, boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_FIRST_PASSWORD_SET, isOn).commit();
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    public static void markRestored(Context context){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(IS_RESTORED, true).commit();
    }

    public static void setDialLaunch(Context context, Boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DIAL_LAUNCH, isOn).commit();
    }

    public static void setKeyPattern(Context context, String pass) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_PATTERN, pass).commit();
    }

    /**
     * Uses apply() from Gingerbread on, which updates memory at once and writes to disk in the
     * background; commit() is kept only for older releases, which lack apply().
     */
    @SuppressLint("NewApi")
    public static final void commitEditor(SharedPreferences.Editor edit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public static void setKeyPatternSize(Context context, String pass) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_PATTERN_SIZE, pass).commit();
    }

    public static void setPassword(Context context, String pass) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PASSWORD, pass).commit();
    }

    public static boolean isAdsSbs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ADS_SBS, false);
    }

    public static void setPinCodeLock(Context context, String pass) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PIN_CODE_LOCK, pass).commit();
    }

    public static void setReminderTrue(Context context, Boolean isOn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(REMINDER_TRUE, isOn).commit();

    }

    public static void setSecurityAnswer(Context context, String security_answer) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SECURITY_ANSWER, security_answer).commit();

    }

    /**
     * Returns null rather than false for an absent key, so getBooleanOr can tell an unset key from
     * a stored false.
     */
    private Boolean findBoolean(int keyResId) {
        String key = context.getString(keyResId);
        if (preferences.contains(key)) {
            return preferences.getBoolean(key, false);
        } else {
            return null;
        }
    }

    public static void setSecurityQuestion(Context context, String question) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SECURITY_QUESTION, question).commit();

    }

    public static boolean isCloudFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(CLOUD_FLAG, false);
    }

    /**
     * Sets the flag to true only; this class has no way to turn it back off.
     */
    public static void markShowInfo(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_INFO, true).commit();

    }

    public static void setFingerprintSwitch(Context context, Boolean isSet) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SWITCH_FINGER, isSet).commit();

    }

    public static void setPinSwitch(Context context, Boolean isSet) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SWITCH_PIN, isSet).commit();

    }

    public static void setPasswordSwitch(Context context, Boolean isSet) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SWITCH_PASSWORD, isSet).commit();

    }

    /**
     * An absent key and a stored 0 both give 0, so getIntOr cannot tell them apart.
     */
    private int findInt(int keyResId) {
        String key = context.getString(keyResId);
        if (preferences.contains(key)) {
            return preferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public static void setPatternSwitch(Context context, Boolean isSet) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SWITCH_PATTERN, isSet).commit();

    }

    public static boolean isAppShortcut(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(APP_SHORTCUT, false);
    }

    public static void setKeyDisclosure(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DISCLOSURE, enabled).commit();

    }

    public static String getDefaultLink(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DEFAULT_LINK, null);
    }

    public static void setAds(Context context, String ads) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ADS, ads).commit();

    }

    public static String getEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(EMAIL, "");
    }

    public static void setProgress(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PROGRESS, enabled).commit();
    }

    public static String getInter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(INTER, "");
    }

    /**
     * Unlike the other flags here, this one defaults to true when it has never been set.
     */
    public static boolean isIntruderSwitchOn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_INTRUDER_SWITCH_ON, true);
    }

    public static boolean isFirstPasswordSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_FIRST_PASSWORD_SET, false);
    }

    public static boolean isRestored(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_RESTORED, false);
    }

    public static boolean isDialLaunch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DIAL_LAUNCH, false);
    }

    public static String getKeyPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_PATTERN, null);
    }

    public static String getPackageName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_PACKAGE_NAME, "");
    }

    public static String getPassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PASSWORD, "");
    }

    public static String getPinCodeLock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PIN_CODE_LOCK, null);
    }

    public static boolean isReminderTrue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(REMINDER_TRUE, false);
    }

    public static String getSecurityAnswer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SECURITY_ANSWER, null);
    }

    /**
     * Reads the instance file, not the default preferences; returns null when the key is absent.
     */
    public String getStringByRes(int keyResId) {
        String key = context.getString(keyResId);
        return preferences.getString(key, null);
    }

    /**
     * The fallback resource is looked up only when the key is missing. With no lock type stored,
     * getLockType gets the password value here and resolves to TYPE_PASSWORD.
     */
    public String getStringOr(int keyResId, int defaultResId) {
        String key = context.getString(keyResId);
        if (preferences.contains(key)) {
            return preferences.getString(key, null);
        } else {
            return context.getString(defaultResId);
        }
    }

    /**
     * True in three cases: the lock type is TYPE_UNCHANGED (getCurrentPassword returns null), the
     * selected key was never stored, or it holds "".
     */
    public boolean isCurrentPasswordEmpty() {
        String password = getCurrentPassword();
        boolean empty = password == null || password.isEmpty();
        Log.i("TAG", "isCurrentPasswordEmpty: " + empty);
        return empty;
    }

    /**
     * Takes exactly the five single-value types SharedPreferences stores. Any other value,
     * including null, throws IllegalArgumentException after the editor is fetched but before
     * anything is put. The returned editor is not saved until commit().
     */
    public SharedPreferences.Editor putValue(int keyResId, Object value) {
        String key = context.getString(keyResId);
        if (key == null) {
            throw new IllegalArgumentException("No resource matched key resource id");
        }

        SharedPreferences.Editor editor = getEditor();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            throw new IllegalArgumentException("Unknown data type");
        }

        return editor;
    }

    /**
     * Stores the resolved text of valueResId. For example, putting pref_val_lock_type_pattern
     * under pref_key_lock_type and calling commit() makes getLockType return TYPE_PATTERN.
     */
    public SharedPreferences.Editor putStringResByRes(int keyResId, int valueResId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(context.getString(keyResId), context.getString(valueResId));
        return editor;
    }

    public SharedPreferences.Editor putStringByRes(int keyResId, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(context.getString(keyResId), value);
        return editor;
    }

    /**
     * Going through getEditor means a commit with nothing pending still creates and applies an
     * empty editor. Clearing the field afterwards makes the next put start a fresh editor.
     */
    public void commit() {
        final SharedPreferences.Editor editor = getEditor();
        commitEditor(editor);
        this.editor = null;
    }

    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    /**
     * An unset key reads as false.
     */
    public boolean getBoolean(int keyResId) {
        Boolean value = findBoolean(keyResId);
        return value != null ? value : false;
    }

    /**
     * defaultValue is used only when the key is absent; a stored false is returned as false.
     */
    public boolean getBooleanOr(int keyResId, Boolean defaultValue) {
        Boolean value = findBoolean(keyResId);
        return value != null ? value : defaultValue;
    }

    /**
     * Traced cases: no stored type yields the password value through getStringOr, which returns
     * TYPE_PASSWORD (1). The stored pattern value returns TYPE_PATTERN (2). Any other text returns
     * TYPE_UNCHANGED (0).
     */
    public int getLockType() {
        String type = getStringOr(R.string.pref_key_lock_type, R.string.pref_val_lock_type_password);

        if (type.equals(context.getString(R.string.pref_val_lock_type_password))) {

            Log.i("TAG", "getCurrentLockTypeInt: TYPE_PASSWORD ");
            return TYPE_PASSWORD;
        }
        if (type.equals(context.getString(R.string.pref_val_lock_type_pattern))) {

            Log.i("TAG", "getCurrentLockTypeInt: TYPE_PATTERN ");
            return TYPE_PATTERN;
        }

        return TYPE_UNCHANGED;
    }

    /**
     * Reads the resource-keyed password or pattern from pref_file_default. These are separate from
     * the static PASSWORD and KEY_PATTERN entries, which live in the default preferences.
     */
    public String getCurrentPassword() {
        int type = getLockType();
        Log.i("TAG", "getCurrentPassword: "+type);
        switch (type) {
            case TYPE_PASSWORD:
                return getStringByRes(R.string.pref_key_password);

            case TYPE_PATTERN:
                return getStringByRes(R.string.pref_key_pattern);

            default:
                return null;
        }
    }

    /**
     * Because findInt reports an absent key as 0, a stored 0 is also replaced: with 0 stored,
     * getIntOr(key, 5) returns 5.
     */
    public int getIntOr(int keyResId, int defaultValue) {
        int value = findInt(keyResId);
        return value != 0 ? value : defaultValue;
    }

}
