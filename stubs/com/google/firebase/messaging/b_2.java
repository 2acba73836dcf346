package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for Firebase's remote message (not served here at this API): a() the sender, b() the
 * data map, c() the notification part, null for a data-only message.
 */
public class b_2 {

    private final String from;
    private final Map<String, String> data;
    private final a_3 notification;

    public b_2(String from, Map<String, String> data, String body) {
        this.from = from;
        this.data = data;
        this.notification = body == null ? null : new a_3(body);
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }

    public a_3 c() {
        return notification;
    }

    public static class a_3 {
        private final String body;

        a_3(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
