package com.cysavan.food;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.cysavan.food.network.Protocol;

import foodserver.FoodServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Executor;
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

    /** Stops the server: requests fail until start() starts it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The app's next request finds the server stopped and fails; the ones after it are answered. */
    public static void failNextRequest() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            private boolean failed;

            @Override
            public void execute(Runnable request) {
                if (failed) {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(request);
                    return;
                }
                failed = true;
                stop();
                request.run();
                start();
            }
        });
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
