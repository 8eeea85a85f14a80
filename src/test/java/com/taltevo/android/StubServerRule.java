package com.taltevo.android;

import android.os.Looper;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.stubs.StubRestServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub REST server from stubs/seed.json on a free port and points the app at it.
 */
public class StubServerRule extends ExternalResource {

    public StubRestServer server;

    @Override
    protected void before() throws Throwable {
        server = start(0);
    }

    /** Starts a fresh server on port (0: a free one) and points the app at it. */
    public StubRestServer start(int port) throws Exception {
        StubRestServer started = new StubRestServer(port, Paths.get("stubs/seed.json"));
        started.start();
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), LocalPreferences.KEY_REST_BASE_URL,
                "http://localhost:" + started.getPort());
        return started;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
