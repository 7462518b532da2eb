/*
 * Gives each subclass test its own MockWebServer, started before and shut down after the test,
 * with the campus.api system property pointing at its /api/ URL; answer queues replies and await
 * polls a condition while running the main looper.
 */
package com.quavivex.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

/** Points the app at a MockWebServer that plays the platform server, and waits for the app's threads. */
public abstract class ServerTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.start();
        System.setProperty("campus.api", server.url("/api/").toString());
    }

    @After
    public void stopServer() throws IOException {
        // Cleared so no later test reaches this server's port.
        System.clearProperty("campus.api");
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** Runs the main looper until the condition holds, while the request threads work. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; the check below fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idle runs what is due on the main looper without moving its clock.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
