/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): keeps the
 * topics this app instance has subscribed to, which tests read with getSubscribedTopics().
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Returns nothing, unlike Firebase, which subscribes asynchronously and returns a Task.
        topics.add(topic);
    }

    /** The subscribed topics (the live set: a test may clear it). */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
