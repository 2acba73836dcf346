package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal SDK's received notification (the SDK is not served here): d is its
 * payload, whose d is the message's additional data.
 */
public class q {

    public Payload d = new Payload();

    public static class Payload {
        public JSONObject d;
    }
}
