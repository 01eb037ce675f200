package app.evnemex.settingsui;

import android.view.View;

import com.dranoza.evnemex.settings.FeatureActivity;

/* finish this activity in case back button is pressed here */
public final class FeatureBackListener implements View.OnClickListener {

    public final FeatureActivity activity;

    public FeatureBackListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same path as the system back key, so any onBackPressed override in the activity also
        // applies.
        activity.onBackPressed();
    }
}
