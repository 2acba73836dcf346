package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's open result (the SDK is not served here): action is the action
 * taken.
 */
public class OSNotificationOpenResult {

    public OSNotificationAction action = new OSNotificationAction();
}
