/*
 * On a dialog click, opens the pro edition's store page. It first tries the market scheme and,
 * when no app handles it, falls back to the web address in a browser.
 */
package app.evnemex.settingsui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dranoza.evnemex.settings.FeatureActivity;

public final class ProUpgradeListener implements DialogInterface.OnClickListener {

    public final FeatureActivity activity;

    public ProUpgradeListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.parse("market://details?id=com.dranoza.evnemex.pro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags keep the store page out of the back stack and open it as a separate task
        // instead of on top of this activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.dranoza.evnemex.pro")));
        }
    }
}
