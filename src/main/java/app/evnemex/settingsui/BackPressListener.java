package app.evnemex.settingsui;

import android.view.View;

import com.dranoza.evnemex.settings.CustomCallTutorialActivity;

/* finish this activity in case back button is pressed here */
public final class BackPressListener implements View.OnClickListener {

    public final CustomCallTutorialActivity activity;

    public BackPressListener(CustomCallTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Routes the on-screen back button through onBackPressed, so it behaves like the system
        // back key.
        activity.onBackPressed();
    }
}
