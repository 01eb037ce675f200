package com.dranoza.evnemex.ads;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * One ad slot of a screen: the activity, the container the ad goes into and the placeholder text
 * shown until an ad fills it (AdsManager hides it when none does).
 */
public class AdModel {

    private final Activity activity;
    private final View layout;
    private final TextView tv_placeholder;

    public AdModel(Activity activity, View layout, TextView tv_placeholder) {
        this.activity = activity;
        this.layout = layout;
        this.tv_placeholder = tv_placeholder;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getLayout() {
        return layout;
    }

    public TextView getTv_placeholder() {
        return tv_placeholder;
    }
}
