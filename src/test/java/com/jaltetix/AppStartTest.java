package com.jaltetix;

import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;

import com.jaltetix.activity.FragmentChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The app's start under Robolectric, its host here: the host makes JaltetixApplication from the
 * manifest, then the launcher activity opens. Prints what it saw. The JCSIP server is the one that
 * -Djcsip.url names, else a local test server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherResumes() throws Exception {
        if (System.getProperty("jcsip.url") == null) {
            TestServer.reset();
        }
        JaltetixApplication application = (JaltetixApplication) RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + application.getClass().getName()
                + ", package " + application.getPackageName());
        assertSame(application, JaltetixApplication.getAppComponent().context());
        System.out.println("AppComponent built; ZOOM_MAX_SIZE " + JaltetixApplication.ZOOM_MAX_SIZE);
        assertEquals(3.0f, JaltetixApplication.ZOOM_MAX_SIZE, 0f);
        Field tracker = JaltetixApplication.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        assertNotNull(tracker.get(null));
        System.out.println("Analytics tracker made");

        ActivityController<FragmentChangeActivity> controller =
                Robolectric.buildActivity(FragmentChangeActivity.class).setup();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
        System.out.println("Launcher " + controller.get().getClass().getSimpleName() + " resumed");
        controller.pause().stop().destroy();
    }
}
