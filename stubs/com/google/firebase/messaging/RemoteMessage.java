/*
 * Stand-in for Firebase's RemoteMessage (see FirebaseMessagingService): a message built from its
 * notification title (null for a data-only message) and its data.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Notification notification;
    private final Map<String, String> data;

    public RemoteMessage(String title, Map<String, String> data) {
        this.notification = title == null ? null : new Notification(title);
        this.data = data;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
