package com.dranoza.evnemex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;

import app.security.AppUtils;
import app.security.PreferenceHelper;

public class CustomOutgoingCallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean dialLaunch = prefs.getBoolean("pref_key_dial_launch", false);
        boolean isReminderAppShow = AppUtils.cachedFlag;
        String phonenumber = null;
        if (intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) != null) {
            phonenumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        }
        String pwd = PreferenceHelper.getPassword(context);
        // The dial code set with the lock password, else the default code.
        String dialPwd = new PreferenceHelper(context).getStringForKey(R.string.pref_key_dial_launch_number);
        if (dialPwd == null || dialPwd.isEmpty()) dialPwd = context.getString(R.string.pref_def_dial_launch_number);
        if (dialLaunch || isReminderAppShow) {
            if (phonenumber != null) {
                if (phonenumber.equals(pwd) || phonenumber.equals(dialPwd)) {
                    setResultData(null);
                    Intent launchIntent = new Intent(context, SplashActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }
        }

    }
}
