/*
 * Handles a tap on a theme preview by making that theme current: it saves the theme as JSON under
 * pref_theme and refreshes the adapter. For a local theme, it moves the selected flag within
 * adapter.themes and saves that list. For a remote theme, it acts only when the theme's package is
 * installed; it then saves the list under the server key and appends the theme to the saved local
 * list. It reads and writes the adapter's public fields directly.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Theme;

import java.util.ArrayList;

public final class ThemeClickListener implements View.OnClickListener {

    public final Theme theme;
    public final ThemeAdapter adapter;
    public final int position;

    public ThemeClickListener(ThemeAdapter adapter, Theme theme, int position) {
        this.adapter=adapter;
        this.theme=theme;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        if (theme.isLocal()) {
            // indexOf matches through Theme.equals. When the stored theme is not in the list, the
            // flags and the saved list stay as they are, and only pref_theme changes.
            if (adapter.themes.indexOf(adapter.selectedTheme) > -1) {
                adapter.themes.get(adapter.themes.indexOf(adapter.selectedTheme)).setSelected(false);
                adapter.themes.get(position).setSelected(true);
                adapter.prefs.putValue(R.string.pref_themes, new Gson().toJson(adapter.themes));
                adapter.prefs.apply();

            }
            adapter.prefs.putValue(R.string.pref_theme, new Gson().toJson(theme));
            adapter.prefs.apply();
            adapter.selectedTheme = theme;
            adapter.notifyDataSetChanged();
        } else {
            final String packageName=theme.getPackageName();
            final Context appContext=adapter.context;
            PackageManager packageManager = appContext.getPackageManager();
            boolean isAvailable;
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed.
                // In that case the tap changes nothing.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isAvailable = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                isAvailable = false;
            }
            if (isAvailable) {
                theme.setSelected(true);
                if (adapter.themes.indexOf(adapter.selectedTheme) > -1) {
                    adapter.themes.get(adapter.themes.indexOf(adapter.selectedTheme)).setSelected(false);
                    adapter.themes.get(position).setSelected(true);
                    adapter.prefs.putValue(R.string.pref_themes_server, new Gson().toJson(adapter.themes));
                    adapter.prefs.apply();
                    // Re-reads the saved local list so an installed remote theme also appears
                    // among local themes. contains uses Theme.equals, so the theme is added only
                    // once.
                    ArrayList<Theme> localThemes = new Gson().fromJson(adapter.prefs.getStringForKey(R.string.pref_themes), new ThemeListTypeToken().getType());
                    if (!localThemes.contains(theme)) {
                        localThemes.add(theme);
                        adapter.prefs.putValue(R.string.pref_themes, new Gson().toJson(localThemes));
                        adapter.prefs.apply();
                    }
                }
                adapter.prefs.putValue(R.string.pref_theme, new Gson().toJson(theme));

                adapter.prefs.apply();
                adapter.selectedTheme = theme;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Subclass that captures ArrayList<Theme> as a generic type, so Gson can rebuild the typed
     * list.
     */
    private static final class ThemeListTypeToken extends TypeToken<ArrayList<Theme>> {
    }
}
