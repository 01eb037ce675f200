/*
 * Static getters and setters for purchase-related values in the default SharedPreferences. Each
 * setter saves at once with commit. Getters fall back to 0 for int keys and to an empty string for
 * string keys. The constructor opens the private file pref_file_default, which is a separate store
 * from the one the static methods use, so values written there are not returned by these getters.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;



public final class PurchasePrefs {
    public SharedPreferences.Editor editor;
    public Context context;
    public SharedPreferences prefs;

    public PurchasePrefs(Context context2) {
        this.context = context2;
        this.prefs = this.context.getSharedPreferences("pref_file_default", 0);
    }

    /**
     * Reads pref_medium, the same key setMedium writes; returns 0 when never set.
     */
    public static int getMedium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_medium", 0);
    }

    /**
     * Returns an empty string rather than null when pref_remove1 is absent; the same holds for the
     * numbered remove and medium getters below.
     */
    public static String getRemove1(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_remove1", "");
    }

    public static String getRemove2(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_remove2", "");
    }

    public static String getRemove3(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_remove3", "");
    }

    /**
     * Reads pref_remove, the key setRemove writes; returns 0 when never set.
     */
    public static int getRemove(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getInt("pref_remove", 0);
    }

    public static String getMedium1(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_medium1", "");
    }

    public static String getMedium2(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_medium2", "");
    }

    public static String getMedium3(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getString("pref_medium3", "");
    }



    /**
     * Stores the token under pref_ads_purchase_token, a different key from the one
     * setPurchaseToken uses.
     */
    public static void setAdsPurchaseToken(Context removeAdsActivity, String str) {
        PreferenceManager.getDefaultSharedPreferences(removeAdsActivity)
                .edit()
                .putString("pref_ads_purchase_token", str)
                .commit();
    }

    public static void setMedium(Context context, int i){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_medium", i).commit();
    }

    public static void setPurchaseToken(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("pref_purchase_token", str)
                .commit();
    }

    public static void setRemove(Context context2, int i) {
        PreferenceManager.getDefaultSharedPreferences(context2).edit().putInt("pref_remove", i).commit();
    }
}
