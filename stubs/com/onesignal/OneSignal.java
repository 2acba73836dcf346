package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry point (the SDK is not served here). startInit gives
 * the init builder; its init() keeps the handlers and options for the process. No push service is
 * reached: the host hands messages to the kept handlers itself.
 */
public class OneSignal {

    public static NotificationReceivedHandler receivedHandler;
    public static NotificationOpenedHandler openedHandler;
    public static OSInFocusDisplayOption displayOption;
    /** The two flags given to the builder's a(boolean) and b(boolean). */
    public static boolean firstOption;
    public static boolean secondOption;
    /** Null until enableSound(boolean) is called. */
    public static Boolean soundEnabled;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableSound(boolean enable) {
        soundEnabled = enable;
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;
        private OSInFocusDisplayOption display;
        private boolean first;
        private boolean second;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            display = option;
            return this;
        }

        public Builder a(boolean value) {
            first = value;
            return this;
        }

        public Builder b(boolean value) {
            second = value;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
            displayOption = display;
            firstOption = first;
            secondOption = second;
        }
    }
}
