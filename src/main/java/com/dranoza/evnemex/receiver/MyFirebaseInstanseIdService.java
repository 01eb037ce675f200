package com.dranoza.evnemex.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanseIdService extends FirebaseMessagingService {
    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);
    }
}
