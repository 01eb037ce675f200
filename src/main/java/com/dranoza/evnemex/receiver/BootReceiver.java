package com.dranoza.evnemex.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClass(context, BackgroundNotificationService.class);
        // Create ComponentName for service that will be
        //associated with job
        ComponentName mService = new ComponentName(context, BackgroundNotificationService.class);


        // Queue up the work
        synchronized (JobIntentService.lock) {
            JobIntentService.WorkEnqueuer work =
                    JobIntentService.getWorkEnqueuer(context, mService, true, 1000);
            work.ensureJobId(1000);
            //send the intent wrapper with the work
            work.enqueueWork(intent);
        }
    }
}
