/*
 * Sets up process-wide state once, at application start. It stores the application context
 * statically and initializes the network, resource and content helpers. It also registers the
 * lifecycle handler, reads a zoom limit from resources, builds the Dagger component and, when
 * enabled by a resource flag, creates a Google Analytics tracker. All of this lives in static
 * fields, so getContext and getAppComponent return null until onCreate has run.
 */
package com.jaltetix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jaltetix.contentLoader.ContentLoader;
import com.jaltetix.injection.AppComponent;
import com.jaltetix.injection.AppModule;
import com.jaltetix.injection.DaggerAppComponent;
import com.jaltetix.manager.resourcemanager.impl.MagazineResourceManager;
import com.jaltetix.utils.LogUtils;
import com.jaltetix.utils.NetworkUtils;
import com.zeugmasolutions.localehelper.LocaleAwareApplication;

public class JaltetixApplication extends LocaleAwareApplication {

    /**
     * Keeps the 1.0f default when R.string.zoom_max_size cannot be parsed as a float.
     */
    public static float ZOOM_MAX_SIZE = 1.0f;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static AppComponent sAppComponent;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;
    //For setting horizontal or vertical orientation, where it is necessary.
    private static int pageOrientation;

    static {
        // Runs once when the class loads, before onCreate, so vector drawables from resources are
        // already enabled for anything inflated later.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    public static AppComponent getAppComponent() {
        return sAppComponent;
    }


    public static Context getContext() {
        return mContext;
    }


    public static int getPageOrientation() {
        return pageOrientation;
    }


    public static void setPageOrientation(int pageOrientation) {
        JaltetixApplication.pageOrientation = pageOrientation;
    }


    /**
     * Compares the stored value, not the device's current configuration. The default is 0, which
     * is not ORIENTATION_PORTRAIT, so this returns false until setPageOrientation is called.
     */
    public static boolean isOrientationPortrait() {
        return getPageOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // init runs before the component is built, so mContext and the helpers are ready first.
        init();

        AppModule appModule = new AppModule(this);
        sAppComponent = DaggerAppComponent.builder()
                .appModule(appModule)
                .build();
        initGoogleAnalytics();
    }


    private void initGoogleAnalytics() {
        if (getResources().getBoolean(R.bool.google_analytics_enabled)) {
            analytics = GoogleAnalytics.getInstance(this);
            getDefaultAnalyticsTracker();
        }
    }


    private void init() {
        mContext = getApplicationContext();

        NetworkUtils.init(this);
        MagazineResourceManager.initialize();
        ContentLoader.initialize(this);

        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        loadBasicInfo();
    }


    private void loadBasicInfo() {
        try {
            // Example: a string of "2.5" sets ZOOM_MAX_SIZE to 2.5f. A non-numeric string throws
            // NumberFormatException, which is caught and logged.
            ZOOM_MAX_SIZE = Float.valueOf(getContext().getResources().getString(R.string.zoom_max_size));
        } catch (Exception e) {
            LogUtils.d(getClass().getSimpleName(), "zoom_max_size can't get from string.xml message: ", e.getMessage());
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }


    /**
     * Lazily creates one tracker and shares it through a static field. The method is synchronized
     * so that concurrent first calls do not create two trackers.
     */
    synchronized public Tracker getDefaultAnalyticsTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

}
