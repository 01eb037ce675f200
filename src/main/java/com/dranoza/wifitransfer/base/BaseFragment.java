/*
 * Base for fragments that build their layout through createView, bind a shared set of header,
 * badge and ad views by fixed ids, and pass item lists to the host activity. On creation the host
 * activity is cast to ItemListener. onCreateView stores the root view, binds the views and loads a
 * banner ad. onActivityCreated then runs the listener, data and view hooks. updateBadge shows or
 * hides a count panel and resets the layout of the host's floating menu.
 */
package com.dranoza.wifitransfer.base;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.WifiTransferActivity;
import com.dranoza.wifitransfer.control.ItemListener;
import com.dranoza.wifitransfer.model.UserFile;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    /**
     * The returned view must contain the views that initViews looks up by id, since updateBadge
     * uses contentLayout and countText directly.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    public View rootView;
    public ItemListener activity;
    public ImageView leftIcon,rightIcon;
    public Button actionButton;

    private LinearLayout contentLayout;
    private TextView countText;

    public void initActivity() {

        // Throws ClassCastException if the host activity does not implement ItemListener; it runs
        // from onCreate, before the view exists.
        activity = (ItemListener) getActivity();
    }

    public void initViews() {

        contentLayout = rootView.findViewById(ViewIds.contentLayout);
        countText = rootView.findViewById(ViewIds.countText);
        actionButton = rootView.findViewById(ViewIds.actionButton);
        leftIcon = rootView.findViewById(ViewIds.leftIcon);
        rightIcon = rootView.findViewById(ViewIds.rightIcon);

        loadAd();
    }

    public void loadAd() {
        // Any failure here, including a missing ad view, is swallowed by the empty catch, so the
        // fragment still shows without the ad.
        try {

            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String deviceId = WifiTransferActivity.md5(android_id).toUpperCase();

            Log.v("TAG","Device_id-->"+deviceId+"--false");

            AdView mAdView = rootView.findViewById(ViewIds.adView);
            Bundle extras = new Bundle();
            extras.putInt("rdp", 1);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            mAdView.loadAd(adRequest);

            // The ad view is made visible only once an ad has loaded.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e){
        }
    }

    public void updateList(ArrayList<UserFile> list) {
        // Hands the list to the host activity, then hides the badge by passing zero.
        activity.onItemsReady(list);
        updateBadge(0);
    }

    public void updateBadge(int count) {

        // Both branches give the host's fabMenu full-size params; only a positive count adds a
        // bottom margin of 100. For example, a count of 3 sets the margin, shows the panel and
        // sets the text to "3", while 0 or a negative count hides the panel with no margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (count > 0) {
            params.setMargins(0, 0, 0 ,100);

            ((WifiTransferActivity)getActivity()).fabMenu.setLayoutParams(params);
            contentLayout.setVisibility(View.VISIBLE);
            countText.setText("" + count);
        } else {
            ((WifiTransferActivity)getActivity()).fabMenu.setLayoutParams(params);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Runs after onCreateView has bound the views; the order here is listeners, data, views,
        // unlike BaseActivity.
        setupListeners();
        setupData();
        setupViews();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        initViews();
        return rootView;
    }

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void setupData() {

    }
}
