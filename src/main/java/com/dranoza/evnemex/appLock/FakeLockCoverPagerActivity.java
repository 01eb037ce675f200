/*
 * Lets the user browse the fake cover styles in a ViewPager, one page per entry of the parallel
 * pageNumbers, pageLabels and pageImages arrays, with a row of dots marking the current page. The
 * start page is the stored cover selection minus one, so a stored 1 or 2 opens Force Close or
 * Finger Print and the default 3 opens None. PageChangeListener calls updateDots on each page
 * change. Back, including the toolbar arrow, goes to an interstitial ad instead of closing
 * directly.
 */
package com.dranoza.evnemex.appLock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;

import app.evnemex.settingsui.FaceDownActivity;

import app.adapter.FakeCoverPagerAdapter;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class FakeLockCoverPagerActivity extends FaceDownActivity {

    public TextView placeholderView;
    public RelativeLayout adsLayout;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public String[] pageLabels;
    public String[] pageNumbers;
    public TextView[] dotViews;
    public FakeCoverPagerAdapter pagerAdapter;
    /**
     * Created with the field so it can hold this activity; onCreate registers it with the pager.
     */
    public PageChangeListener pageChangeListener = new PageChangeListener(this);

    public static final int defaultIndex = 0;
    public FrameLayout bannerContainer;
    public int[] pageImages;

    /**
     * Redraws the pages for any returning result, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity does not finish here; it shows a progress dialog
        // and hands off to AdsManager.
        AppUtils.showProgressDialog(this);
        AdsManager.showInterstitialCommonAd(this, false, true, -1, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_cover_pager);
        AppUtils.setupToolbar(this, "Fake Cover Protection");

        bannerContainer = findViewById(R.id.llBanner);
        placeholderView = findViewById(R.id.tvPlaceholder);
        adsLayout = findViewById(R.id.layout_ads);

        // Three outcomes: isSbsAdsEnabled hides the placeholder, a network shows a banner in
        // bannerContainer, and no network hides the placeholder; both hiding paths paint the ads
        // area with the app background.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            placeholderView.setVisibility(View.GONE);
            adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                placeholderView.setVisibility(View.VISIBLE);
                AdsManager.showBannerAd(new AdModel(this, bannerContainer, placeholderView));
            } else {
                placeholderView.setVisibility(View.GONE);
                adsLayout.setBackgroundColor(getResources().getColor(R.color.app_background));
            }
        }

        dotsLayout = findViewById(R.id.layoutDots);
        // The three arrays are parallel and must stay the same length; the dot count follows
        // pageLabels.
        pageNumbers = new String[]{"1", "2", "3"};
        pageLabels = new String[]{"Force Close", "Finger Print", "None"};
        pageImages = new int[]{R.mipmap.dialog, R.mipmap.ic_fp, R.mipmap.image_none};
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new FakeCoverPagerAdapter(this, pageNumbers, pageLabels, pageImages);
        viewPager.setAdapter(pagerAdapter);

        // Dots are drawn for the saved page before the listener is attached; for example, a stored
        // 2 gives index 1. Valid stored values are 1 to 3.
        updateDots(new PreferenceHelper(this).getIntForKey(R.string.pref_is_fake_cover_selected, 3) - 1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(new PreferenceHelper(this).getIntForKey(R.string.pref_is_fake_cover_selected, 3) - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow takes the same ad path as the back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * position must be a valid page index; it indexes dotViews and both color arrays, which
     * therefore need more than position entries.
     */
    public void updateDots(int position) {
        // Rebuilds every dot on each call rather than recoloring existing ones.
        dotViews = new TextView[pageLabels.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps the row at one dot per page across repeated calls.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            // Every dot takes the selected page's inactive color, e.g. position 1 gives all dots
            // inactiveColors[1] and dot 1 activeColors[1].
            dotViews[i].setTextColor(inactiveColors[position]);
            dotsLayout.addView(dotViews[i]);
        }
        if (dotViews.length > 0)
            dotViews[position].setTextColor(activeColors[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and returns the default result.
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

}
