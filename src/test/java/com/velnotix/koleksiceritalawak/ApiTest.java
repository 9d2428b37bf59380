/*
 * Runs Robolectric screen tests against a real local HTTP server. Before each test startServer
 * binds a free loopback port and points the api.url property at it, so the app's requests reach
 * this server; each test fills answers keyed by request path before starting its activity. Helpers
 * build answer JSON, pump the main looper until a background load lands, read toasts and press
 * Refresh; stopServer runs after each test and may also be called early to make the API
 * unreachable.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Serves each test's own API answers on a loopback port that the api.url setting points at. A
 * path with no answer gets a 500.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {

    /**
     * Keys are exact request paths such as "/api/getAllStory/3"; a concurrent map because the
     * server's thread reads it while the test thread writes.
     */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 has the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = answers.get(path);
            // An unknown path answers the body "error" with status 500, so a test that puts no
            // answer sees a failed request.
            byte[] body = (answer == null ? "error" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length given is body.length, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start so the real bound port is known; Configuration.getApiUrl reads this
        // property on each call.
        System.setProperty("api.url", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** An API answer; single quotes stand for double ones. */
    protected static String answer(boolean status, String... results) {
        // For example answer(true, "{'id':1}") gives {"status":true,"results":[{"id":1}]}, and
        // answer(false) gives an empty results array.
        return ("{'status':" + status + ",'results':[" + String.join(",", results) + "]}").replace('\'', '"');
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            // The sleep gives the request's background thread time to finish, and idleFor then
            // runs whatever it posted to the main looper while advancing Robolectric's clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Waits for any toast first, then asserts it is the expected one, so a different toast
        // fails instead of timing out.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Selects the Refresh item that the activity itself puts in its options menu. */
    protected static void selectRefresh(Activity activity) {
        // Index 0 assumes Refresh is the first item the activity adds to the menu.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
    }
}
