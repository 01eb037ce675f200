/*
 * Stores and reads one string under the key "pref_random_name" in the app's default shared
 * preferences.
 */
package com.dranoza.wifitransfer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RandomNamePrefs {

    /**
     * 获取保存的随机名称
     */
    public static String getRandomName(Context context){
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns an empty string until setRandomName has stored a value.
        return sp.getString("pref_random_name", "");
    }

    /**
     * 保存随机名称
     */
    public static void setRandomName(Context context, String randomName) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is on disk when this returns.
        sp.edit().putString("pref_random_name", randomName).commit();
    }
}
