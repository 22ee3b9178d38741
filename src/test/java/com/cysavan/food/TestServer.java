package com.cysavan.food;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cysavan.food.network.Protocol;

import foodserver.FoodServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The food server stand-in with the sample data, on the address food.server names (pom.xml). */
public final class TestServer {
    private static FoodServer server;

    public static synchronized FoodServer start() {
        if (server == null) {
            try {
                server = new FoodServer(URI.create(Protocol.CMD_SERVER).getPort(), Paths.get("stubs/foodserver/sample-data.tsv"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Runs the main looper, letting the server's replies arrive, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the lists bind their rows again
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
