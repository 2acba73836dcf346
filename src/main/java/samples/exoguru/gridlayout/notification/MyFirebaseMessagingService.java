package samples.exoguru.gridlayout.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import gharelu.upchar.R;
import samples.exoguru.gridlayout.MainActivity;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from FCM.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
      sendNotification(remoteMessage);

    }
  }

  /**
   * Create and show a simple notification containing the received FCM message.
   *
   * @param remoteMessage FCM message body received.
   */
  private void sendNotification(RemoteMessage remoteMessage) {
    Intent intent = new Intent(this, MainActivity.class);
    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // Request code 0 and the same intent every time make all notifications share one
    // PendingIntent. FLAG_ONE_SHOT lets it fire only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
        PendingIntent.FLAG_ONE_SHOT);

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
        .setContentTitle(getResources().getString(R.string.app_name))
        .setContentText(remoteMessage.getNotification().getBody())
        .setAutoCancel(true)
        .setSound(defaultSoundUri)
        .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // The fixed ID 0 makes each new message replace the previous notification instead of adding
    // another.
    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("MyFirebaseMsgService", "onCreate: ");

  }
}
