package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's notification action (the SDK is not served here): a is what the
 * user did, b the id of the button pressed.
 */
public class r {

    public a_2 a = a_2.Opened;
    public String b;

    public enum a_2 {
        Opened, ActionTaken
    }
}
