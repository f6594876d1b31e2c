/*
 * A JUnit rule that runs an ApiServer for each test and points ApiClient at it through a system
 * property. Once before() has run, tests can switch the app between the server and a closed port,
 * take single routes off the server, or change the server's data. await drains Robolectric's main
 * looper repeatedly, so that answers posted from request threads are delivered. after() stops the
 * server and clears the property again.
 */
package apiserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calroto.shoppingguide.network.ApiClient;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

/**
 * Starts the API stand-in on a free loopback port for a test and points the app at it;
 * offline() points the app at a closed port instead, so that its requests fail; drop(route) makes
 * one route fail; data() is the server's data, which a test may change before the app asks.
 */
public class ApiServerRule extends ExternalResource {

    /**
     * Only assigned in before(), so every accessor below needs the rule to have started.
     */
    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server take a free port; url() reports the port actually bound, which
        // online() copies into the property.
        server = ApiServer.start(0);
        online();
    }

    @Override
    protected void after() {
        server.stop();
        // Clearing the property means no later code keeps using a stopped server's URL or the
        // closed port set by offline().
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    public ApiServer server() {
        return server;
    }

    public JsonObject data() {
        return server.data;
    }

    public void online() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
    }

    public void offline() {
        // The same closed loopback port is used for every offline call; online() restores the URL
        // by reading server.url() again.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
    }

    /** Takes one route off the server (its requests are answered 404); the Runnable puts it back. */
    public Runnable drop(String route) {
        // The removed Route is captured, so the returned Runnable restores that very handler
        // rather than a new one.
        ApiServer.Route kept = server.routes.remove(route);
        return () -> server.route(route, kept);
    }

    /** Runs the main looper until the condition holds (the answers have arrived), for 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Each pass first runs the tasks queued on the main looper, so callbacks posted by
            // request threads run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep gives background request threads time between looper drains.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A final check after the deadline lets a result that arrived during the last sleep still
        // pass; otherwise the assertion fails with "timed out".
        assertTrue("timed out", condition.call());
    }
}
