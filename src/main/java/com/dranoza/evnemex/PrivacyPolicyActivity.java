/*
 * Shows the privacy policy text from a string resource under a toolbar set up by
 * AppUtils.setupToolbar. The toolbar's home button is mapped to onBackPressed, which only defers
 * to the default back handling, so both close the screen the same way.
 */
package com.dranoza.evnemex;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;

public class PrivacyPolicyActivity extends FaceDownActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        AppUtils.setupToolbar(this, "Privacy Policy");

        TextView tvPrivacy = findViewById(R.id.text_view_privacy_policy);
        tvPrivacy.setText(R.string.info_privacy_policy);

    }

    @Override
    public final void onBackPressed() {

            super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
                // android.R.id.home is the id of the toolbar's home/up button; returning true
                // marks the tap as consumed so it is not passed further.
                case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
