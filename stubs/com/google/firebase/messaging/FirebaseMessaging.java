// Stand-in for Firebase Cloud Messaging's client (no registry serves it here, and the push service
// is not rebuilt): it keeps the topics the app subscribes to, so a run or a test can see them.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Only records the topic, whereas the library's call returns a Task and registers with the
        // push service.
        topics.add(topic);
    }

    /** The topics subscribed to so far. */
    public Set<String> topics() {
        return topics;
    }
}
