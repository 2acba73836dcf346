package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry point (the SDK is not served here). a(Context) gives
 * the init builder; its a() keeps the handlers and options for the process. No push service is
 * reached: the host hands messages to the kept handlers itself.
 */
public class z {

    public static g receivedHandler;
    public static f openedHandler;
    public static h displayOption;
    /** The two flags given to the builder's a(boolean) and b(boolean). */
    public static boolean firstOption;
    public static boolean secondOption;
    /** Null until c(boolean) is called. */
    public static Boolean soundEnabled;

    public interface f {
        void a(s result);
    }

    public interface g {
        void a(q notification);
    }

    public enum h {
        Notification
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static void c(boolean enable) {
        soundEnabled = enable;
    }

    public static class a_2 {
        private g received;
        private f opened;
        private h display;
        private boolean first;
        private boolean second;

        public a_2 a(g handler) {
            received = handler;
            return this;
        }

        public a_2 a(f handler) {
            opened = handler;
            return this;
        }

        public a_2 a(h option) {
            display = option;
            return this;
        }

        public a_2 a(boolean value) {
            first = value;
            return this;
        }

        public a_2 b(boolean value) {
            second = value;
            return this;
        }

        public void a() {
            receivedHandler = received;
            openedHandler = opened;
            displayOption = display;
            firstOption = first;
            secondOption = second;
        }
    }
}
