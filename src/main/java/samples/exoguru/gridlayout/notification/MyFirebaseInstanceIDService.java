/*
 * Handles Firebase instance-ID token refreshes by reading the current token and passing it to
 * sendRegistrationToServer.
 */
package samples.exoguru.gridlayout.notification;

import com.google.firebase.iid.FirebaseInstanceId;

public class MyFirebaseInstanceIDService extends com.google.firebase.iid.FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    sendRegistrationToServer(refreshedToken);
  }

  private void sendRegistrationToServer(String token) {

  }
}
