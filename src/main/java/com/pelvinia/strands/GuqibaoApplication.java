package com.pelvinia.strands;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application class named in the manifest. It keeps the application context for code that
 * has no Context of its own (Toaster, the stock database, uploads, version checks).
 */
public class GuqibaoApplication extends Application {

    private static Context sAppContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sAppContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
        // An error that no observer takes (a quote poll interrupted as it stops, a request
        // subscribed without an error consumer) is logged instead of ending the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w("GuqibaoApplication", "Undelivered error", throwable);
            }
        });
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
