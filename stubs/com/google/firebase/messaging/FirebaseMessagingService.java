/*
 * Stand-in for Firebase Cloud Messaging's service base class: real push delivery needs Google
 * Play services on a device, FCM's servers and the project's google-services keys, none of which
 * can be had here. Whoever delivers a message calls onMessageReceived on the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
