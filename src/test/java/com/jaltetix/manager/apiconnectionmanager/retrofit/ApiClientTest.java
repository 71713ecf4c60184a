package com.jaltetix.manager.apiconnectionmanager.retrofit;

import static com.jaltetix.TestServer.answer;
import static com.jaltetix.TestServer.json;
import static com.jaltetix.TestServer.requests;
import static com.jaltetix.datastorage.SharedPreferenceUtils.loadStringFromPreference;
import static com.jaltetix.datastorage.SharedPreferenceUtils.storeBooleanInPreference;
import static org.junit.Assert.*;

import android.content.Context;

import com.jaltetix.BuildConfig;
import com.jaltetix.TestServer;
import com.jaltetix.data.accountSettings.AccountSettings;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.models.jcsip.Page;
import com.jaltetix.rx.RxBus;
import com.jaltetix.rx.RxEventsBox.AppUpdateAvailableEvent;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String LIBRARY = "magazine/library";

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
    }

    private static int fetchLibrary() throws Exception {
        return JCSIPApi.getJcsipEndpoints().fetchUserLibrary(0, 100).execute().code();
    }

    private static RecordedRequest lastLibraryRequest() {
        List<RecordedRequest> found = requests(LIBRARY);
        return found.get(found.size() - 1);
    }

    private static void storeDisplayTime(long time) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jaltetix_preferences", Context.MODE_PRIVATE)
                .edit().putLong("UPDATE_DISPLAY_TIME", time).commit();
    }

    @Test
    public void endpointsSendHeadersAndCookiesAndParsePages() throws Exception {
        answer(LIBRARY, json("{\"data\":[{\"id\":\"12\",\"pages\":[1,{\"number\":2}]}]}")
                .addHeader("Set-Cookie", "JCSIPSESSID=abc; Path=/")
                .addHeader("Set-Cookie", "theme=dark")
                .addHeader("Authorization", "Bearer jwt1"));

        List<Page> pages = JCSIPApi.getJcsipEndpoints().fetchUserLibrary(0, 100).execute().body().data.get(0).pages;

        assertEquals(1, pages.get(0).number);
        assertEquals(2, pages.get(1).number);
        RecordedRequest first = lastLibraryRequest();
        assertEquals("en", first.getRequestUrl().queryParameter("lang"));
        assertEquals(BuildConfig.VERSION_NAME, first.getHeader("J-App-Version"));
        assertNull(first.getHeader("Cookie"));
        assertNull(first.getHeader("Authorization"));
        assertEquals("JCSIPSESSID=abc; theme=dark", loadStringFromPreference("COOKIES"));

        fetchLibrary();
        assertEquals("JCSIPSESSID=abc; theme=dark", lastLibraryRequest().getHeader("Cookie"));
        assertEquals("Bearer jwt1", lastLibraryRequest().getHeader("Authorization"));
        JCSIPApi.getJcsipEndpoints().checkMagazinePassword("7", "pw").execute();
        assertTrue(TestServer.awaitBody("magazine/access/check/7").contains("\npw\r"));
    }

    @Test
    public void langIsTheDeviceLanguageWhenSupportedElseEnglish() throws Exception {
        RuntimeEnvironment.setQualifiers("de");
        fetchLibrary();
        assertEquals("de", lastLibraryRequest().getRequestUrl().queryParameter("lang"));
        RuntimeEnvironment.setQualifiers("fr");
        fetchLibrary();
        assertEquals("en", lastLibraryRequest().getRequestUrl().queryParameter("lang"));
    }

    @Test
    public void unauthorizedLogsInAgainOrClearsTheLoginData() throws Exception {
        answer(LIBRARY, new MockResponse().setResponseCode(401));
        answer("user/authToken", json("{\"data\":{\"secure_string\":\"s3\"}}"));
        answer("user/login", json("{\"error\":1,\"code\":\"invalid_credentials\"}"));
        storeBooleanInPreference("LOGIN_STATE", true);
        SharedPreferenceUtils.storeStringInPreference("USER_EMAIL", "rita@example.com");
        SharedPreferenceUtils.storeAndEncodeStringInPreference("USER_PASSWORD", "pw");

        assertEquals(401, fetchLibrary());
        assertTrue(TestServer.awaitBody("user/login").contains("\nrita@example.com\r"));
        TestServer.waitFor(() -> !SharedPreferenceUtils.isUserLoggedIn() && loadStringFromPreference("USER_EMAIL").isEmpty());

        TestServer.reset();
        answer(LIBRARY, new MockResponse().setResponseCode(401));
        SharedPreferenceUtils.storeStringInPreference("COOKIES", "JCSIPSESSID=abc");
        assertEquals(401, fetchLibrary());
        assertEquals("", loadStringFromPreference("COOKIES"));
        assertFalse(SharedPreferenceUtils.isUserLoggedIn());
        assertTrue(requests("user/authToken").isEmpty());
    }

    @Test
    public void appUpdateHeaderPostsEvents() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(AppUpdateAvailableEvent.class)
                .subscribe(event -> events.add(event.getUpdateState()));
        try {
            fetchLibrary();
            assertTrue(events.isEmpty());

            answer(LIBRARY, json("{}").addHeader("J-App-Update", "force"));
            fetchLibrary();
            fetchLibrary();
            assertEquals(List.of("force", "force"), events);

            events.clear();
            answer(LIBRARY, json("{}").addHeader("J-App-Update", "available"));
            storeDisplayTime(System.currentTimeMillis() + 3600000);
            fetchLibrary();
            assertTrue(events.isEmpty());
            storeDisplayTime(System.currentTimeMillis() - 1);
            fetchLibrary();
            assertEquals(List.of("available"), events);
        } finally {
            subscription.dispose();
        }
    }

    @Test
    public void remoteApiServiceByConverterType() throws Exception {
        answer("user/login", json("{\"error\":0,\"user_full_name\":\"Rita Reader\"}"));
        SharedPreferenceUtils.storeStringInPreference("COOKIES", "JCSIPSESSID=abc");
        AccountSettings settings = new RemoteApiService(JCSIPApi.BASE_URL, 1).getApi()
                .login("rita@example.com", "hash", "tok").execute().body();
        assertEquals(0, settings.getError());
        assertEquals("Rita Reader", settings.getUserFullName());
        RecordedRequest login = requests("user/login").get(0);
        assertEquals("en", login.getRequestUrl().queryParameter("lang"));
        assertEquals("JCSIPSESSID=abc", login.getHeader("Cookie"));

        assertNotNull(new RemoteApiService(JCSIPApi.BASE_URL, 2).getApi());
        assertNotNull(new RemoteApiService(JCSIPApi.BASE_URL, 3).getApi());
        assertNull(new RemoteApiService(JCSIPApi.BASE_URL, 4).getApi());
    }
}
