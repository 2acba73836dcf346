package samples.exoguru.gridlayout.push;

import com.onesignal.q;
import com.onesignal.z;

import org.json.JSONObject;

import samples.exoguru.gridlayout.helper.ErrorLogger;

public class NotificationReceivedHandler implements z.g {

    @Override
    public void a(q notification) {

        JSONObject data = notification.d.d;
        ErrorLogger.logError("OneSignalExample", "data: " + data);

        // A missing payload or sound key leaves things unchanged. Any value other than "1", in any
        // case, passes false.
        if (data != null) {
            String customKey = data.optString("sound", null);

            if (customKey != null) {
                if (customKey.equalsIgnoreCase("1")) {
                    z.c(true);
                } else {
                    z.c(false);
                }
            }
        }
    }
}
