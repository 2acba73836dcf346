/*
 * Covers the push paths: Firebase messages turned into notifications, the OneSignal received and
 * opened handlers, and the screens they lead to. Also covers the back-press interstitial and the
 * snackbar-aware button behaviour in Description. The OneSignal handlers are the ones the
 * application registers at start, so tests reach them through OneSignal's static fields. tearDown
 * ends the process, so those registrations and the app's statics start fresh next time.
 */
package samples.exoguru.gridlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import gharelu.upchar.R;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import samples.exoguru.gridlayout.activity.CategoryActivity;
import samples.exoguru.gridlayout.notification.MyFirebaseInstanceIDService;
import samples.exoguru.gridlayout.notification.MyFirebaseMessagingService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * Builds a notification whose additional data is the given JSON, or null when json is null,
     * and hands it to the registered receive handler.
     */
    private static void receive(String json) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload.additionalData = json == null ? null : new JSONObject(json);
        OneSignal.receivedHandler.notificationReceived(notification);
    }

    @Test
    public void firebaseMessageWithABodyPostsANotificationThatOpensMainAndDataOnlyPostsNone() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE));
        // A message with data but no body posts nothing.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), null));
        assertEquals(0, notifications.size());

        // A message with a body posts one notification titled with the app name and carrying the
        // body as its text; tapping it opens MainActivity.
        service.onMessageReceived(new RemoteMessage("sender", Collections.<String, String>emptyMap(), "Drink warm water"));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Gharelu Upchar", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Drink warm water", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // Token refresh is only run, to show that it completes without an exception.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
    }

    @Test
    public void oneSignalSoundDataTurnsSoundOnOrOffAndLeavesItOtherwise() throws Exception {
        // Clearing the flag first lets a null result prove that the first two messages left it
        // alone.
        OneSignal.soundEnabled = null;
        receive("{\"other\":\"1\"}");
        receive(null);
        assertNull(OneSignal.soundEnabled);
        // A sound value of 1 turns sound on; any other value, here yes, turns it off.
        receive("{\"sound\":\"1\"}");
        assertTrue(OneSignal.soundEnabled);
        receive("{\"sound\":\"yes\"}");
        assertFalse(OneSignal.soundEnabled);
    }

    @Test
    public void openedNotificationStartsMainWhichOpensTheLatestDataOnTop() {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        // An opened notification with a taken action starts MainActivity from the application,
        // with notification set to true.
        result.action.type = OSNotificationAction.ActionType.ActionTaken;
        OneSignal.openedHandler.notificationOpened(result);
        Intent toMain = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("notification", false));

        // Splash passes the notification flag on to the activity it starts.
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent().putExtra("notification", true)).setup().get();
        assertTrue(shadowOf(splash).getNextStartedActivity().getBooleanExtra("notification", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // With the flag set, MainActivity goes straight on to CategoryActivity.
        Intent toLatest = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), toLatest.getComponent().getClassName());
    }

    @Test
    public void backShowsTheInterstitialOncePerProcessAndFinishesEitherWay() {
        SubCategory first = Robolectric.buildActivity(SubCategory.class).setup().get();
        // The first back press shows the interstitial and clears the show-ads flag, and the screen
        // finishes as well.
        first.onBackPressed();
        assertFalse(AppApplication.isShowAds());
        assertTrue(first.isFinishing());

        SubCategory second = Robolectric.buildActivity(SubCategory.class).setup().get();
        // The second back press, with the flag already cleared, still finishes.
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void fabRisesWhileASnackbarShowsAndNeverSinksBelowItsPlace() {
        // Description opens at content 1 of main category 1, under the keys that
        // SubCategoryAdapter writes.
        Intent article = new Intent().putExtra("postion", 1).putExtra("mainId", 1);
        Description description = Robolectric.buildActivity(Description.class, article).setup().get();
        FloatingActionButton fab = description.findViewById(R.id.fab);
        CoordinatorLayout parent = description.findViewById(R.id.parent);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        assertTrue(behavior instanceof FloatingActionButtonBehavior);

        View snackbar = Snackbar.make(parent, "Saved", Snackbar.LENGTH_LONG).getView();
        // The behaviour depends on snackbar views only, not on the pager.
        assertTrue(behavior.layoutDependsOn(parent, fab, snackbar));
        assertFalse(behavior.layoutDependsOn(parent, fab, description.findViewById(R.id.pager)));
        snackbar.layout(0, 0, 320, 48);
        // With the snackbar 48 high at translation 0, the button moves up by 48. Once the snackbar
        // drops by 60, 60 minus 48 would move the button down 12, but it is held at 0, so it never
        // goes below its place.
        behavior.onDependentViewChanged(parent, fab, snackbar);
        assertEquals(-48f, fab.getTranslationY(), 0f);
        snackbar.setTranslationY(60);
        behavior.onDependentViewChanged(parent, fab, snackbar);
        assertEquals(0f, fab.getTranslationY(), 0f);
    }
}
