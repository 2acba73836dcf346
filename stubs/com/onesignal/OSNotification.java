package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's received notification (the SDK is not served here).
 */
public class OSNotification {

    public OSNotificationPayload payload = new OSNotificationPayload();
}
