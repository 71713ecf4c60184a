package com.jaltetix.manager.auth;

import static com.jaltetix.TestServer.answer;
import static com.jaltetix.TestServer.json;
import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.jaltetix.R;
import com.jaltetix.TestServer;
import com.jaltetix.data.accountSettings.Status;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.manager.LibraryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    /** sha512(sha512("pw") + "s3") */
    public static final String HASH = "2cadfda0b7227eca1aa66a57e96fda1bf0dd34bdcfe1a9fa15c568f5b238de89"
            + "00dace0c0e70450a8f80b01a51ee381491de4d96674bfe4f85b7cbae8339156b";

    /** Records how a log-in ended. */
    public static class Result implements AuthCallback {
        public volatile String value;

        @Override
        public void onSuccess() {
            value = "success";
        }

        @Override
        public void onFailure(String errorCode, String errorDescription) {
            value = errorCode + "|" + errorDescription;
        }

        public String await() {
            TestServer.waitFor(() -> value != null);
            return value;
        }
    }

    /** Answers a log-in of the given outcome and private-content access. */
    public static void answerLogin(String loginAnswer, String canAccess) {
        answer("user/authToken", json("{\"data\":{\"secure_string\":\"s3\"}}"));
        answer("user/login", json(loginAnswer));
        answer("magazine/access", json("{\"can_access\":\"" + canAccess + "\"}"));
        answer("magazine/library", json("{\"data\":[{\"id\":\"12\"}]}"));
    }

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        LibraryManager.getInstance().clearAllData();
    }

    @Test
    public void loginStoresUserBindsGuestAndSyncsLibrary() throws Exception {
        answerLogin("{\"error\":0,\"user_full_name\":\"Rita Reader\"}", "1");
        answer("subscription/", json("{\"data\":[{\"id\":\"gold\"},{\"id\":\"silver\"}]}"));
        SharedPreferenceUtils.storeStringInPreference("NOTIFICATION_TOKEN", "tok");
        SharedPreferenceUtils.storeStringInPreference("GUEST_ID", "77");
        Result result = new Result();

        AuthManager.getInstance().login("rita@example.com", "pw", result);

        assertEquals("success", result.await());
        String login = TestServer.awaitBody("user/login");
        assertTrue(login.contains("\nrita@example.com\r") && login.contains("\n" + HASH + "\r") && login.contains("\ntok\r"));
        assertTrue(SharedPreferenceUtils.isUserLoggedIn());
        assertEquals("s3", SharedPreferenceUtils.loadStringFromPreference("SEC_STR"));
        assertEquals("Rita Reader", SharedPreferenceUtils.loadStringFromPreference("FULL_NAME"));
        assertEquals("rita@example.com", SharedPreferenceUtils.loadStringFromPreference("USER_EMAIL"));
        assertEquals("pw", SharedPreferenceUtils.loadAndDecodeStringFromPreference("USER_PASSWORD"));
        assertEquals("Jaltetix", SharedPreferenceUtils.loadStringFromPreference("LOGIN_PROVIDE"));
        assertEquals("tok", TestServer.awaitBody("device/linkDevice").split("\r\n\r\n")[1].split("\r\n")[0]);
        TestServer.waitFor(() -> "gold,silver".equals(SharedPreferenceUtils.loadStringFromPreference("SUBSCRIPTION_IDS")));
        List<String> paths = TestServer.paths();
        assertTrue(paths.indexOf("subscription/") > paths.indexOf("user/guest/bind/77"));
        assertEquals("", SharedPreferenceUtils.loadStringFromPreference("GUEST_ID"));
        TestServer.waitFor(() -> !LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
    }

    @Test
    public void failuresReachTheCallback() {
        AuthManager authManager = AuthManager.getInstance();
        answerLogin("{\"error\":1,\"code\":\"invalid_credentials\",\"msg\":\"Wrong+password\"}", "1");
        Result wrongPassword = new Result();
        authManager.login("rita@example.com", "pw", wrongPassword);
        assertEquals("invalid_credentials|Wrong+password", wrongPassword.await());
        assertFalse(SharedPreferenceUtils.isUserLoggedIn());

        answerLogin("{\"error\":0}", "0");
        SharedPreferenceUtils.storeStringInPreference("COOKIES", "JCSIPSESSID=1");
        Result denied = new Result();
        authManager.login("rita@example.com", "pw", denied);
        String accessDenied = RuntimeEnvironment.getApplication().getString(R.string.access_denied);
        assertEquals(AuthManager.ACCESS_DENIED_CODE + "|" + accessDenied, denied.await());
        assertEquals("", SharedPreferenceUtils.loadStringFromPreference("COOKIES"));
        assertFalse(SharedPreferenceUtils.isUserLoggedIn());

        MockResponse cut = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        MockResponse error = new MockResponse().setResponseCode(500);
        String[] paths = {"user/login", "magazine/access", "magazine/access", "user/authToken"};
        MockResponse[] answers = {cut, cut, error, error};
        for (int i = 0; i < paths.length; i++) {
            answerLogin("{\"error\":0}", "1");
            answer(paths[i], answers[i]);
            Result failedCall = new Result();
            authManager.login("rita@example.com", "pw", failedCall);
            assertEquals(paths[i], "null|null", failedCall.await());
        }
    }

    @Test
    public void accountErrorsGiveTheAppTextElseTheDecodedMessage() {
        AuthManager authManager = AuthManager.getInstance();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_credentials),
                authManager.handleAccountErrors("invalid_credentials", "Wrong+password"));
        assertEquals("Wrong password", authManager.handleAccountErrors("unknown_code", "Wrong+password"));
        assertEquals("100% sure", authManager.handleAccountErrors("unknown_code", "100% sure"));
        Status status = new Gson().fromJson("{\"code\":\"unknown_code\",\"message\":\"Wrong+password\"}", Status.class);
        assertEquals("Wrong password", authManager.handleAccountErrors(Response.success(status)));
    }
}
