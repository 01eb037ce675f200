package com.dranoza.evnemex.receiver;

import androidx.core.app.JobIntentService;

import app.security.AppUtils;

public class BackgroundNotificationService extends JobIntentService {
    public static final int jobId = 0;

    @Override
    public final void onHandleWork() {
        AppUtils.scheduleDailyReminder(this, true);
    }
}
