package com.dranoza.evnemex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.security.AppUtils;

public class ScheduledNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppUtils.showRandomReminderNotification(context);
    }

}
