/*
 * Base Application that stores itself in a static field when created, so any code can get an
 * application Context through getAppContext().
 */
package samples.exoguru.gridlayout;

import android.app.Application;
import android.content.Context;

public class AppContextApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
