/*
 * Checks what application start leaves behind, the launch path from Splash to the category grid,
 * and when ArticleDbHelper copies its database again. Each test runs on a new application.
 * tearDown ends the process, so one test's database handle and preferences don't reach the next.
 */
package samples.exoguru.gridlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import gharelu.upchar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import samples.exoguru.gridlayout.push.NotificationOpenedHandler;
import samples.exoguru.gridlayout.push.NotificationReceivedHandler;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    static List<String> gridNames(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Reads only the children the grid has laid out, so it lists the categories shown on
        // screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_species)).getText().toString());
        }
        return names;
    }

    @Test
    public void launchCopiesDatabaseRegistersPushAndOpensTheCategoryGrid() {
        AppApplication app = AppApplication.getInstance();
        // Starting the application alone copies the database file and sets up both push services.
        assertTrue(app.getDatabasePath("ayurvedicdb.sqlite").exists());
        assertTrue(AppApplication.isShowAds());
        // Topic 1.5 must be subscribed, and OneSignal must hold the app's two handlers, with
        // in-focus messages shown as notifications.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("1.5"));
        assertTrue(OneSignal.receivedHandler instanceof NotificationReceivedHandler);
        assertTrue(OneSignal.openedHandler instanceof NotificationOpenedHandler);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.displayOption);
        assertTrue(OneSignal.firstOption && OneSignal.secondOption);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash starts MainActivity and finishes itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Default screens get two columns; largeScreenGridHasThreeColumns shows that large ones
        // get three.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("बालों की देखभाल", "त्वचा की देखभाल", "पेट के रोग", "सर्दी खांसी"),
                gridNames(main));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenGridHasThreeColumns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void databaseIsCopiedOnFirstRunAndAfterAVersionChangeOnly() {
        AppApplication app = AppApplication.getInstance();
        ArticleDbHelper db = new ArticleDbHelper(app);
        // A favourite set before a prepare with an unchanged version survives, so no copy took
        // place.
        ArticleDbHelper.setFavorite(1, 1);
        db.prepareDatabase(false);
        assertEquals(1, ArticleDbHelper.getFavorites().size());

        // Storing an older version name under Current Version makes the next prepare copy the file
        // again, which drops the favourite.
        app.getSharedPreferences("MiscPrefsFile", 0).edit().putString("Current Version", "0.9").commit();
        db.prepareDatabase(false);
        assertEquals(0, ArticleDbHelper.getFavorites().size());

        ArticleDbHelper.setFavorite(1, 1);
        // Closing the handle before deleting the file lets the next prepare find no database and
        // copy it afresh.
        ArticleDbHelper.database.close();
        assertTrue(new File(app.getDatabasePath("ayurvedicdb.sqlite").getPath()).delete());
        db.prepareDatabase(false);
        assertEquals(0, ArticleDbHelper.getFavorites().size());
        // The fresh copy still carries the main categories.
        assertFalse(ArticleDbHelper.getMainCategoryNames().isEmpty());
    }
}
