package com.dranoza.evnemex.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranoza.evnemex.R;

public class UnInstallAppProtectionReceiver extends DeviceAdminReceiver {

    @Override
    public final void onEnabled(Context context, Intent intent) {
        context.getString(R.string.admin_receiver_status, context.getString(R.string.admin_receiver_status_enabled));


    }
    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action == ACTION_DEVICE_ADMIN_DISABLE_REQUESTED || (action != null && action.equals(ACTION_DEVICE_ADMIN_DISABLE_REQUESTED))) {
            abortBroadcast();
        }
        super.onReceive(context, intent);
    }

    @Override
    public final CharSequence onDisableRequested(Context context, Intent intent) {
        return context.getString(R.string.admin_receiver_status_disable_warning);
    }

    @Override
    public final void onDisabled(Context context, Intent intent) {
        context.getString(R.string.admin_receiver_status, context.getString(R.string.admin_receiver_status_disabled));
    }



}
