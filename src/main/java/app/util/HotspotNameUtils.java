package app.util;

import android.content.Context;

import com.dranoza.wifitransfer.utils.RandomNamePrefs;

/**
 * The device's saved transfer name (pref_random_name), used as the hotspot name.
 */
public final class HotspotNameUtils {

    private HotspotNameUtils() {
    }

    /** The saved name, or null while none is saved. */
    public static String getHotspotName(Context context) {
        String name = RandomNamePrefs.getRandomName(context);
        return name.isEmpty() ? null : name;
    }
}
