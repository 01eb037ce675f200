/*
 * Lets the user choose a default link from the link_list string array and returns to the calling
 * screen. On create the spinner is preset to the stored link read through PreferenceHelper, and
 * submit saves the chosen item under "pref_default_link" in the default shared preferences, then
 * finishes with RESULT_OK and an intent carrying action_set_link.
 */
package com.dranoza.evnemex.browser;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;

import com.dranoza.evnemex.R;

import androidx.core.content.res.ResourcesCompat;
import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public class SetDefaultLinkActivity extends FaceDownActivity {

    public Spinner linkSpinner;
    public Button submitButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_link);
        AppUtils.setupToolbar(this, getResources().getString(R.string.default_browser_link));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colors the status bar with app_background; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
        // first because the color only applies with that flag.
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        linkSpinner = findViewById(R.id.spinner_link_list);
        submitButton = findViewById(R.id.btn_submit);
        // If the stored link is missing from link_list, pos stays -1 and the spinner keeps
        // its default selection.
        if (!TextUtils.isEmpty(PreferenceHelper.getDefaultLink(this))) {
            String link = PreferenceHelper.getDefaultLink(this);
            String[] linkArray = getResources().getStringArray(R.array.link_list);
            int pos = -1;
            // Exact string match against each entry; the first match wins, so duplicate entries
            // select the earliest one.
            for (int i = 0; i < linkArray.length; i++) {
                if (linkArray[i].equals(link)) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                linkSpinner.setSelection(pos);
            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem returns null when the spinner has no items, so toString needs
                // link_list to be non-empty.
                String selectedLink = linkSpinner.getSelectedItem().toString();
                PreferenceManager
                        .getDefaultSharedPreferences(SetDefaultLinkActivity.this)
                        .edit()
                        .putString("pref_default_link", selectedLink)
                        .commit();
                Intent returnIntent = new Intent(SetDefaultLinkActivity.this, BrowserActivity.class);
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                returnIntent.putExtra("action_set_link", true);
                // The intent goes back to the screen that started this one for a result; the
                // action_set_link extra set to true marks the result as a link change.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }
}
