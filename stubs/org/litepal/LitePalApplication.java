// Replacement for LitePal (org.litepal): the application base class, written for this app. It only
// keeps the application as the context that DataSupport opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        // Gives null before onCreate; LitePal throws instead.
        return context;
    }
}
