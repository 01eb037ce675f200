/*
 * Shows the shared wallet detail layout, activity_common_view_detail, on top of FaceDownActivity,
 * with no further setup.
 */
package com.dranoza.evnemex.wallet;

import android.os.Bundle;

import com.dranoza.evnemex.R;

import app.evnemex.settingsui.FaceDownActivity;

public class CommonViewDetailActivity extends FaceDownActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);

    }
}
