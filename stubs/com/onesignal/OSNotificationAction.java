package com.onesignal;

/**
 * Stand-in for the OneSignal SDK's notification action (the SDK is not served here): type is what
 * the user did, actionID the id of the button pressed.
 */
public class OSNotificationAction {

    public ActionType type = ActionType.Opened;
    public String actionID;

    public enum ActionType {
        Opened, ActionTaken
    }
}
