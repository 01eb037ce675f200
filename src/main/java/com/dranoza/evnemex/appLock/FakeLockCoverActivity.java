/*
 * Teaches one fake cover style, chosen by the POSITION extra, and saves it when the user
 * long-presses the demo control. Position 0 shows the force-close dialog, whose button stores 1;
 * any other value shows the fingerprint scanner, whose image stores 2. FakeLockCoverPagerActivity
 * reads that stored number minus one as its page index.
 */
package com.dranoza.evnemex.appLock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.R;

import app.evnemex.settingsui.FaceDownActivity;

import app.security.PreferenceHelper;

public class FakeLockCoverActivity extends FaceDownActivity {

    public RelativeLayout dialogLayout;
    public RelativeLayout fingerLayout;
    public TextView coverText;
    public Button forceCloseButton;
    public ImageView fingerImage;

    /**
     * Back just leaves without storing a selection.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_fake_cover);


        fingerLayout = findViewById(R.id.layout_finger);
        dialogLayout = findViewById(R.id.layout_dialog);
        forceCloseButton = findViewById(R.id.btn_force_close);
        fingerImage = findViewById(R.id.img_finger);
        coverText = findViewById(R.id.text_fake_cover_text);

        // A missing extra reads as 0, so the force-close demo is the default.
        if (getIntent().getIntExtra("POSITION", 0) == 0) {
            coverText.setText("How to use? Long press on \"OK\" will apply cover and will open before lock screen.Let's try and apply this cover.");
            dialogLayout.setVisibility(View.VISIBLE);
            fingerLayout.setVisibility(View.GONE);

        } else {
            coverText.setText("How to use? Long press on scanner will apply cover and will open before lock screen.Let's try and apply this cover.");
            dialogLayout.setVisibility(View.GONE);
            fingerLayout.setVisibility(View.VISIBLE);
        }

        forceCloseButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                PreferenceHelper preferenceHelper = new PreferenceHelper(FakeLockCoverActivity.this);
                // Stored as 1, so the pager opens on page 0, Force Close; finishing returns to the
                // caller.
                preferenceHelper.putValue(R.string.pref_is_fake_cover_selected, 1).apply();
                finish();
                return true;
            }
        });
        fingerImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(FakeLockCoverActivity.this);
                // Stored as 2, matching the pager's page 1, Finger Print.
                preferenceHelper.putValue(R.string.pref_is_fake_cover_selected, 2).apply();
                finish();
                return true;
            }
        });
    }
}
