/*
 * Test support shared by the app's Robolectric tests: startServer runs in each setUp and
 * endProcess in each tearDown. The settle methods are called between steps that start background
 * or posted work. The server's api and public addresses are written where the app reads them, so
 * every request in a test reaches that test's own server.
 */
package samples.exoguru.gridlayout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import samples.exoguru.gridlayout.api.ApiClient;
import samples.exoguru.gridlayout.helper.AppPrefs;

/**
 * What a device gives the app and Robolectric does not: a signed package (AppPrefs.getSignatureHash
 * reads it for every API request), Retrofit's Android platform (callbacks on the main thread) and a
 * fresh process per run (the app's static database handle and preferences). Also starts the content
 * server stand-in and points the app at it, as the api_url setting and the public config address.
 */
final class Host {

    static ContentServer startServer() throws Exception {
        Context app = AppApplication.getInstance();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0a1b2c3d")};
        String vm = System.getProperty("java.vm.name");
        // Class.forName initializes Retrofit's Platform while the VM name reads Dalvik, so the
        // platform picked then stays for the run; the finally block restores the real name either
        // way.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Port 0 lets the server take any free port, which its URL methods report.
        ContentServer server = new ContentServer(0, ContentServer.DATA_FILE);
        AppPrefs.setApiUrl(app, server.apiUrl());
        // Reset so the next requests are built against the address just stored.
        ApiClient.resetAuthRetrofit();
        ApiClient.publicRetrofitBuilder.baseUrl(server.publicUrl());
        return server;
    }

    /** Lets background work (AsyncTask, HTTP) run and runs what it posted to the main thread. */
    static void settle() throws InterruptedException {
        settleUntil(() -> false, 8);
    }

    /** Settles until done holds (for at most 10 s), then a little longer for what follows it. */
    static void settleUntil(BooleanSupplier done) throws InterruptedException {
        settleUntil(done, 250);
        settle();
    }

    private static void settleUntil(BooleanSupplier done, int rounds) throws InterruptedException {
        // Each round sleeps 40 ms for other threads and then runs 20 ms of main looper time. 250
        // rounds bound the wait near 10 s of sleep, and 8 rounds give about a third of a second.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Ends the "process": the next test's application starts without the statics of this one. */
    static void endProcess() throws Exception {
        if (ArticleDbHelper.database != null) {
            ArticleDbHelper.database.close();
            ArticleDbHelper.database = null;
        }
        Field instance = ArticleDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field prefs = AppPrefs.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }
}
