/*
 * Runs when a OneSignal notification is opened. It starts MainActivity from the application
 * context, with an extra marking the launch as coming from a notification, and logs the button id
 * when the open came from an action button.
 */
package samples.exoguru.gridlayout.push;

import android.content.Intent;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import samples.exoguru.gridlayout.AppApplication;
import samples.exoguru.gridlayout.MainActivity;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private String notificationAction = "notificationOpened";
    
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;

        // Open the main screen when the notification is tapped
        Intent notificationIntent = new Intent(AppApplication.getInstance(), MainActivity.class);
        // NEW_TASK is required because the activity is started from the application context;
        // REORDER_TO_FRONT brings an existing MainActivity forward.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        notificationIntent.putExtra("notification", true);

        AppApplication.getInstance().startActivity(notificationIntent);

        // Only an action-button press logs; a plain tap on the notification does not.
        if(actionType == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
    }
}
