/*
 * Application class that, when created, records itself as the process-wide instance, prepares the
 * shared ArticleDbHelper database, subscribes to a messaging topic, switches ads on and starts
 * OneSignal push handling with the notification handlers. Other classes read its static state: the
 * ads flag through isShowAds and setShowAds, and the database through getInstance().getDb().
 */
package samples.exoguru.gridlayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import samples.exoguru.gridlayout.push.NotificationOpenedHandler;
import samples.exoguru.gridlayout.push.NotificationReceivedHandler;

public class AppApplication extends AppContextApplication {

    /**
     * Starts false and is set true in onCreate; InterstitialAdActivity sets it back to false once
     * it shows an interstitial, so later screens skip the ad.
     */
    private static boolean showAds = false;
    private static AppApplication instance;
    public static boolean ready = false;
    String user = "jdoe";

    public static AppApplication getInstance() {
        return instance;
    }


    public static void setShowAds(boolean value) {
        showAds = value;
    }

    public static boolean isShowAds() {
        return showAds;
    }

    private void initOneSignal() {
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationReceivedHandler()).setNotificationOpenedHandler(new NotificationOpenedHandler()).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).a(true).b(true).init();
    }


    public ArticleDbHelper getDb() {
        return db;
    }

    private ArticleDbHelper db;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ready = true;
        db = ArticleDbHelper.getInstance(this);
        // The application prepares the database with true, while every activity here calls
        // prepareDatabase(false) on its own helper.
        db.prepareDatabase(true);
        FirebaseMessaging.getInstance().subscribeToTopic("1.5");
        setShowAds(true);
        initOneSignal();
    }
}
