package com.dranoza.evnemex.ads;

import android.net.Uri;

import app.ui.AttrIds;

public class Utils {

    public static String getImgURL(int resId) {
        return Uri.parse("android.resource://" + AttrIds.class.getPackage().getName() + "/" + resId).toString();
    }
}
