/*
 * Rate button handler that opens this app's store listing: it tries a market URI first and, if no
 * activity can handle that, opens the web store page instead, then dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.data.DatabaseHelper;

public final class RateAppListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateAppListener(final MainActivity activity, final Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.activity;
        DatabaseHelper helper = MainActivity.databaseHelper;
        // The package name comes from the running application, so the listing opened always
        // belongs to the installed app.
        String marketUrl = "market://details?id=".concat(activity.getApplication().getPackageName());
        Uri uri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in a task of its own, and NO_HISTORY
        // drops it from the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(activity.getApplication().getPackageName()).toString());
            Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(webIntent);
        }
        // Runs after either launch path, so the dialog closes whether the market or the web page
        // was opened.
        dialog.dismiss();
    }
}
