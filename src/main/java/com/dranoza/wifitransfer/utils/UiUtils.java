/*
 * Static UI helpers for unit conversion, access to the application context, a single shared
 * progress dialog and a two-second vibration.
 */
package com.dranoza.wifitransfer.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;

import com.dranoza.wifitransfer.base.App2;

public class UiUtils
{
    static ProgressDialog progressDialog;

    public static float dpToPx(Resources r, float dp) {
        // The added 0.5 rounds when the caller casts to int: dp 10.4 at density 1.5 gives 15.6 +
        // 0.5 = 16.1, which casts to 16.
        return (dp * (r.getDisplayMetrics().density)) + 0.5f;
    }
    public static Context getContext() {
        return App2.getAppContext();
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context, String msg) {
        // Replaces the shared reference without dismissing a dialog already showing, so
        // dismissProgress reaches only the newest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static float spToPx(Resources r, float sp) {
        // No rounding offset is added here, unlike dpToPx.
        return sp * r.getDisplayMetrics().scaledDensity;
    }
    public static void vibrate(String text) {
        Vibrator vibrator = (Vibrator) UiUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        long milliseconds = 2000;
        vibrator.vibrate(milliseconds);
    }

}
