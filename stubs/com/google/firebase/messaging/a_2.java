package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's messaging entry point (not served here at this API): a() the instance,
 * a(String) subscribes to a topic. No server is reached; the subscribed topics are kept.
 */
public class a_2 {

    private static final a_2 instance = new a_2();
    public final Set<String> topics = new LinkedHashSet<>();

    public static a_2 a() {
        return instance;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
