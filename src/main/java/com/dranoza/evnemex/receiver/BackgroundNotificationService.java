package com.dranoza.evnemex.receiver;

import compat.QueuedWorkService;

import app.security.AppUtils;

public class BackgroundNotificationService extends QueuedWorkService {
    public static final int jobId = 0;

    @Override
    public final void onHandleWork() {
        AppUtils.scheduleDailyReminder(this, true);
    }
}
