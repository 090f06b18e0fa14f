// Stand-in for Firebase Cloud Messaging (not served here): logs the topics subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Only logs, whereas Firebase subscribes and returns a Task.
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
