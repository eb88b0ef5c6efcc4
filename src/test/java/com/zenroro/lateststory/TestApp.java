/*
 * Serves files under stubs/ad-server over local HTTP at the host and port named by the ad_server
 * string, and drives Main through Robolectric until its data and banner are ready. The server
 * lives in a static field, so every test in the JVM shares one instance. waitFor is the polling
 * step used by startMain; both idle the same main looper.
 */
package com.zenroro.lateststory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: serves the ad server's stand-in, stubs/ad-server, and starts Main past its splash. */
class TestApp {
    static HttpServer server;

    static void serveAds() throws IOException {
        // Later calls return at once, so the server is created and started at most once.
        if (server != null) return;
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.ad_server));
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            // When the port is already bound, server stays null, so a later call tries again.
            return; // already served on this machine
        }
        server.createContext("/", exchange -> {
            // The request path is resolved against stubs/ad-server in the working directory, so
            // /img/a.png reads stubs/ad-server/img/a.png.
            Path file = Paths.get("stubs/ad-server", exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit; each round runs pending main-looper tasks
        // so posted callbacks can make the condition true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Starts Main as the system does, waits for its data, lets the splash time pass and waits for the banner. */
    static Main startMain() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> main.dataReady);
        // Moves the looper clock three seconds ahead, so delayed splash tasks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A Glide load left running when a test ends never completes, and stalls the same load later.
        FrameLayout bar = main.findViewById(R.id.adbar_banner);
        // Waits only when there are banner names, because otherwise no image is loaded into the
        // banner's first child.
        if (!main.appState.bannerNames.isEmpty()) waitFor(() -> ((ImageView) bar.getChildAt(0)).getDrawable() != null);
        return main;
    }
}
