package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's open result (the SDK is not served here): b is the action taken.
 */
public class s {

    public r b = new r();
}
