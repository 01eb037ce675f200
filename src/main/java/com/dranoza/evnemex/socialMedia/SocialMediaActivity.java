/*
 * Lists eight site entries and a banner ad area, and opens the chosen site in
 * CommonSocialActivity. onCreate binds the views and registers this activity as the one click
 * listener for all eight entries; onClick maps the clicked view id to a single boolean extra.
 * onResume decides, on each return to the foreground, whether to hide the ad placeholder or
 * request a banner. Leaving by back or by the toolbar up button reports RESULT_OK with a "result"
 * extra of "back".
 */
package com.dranoza.evnemex.socialMedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import androidx.core.content.res.ResourcesCompat;

import app.evnemex.settingsui.FaceDownActivity;
import app.security.AppUtils;
import app.security.PreferenceHelper;

public class SocialMediaActivity extends FaceDownActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used as the context of the intent built in onClick.
     */
    public SocialMediaActivity activity;
    public TextView twitterView, instagramView, facebookView, youtubeView, linkedInView, pinterestView, tumblrView, gmailView;
    public RelativeLayout adsLayout;
    public FrameLayout bannerLayout;
    public TextView placeholderView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);
        AppUtils.setupToolbar(this, getResources().getString(R.string.title_social_media));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // Banner Ads
        bannerLayout = findViewById(R.id.llBanner);
        placeholderView = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        activity = SocialMediaActivity.this;
        twitterView = findViewById(R.id.txtTwitter);
        instagramView = findViewById(R.id.txtInstagram);
        facebookView = findViewById(R.id.txtFacebook);
        youtubeView = findViewById(R.id.txtYoutube);
        linkedInView = findViewById(R.id.txtLinkedIn);
        pinterestView = findViewById(R.id.txtPinterest);
        tumblrView = findViewById(R.id.txtTumblr);
        gmailView = findViewById(R.id.txtGmail);

        twitterView.setOnClickListener(this);
        instagramView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        youtubeView.setOnClickListener(this);
        linkedInView.setOnClickListener(this);
        pinterestView.setOnClickListener(this);
        tumblrView.setOnClickListener(this);
        gmailView.setOnClickListener(this);
    }

    @Override
    public final void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity; if it were
        // set afterwards it would not reach the caller.
        Intent intent = new Intent();
        intent.putExtra("result", "back");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A fresh intent per click carries only the clicked site's flag; a view id outside the
        // eight cases starts nothing.
        Intent intent = new Intent(activity, CommonSocialActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on this activity as
        // the site screen comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        switch (v.getId()) {

            case R.id.txtTwitter:

                intent.putExtra("is_twitter", true);
                startActivity(intent);
                break;

            case R.id.txtInstagram:

                intent.putExtra("is_instagram", true);
                startActivity(intent);
                break;

            case R.id.txtFacebook:

                intent.putExtra("is_facebook", true);
                startActivity(intent);
                break;

            case R.id.txtYoutube:

                intent.putExtra("is_youtube", true);
                startActivity(intent);
                break;

            case R.id.txtLinkedIn:

                intent.putExtra("is_linkedin", true);
                startActivity(intent);
                break;

            case R.id.txtPinterest:

                intent.putExtra("is_pinterest", true);
                startActivity(intent);
                break;

            case R.id.txtTumblr:

                intent.putExtra("is_tumblr", true);
                startActivity(intent);
                break;

            case R.id.txtGmail:

                intent.putExtra("is_gmail", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it returns the same "back" result as the
        // hardware key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so a network or preference change takes effect when the user
        // returns. Three cases: preference on hides the placeholder and paints the ad area with
        // the app background; preference off with network shows the placeholder and asks
        // AdsManager for a banner in bannerLayout; preference off without network behaves like the
        // first case.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderView.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                // show Ads
                placeholderView.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this, bannerLayout, placeholderView));
            } else {
                placeholderView.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }
    }
}
