/*
 * Reacts to an incoming OneSignal notification by logging its additional data and turning
 * OneSignal sound on or off from the payload's sound key.
 */
package samples.exoguru.gridlayout.push;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import samples.exoguru.gridlayout.helper.ErrorLogger;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {

        JSONObject data = notification.payload.additionalData;
        ErrorLogger.logError("OneSignalExample", "data: " + data);

        if (data != null) {
            // The null fallback means a payload without a sound key leaves the sound setting
            // unchanged.
            String customKey = data.optString("sound", null);

            if (customKey != null) {
                // Only "1" (case ignored) enables sound; any other value, such as "0" or an empty
                // string, disables it.
                if (customKey.equalsIgnoreCase("1")) {
                    OneSignal.enableSound(true);
                } else {
                    OneSignal.enableSound(false);
                }
            }
        }
    }
}
