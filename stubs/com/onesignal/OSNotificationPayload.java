package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal SDK's notification payload (the SDK is not served here):
 * additionalData is the message's data.
 */
public class OSNotificationPayload {

    public JSONObject additionalData;
}
