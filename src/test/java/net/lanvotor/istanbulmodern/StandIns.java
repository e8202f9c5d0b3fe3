package net.lanvotor.istanbulmodern;

import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.BeaconContentServer;
import stubs.ContentServer;

/**
 * Starts the content and beacon-content stand-ins on this machine and points the app at them, and
 * readies the test host for the screens.
 */
public class StandIns {
    public static ContentServer content;
    public static BeaconContentServer beacon;

    public static void start() {
        if (content == null) {
            content = ContentServer.start(0);
            beacon = BeaconContentServer.start(0);
        }
        System.setProperty("istanbulmodern.content.url", content.url());
        System.setProperty("istanbulmodern.beacon.url", beacon.url() + "/Handlers/");
        // AppCompat's resources look framework drawable classes up through the JVM's class loader,
        // which here lacks android-all: a spinner made once on the app's context caches the class
        // that every ProgressBar and ProgressDialog needs.
        new ProgressBar(RuntimeEnvironment.getApplication());
        // ButterKnife lets one click through per main-looper pass; a test that ended before that
        // pass would leave every later @OnClick dead.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A server on this machine that answers every request with this JSON; the caller stops it. */
    public static HttpServer answering(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
