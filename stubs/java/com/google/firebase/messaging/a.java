// Stand-in for FirebaseMessaging (com.google.firebase.messaging.FirebaseMessaging): keeps the subscribed topics.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class a {
    private static final a instance = new a();

    private final Set<String> topics = new HashSet<>();

    /** getInstance */
    public static a a() {
        return instance;
    }

    /** subscribeToTopic */
    public void a(String topic) {
        // Only recorded locally; Firebase subscribes on its servers.
        topics.add(topic);
    }
}
