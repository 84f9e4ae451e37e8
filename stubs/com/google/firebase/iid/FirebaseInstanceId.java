/*
 * Stand-in for Firebase's instance id (see com.google.firebase.messaging
 * .FirebaseMessagingService): the token that FCM would issue is made here, once, from a random
 * UUID, and kept for as long as the app's process lives.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
