/*
 * Gives the Robolectric tests one stub JCSIP backend and helpers to wait on it. Tests register
 * answers by path, start app code, then poll recorded requests through awaitRequest, awaitBody or
 * waitFor. Each test calls reset first, because the answers, the record and MyLifecycleHandler's
 * counters otherwise carry over.
 */
package com.jaltetix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * One local HTTP server for the whole run, since JCSIPApi keeps its client: it answers each path
 * below the API base with the response a test set for it (else 200 "{}") and records the current
 * test's requests in order. reset() also zeroes the foreground count earlier tests left. Loading
 * this class points jcsip.url at it. waitFor runs the main looper for at most five seconds.
 */
public final class TestServer {

    public static final String BASE_PATH = "/jcsip/mobile/v1/";
    private static final MockWebServer SERVER = new MockWebServer();
    /**
     * A concurrent map, because the dispatcher reads answers on server threads while tests write
     * them.
     */
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    /**
     * A plain list guarded by synchronizing on itself, since the dispatcher adds to it on server
     * threads while tests read it.
     */
    private static final List<RecordedRequest> REQUESTS = new ArrayList<>();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (REQUESTS) {
                    REQUESTS.add(request);
                }
                MockResponse answer = ANSWERS.get(path(request));
                // Paths without a set answer get status 200 with an empty JSON object, so such app
                // calls still succeed.
                return answer != null ? answer : json("{}");
            }
        });
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set after start(), because url() needs the port the server is bound to.
        System.setProperty("jcsip.url", SERVER.url(BASE_PATH).toString());
    }

    private TestServer() {
    }

    public static void reset() throws Exception {
        ANSWERS.clear();
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
        // Reflection sets MyLifecycleHandler's static started and stopped ints to 0, so counts
        // from earlier tests do not carry into this one.
        for (String name : new String[]{"started", "stopped"}) {
            Field field = MyLifecycleHandler.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(null, 0);
        }
    }

    public static String url(String path) {
        return SERVER.url(path).toString();
    }

    private static String path(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        // Strips the API base so that tests name paths such as user/login. Paths outside the base,
        // such as /cover.png, keep their leading slash.
        return path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : path;
    }

    public static void answer(String path, MockResponse response) {
        ANSWERS.put(path, response);
    }

    public static MockResponse png(String resource) throws IOException {
        // The path is relative to the working directory, so the file is found only when tests run
        // from the module directory.
        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res", resource))));
    }

    public static MockResponse json(String body) {
        // No status is set, so the response goes out as 200.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    public static List<RecordedRequest> requests(String path) {
        // The matches are copied into a new list under the lock, so callers can iterate it while
        // the server keeps recording.
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (REQUESTS) {
            for (RecordedRequest request : REQUESTS) {
                if (path(request).equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        synchronized (REQUESTS) {
            for (RecordedRequest request : REQUESTS) {
                paths.add(path(request));
            }
        }
        return paths;
    }

    public static RecordedRequest awaitRequest(String path) {
        waitFor(() -> !requests(path).isEmpty());
        // Returns the earliest matching request once waitFor has seen at least one; otherwise
        // waitFor fails the test.
        return requests(path).get(0);
    }

    public static String awaitBody(String path) {
        // clone() reads a copy of the body buffer, so the same request's body can be read again
        // later.
        return awaitRequest(path).getBody().clone().readUtf8();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the time, so a condition already true returns at
            // once; otherwise the test fails after five seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs pending main-looper tasks, such as callbacks posted there, before each recheck.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
