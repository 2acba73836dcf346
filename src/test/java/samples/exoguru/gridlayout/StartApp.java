package samples.exoguru.gridlayout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import gharelu.upchar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/**
 * The app's start in its host (README): Robolectric starts AppApplication and the launcher activity,
 * with the content server stand-in up and the api_url setting pointing at it, and this prints what
 * the first screen shows. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = Host.startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        System.out.println("Content server stand-in: " + server.apiUrl());
        System.out.println("Splash finished: " + splash.isFinishing() + ", showing "
                + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
        System.out.println("Category grid (" + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount()
                + " columns): " + LaunchTest.gridNames(main));
        server.stop();
    }
}
