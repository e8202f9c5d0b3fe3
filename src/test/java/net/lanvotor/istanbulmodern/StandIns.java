package net.lanvotor.istanbulmodern;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import stubs.BeaconContentServer;
import stubs.ContentServer;

/** Starts the content and beacon-content stand-ins on this machine and points the app at them. */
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
