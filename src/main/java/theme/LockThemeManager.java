package theme;

import android.content.Context;

import com.google.gson.Gson;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Theme;

import java.util.ArrayList;

import app.security.AppUtils;
import app.security.PreferenceHelper;

/**
 * The lock screen's look and input, read from pref_file_default: lock type (1 PIN, 2 pattern),
 * chosen theme (pref_theme, else the first theme of R.raw.theme), pattern size and vibration.
 */
public class LockThemeManager {

    public int lockType;
    public Theme theme;
    public int patternSize = 3;
    public boolean tactileFeedback;

    public LockThemeManager(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context);
        lockType = prefs.getLockType();
        Gson gson = new Gson();
        theme = gson.fromJson(prefs.getStringForKey(R.string.pref_theme), Theme.class);
        if (theme == null) {
            ArrayList<Theme> themes = gson.fromJson(AppUtils.readThemeResource(context), new ThemeListType().getType());
            theme = themes == null || themes.isEmpty() ? new Theme() : themes.get(0);
        }
        try {
            patternSize = Integer.parseInt(prefs.getStringForKey(R.string.pref_key_pattern_size));
        } catch (NumberFormatException e) {
            patternSize = 3;
        }
        tactileFeedback = prefs.getBooleanForKey(R.string.pref_key_vibrate, false);
    }
}
