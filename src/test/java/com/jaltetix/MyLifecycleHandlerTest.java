/*
 * Launches FragmentChangeActivity against TestServer and checks which re-login and library sync
 * requests follow from the stored login state. Each test seeds preferences and server answers,
 * starts the activity, then waits on recorded requests or library state. setUp clears answers,
 * requests, lifecycle counters and library data, so earlier tests cannot leak in.
 */
package com.jaltetix;

import static com.jaltetix.TestServer.answer;
import static com.jaltetix.TestServer.json;
import static com.jaltetix.manager.auth.AuthManagerTest.HASH;
import static com.jaltetix.manager.auth.AuthManagerTest.answerLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltetix.activity.FragmentChangeActivity;
import com.jaltetix.activity.PrivateContentActivity;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.manager.LibraryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyLifecycleHandlerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        LibraryManager.getInstance().clearAllData();
    }

    private static ActivityController<FragmentChangeActivity> start() {
        return Robolectric.buildActivity(FragmentChangeActivity.class).setup();
    }

    private static void storeJaltetixLogin(String password) {
        SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", "Jaltetix");
        SharedPreferenceUtils.storeStringInPreference("USER_EMAIL", "rita@example.com");
        // Unlike the plain stores, the password goes through the encoding store; compare the raw
        // value written in undecryptablePasswordClearsTheLoginData.
        SharedPreferenceUtils.storeAndEncodeStringInPreference("USER_PASSWORD", password);
    }

    @Test
    public void foregroundLogsInAgainWithTheStoredPassword() {
        answerLogin("{\"error\":0}", "1");
        storeJaltetixLogin("pw");
        // A notification token is stored so that the end of the test can check the re-login does
        // not send a device link request anyway.
        SharedPreferenceUtils.storeStringInPreference("NOTIFICATION_TOKEN", "tok");

        start();

        String login = TestServer.awaitBody("user/login");
        // Values are matched with the newline and carriage return around them, so only whole
        // fields match. The password must arrive as HASH, not as the stored plain text.
        assertTrue(login.contains("\nrita@example.com\r") && login.contains("\n" + HASH + "\r"));
        // The login must be followed by library id 12 reaching the download state within waitFor's
        // five-second limit.
        TestServer.waitFor(() -> !LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
        TestServer.awaitRequest("subscription/");
        assertTrue(TestServer.requests("device/linkDevice").isEmpty());
    }

    @Test
    public void socialProviderLogsInSociallyAndFirstStartOnlySyncs() throws Exception {
        answer("user/social/login", json("{\"error\":0}"));
        SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", "Twitter");
        SharedPreferenceUtils.storeStringInPreference("USER_ID", "42");
        SharedPreferenceUtils.storeStringInPreference("FULL_NAME", "Tom");

        ActivityController<FragmentChangeActivity> first = start();

        String social = TestServer.awaitBody("user/social/login");
        assertTrue(social.contains("\nTwitter\r") && social.contains("\n42\r") && social.contains("\nTom\r"));
        TestServer.awaitRequest("magazine/library");
        assertTrue(SharedPreferenceUtils.isUserLoggedIn());
        // Pausing and stopping moves the first activity out of the foreground before the second
        // start.
        first.pause().stop();

        // reset also zeroes the lifecycle counters, so the second start is treated as a first
        // start again, now with no login provider.
        TestServer.reset();
        SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", null);
        start();
        TestServer.awaitRequest("magazine/library");
        // The sleep gives any later request time to arrive, so the size check would catch a login
        // sent after the library call.
        Thread.sleep(200);
        // Only magazine/library may be recorded: without a provider the start sends no login
        // request.
        assertEquals(1, TestServer.paths().size());
    }

    @Test
    public void undecryptablePasswordClearsTheLoginData() throws Exception {
        answer("magazine/library", json("{\"data\":[{\"id\":\"12\"}]}"));
        // The library is synced first so that id 12 is in the download state, which lets the test
        // see it cleared along with the login data.
        LibraryManager.getInstance().syncLibrary();
        TestServer.waitFor(() -> !LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
        SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", "Jaltetix");
        // The value is written without the encoding store, so the start code cannot decode it as a
        // password.
        SharedPreferenceUtils.storeStringInPreference("USER_PASSWORD", "cHc=\n");
        SharedPreferenceUtils.storeBooleanInPreference("LOGIN_STATE", true);
        // Reset after the sync so that the empty-paths check below sees only requests made by the
        // start.
        TestServer.reset();

        start();

        assertFalse(SharedPreferenceUtils.isUserLoggedIn());
        assertEquals("", SharedPreferenceUtils.loadStringFromPreference("LOGIN_PROVIDE"));
        // Id 12 is back in the not-downloaded state, so the clearing reached the library data as
        // well.
        assertTrue(LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
        Thread.sleep(200);
        // After the pause, not a single request may be recorded: neither a login nor a library
        // sync.
        assertTrue(TestServer.paths().isEmpty());
    }

    @Test
    public void accessDeniedOpensPrivateContentAndOtherFailuresSync() {
        answerLogin("{\"error\":0}", "0");
        storeJaltetixLogin("pw");

        start();

        // The next activity is started asynchronously, so the looper is idled until one is queued.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivateContentActivity.class.getName(), next.getComponent().getClassName());
        // On this path the private content screen opens instead of a library sync.
        assertTrue(TestServer.requests("magazine/library").isEmpty());
    }

    @Test
    public void otherLoginFailureSyncsTheLibrary() {
        answerLogin("{\"error\":1,\"code\":\"invalid_credentials\"}", "1");
        storeJaltetixLogin("pw");

        start();

        TestServer.awaitRequest("user/login");
        // Even after a failed login the library is synced, shown by id 12 reaching the download
        // state.
        TestServer.waitFor(() -> !LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
    }
}
