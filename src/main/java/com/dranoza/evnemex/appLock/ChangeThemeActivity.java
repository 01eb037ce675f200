/*
 * Shows the lock themes in a three-column grid and marks the one currently chosen. Each onResume
 * reads the theme list as JSON from preferences; on first use it parses the bundled theme resource
 * and saves it there, so later visits read the stored copy. The saved selected theme is matched
 * against the list with equals, and a new ThemeAdapter is built on every resume. A native ad is
 * shown under the grid only when PreferenceHelper.isSbsAdsEnabled is false and a network is
 * available.
 */
package com.dranoza.evnemex.appLock;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.model.Theme;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.ThemeAdapter;
import app.security.AppUtils;
import app.security.PreferenceHelper;
import app.evnemex.settingsui.FaceDownActivity;
import theme.ThemeListType;

public class ChangeThemeActivity extends FaceDownActivity {

    public FrameLayout frameNative;

    public TextView tvNativePlaceholder;

    public RecyclerView recyclerView;

    @Override
    public final void onBackPressed() {
        AppUtils.showProgressDialog(this);
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            super.onBackPressed();
        } else {
            AdsManager.showInterstitialCommonAd(this, Boolean.FALSE, Boolean.TRUE, -1, null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_theme);
        AppUtils.setupToolbar(this, getResources().getString(R.string.change_theme));
        this.frameNative = findViewById(R.id.frameNative);
        this.tvNativePlaceholder = findViewById(R.id.tvNativePlaceholder);
        RecyclerView recyclerView = findViewById(R.id.theme_recycler_view);
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        // Three columns; no adapter is set here because onResume builds it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        ArrayList arrayList;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        Gson gson = new Gson();
        // The pref_themes key acts as the first-run marker: absent, it is filled from the bundled
        // resource and applied, so the list only comes from the resource once.
        if (preferenceHelper.getStringForKey(R.string.pref_themes) != null) {
            arrayList = (ArrayList) gson.fromJson(preferenceHelper.getStringForKey(R.string.pref_themes), new ThemeListType().getType());
        } else {
            arrayList = (ArrayList) gson.fromJson(AppUtils.readThemeResource(this), new ThemeListType().getType());
            preferenceHelper.putValue(R.string.pref_themes, new Gson().toJson(arrayList));
            preferenceHelper.apply();
        }
        // When no selected theme is stored, the Gson result is null and the selected flags stay as
        // they were read from the JSON.
        Theme theme = new Gson().fromJson(preferenceHelper.getStringForKey(R.string.pref_theme), Theme.class);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Theme listedTheme = (Theme) it.next();
            if (theme != null) {
                if (theme.equals(listedTheme)) {
                    listedTheme.setSelected(true);
                } else {
                    listedTheme.setSelected(false);
                }
            }
        }
        // A new adapter is created on each resume, so the selection marks reflect any choice made
        // on another screen.
        ThemeAdapter themeAdapter = new ThemeAdapter(this, arrayList);
        this.recyclerView.setAdapter(themeAdapter);
        themeAdapter.notifyDataSetChanged();
        super.onResume();
        // The placeholder is shown only while a native ad is requested, that is when
        // isSbsAdsEnabled is false and the network is up.
        if (PreferenceHelper.isSbsAdsEnabled(this)) {
            this.tvNativePlaceholder.setVisibility(View.GONE);
        } else if (AppUtils.isNetworkAvailable(this)) {
            this.tvNativePlaceholder.setVisibility(View.VISIBLE);
            AdsManager.showSqureCommonAd(new AdModel(this, this.frameNative, this.tvNativePlaceholder));
        } else {
            this.tvNativePlaceholder.setVisibility(View.GONE);
        }
    }
}
