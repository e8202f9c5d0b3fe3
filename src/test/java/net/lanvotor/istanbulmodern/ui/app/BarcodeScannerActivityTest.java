package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.journeyapps.barcodescanner.camera.CameraManager;

import net.lanvotor.istanbulmodern.misc.PermissionHelper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final int W = 640, H = 480;  // ShadowCamera's default preview size, format NV21

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BarcodeScannerActivity> controller;
    private BarcodeScannerActivity activity;

    @Before public void oneBackCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test public void asksForTheCameraAndScansOnceGranted() {
        open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionHelper.PERMISSION_TYPE.CAMERA.requestCode, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        assertNull(activity.barcodeView.getCameraInstance());

        answer(true);
        assertNotNull(activity.barcodeView.getCameraInstance());
        Camera camera = openedCamera();

        controller.pause();
        assertNull(activity.barcodeView.getCameraInstance());
        waitFor(() -> shadowOf(camera).isReleased());
    }

    @Test public void refusedCameraLeavesTheScannerStopped() {
        open();
        answer(false);
        assertNull(activity.barcodeView.getCameraInstance());
    }

    @Test public void decodedLinkOpensOnceAndEmptyCodeIsIgnoredAlsoAfterAPause() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        open();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Camera first = openedCamera();
        // Nothing draws here: hand the preview its surface as the first draw of its TextureView would.
        TextureView texture = (TextureView) activity.barcodeView.getChildAt(0);
        texture.setSurfaceTexture(new SurfaceTexture(0));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(),
                texture.getWidth(), texture.getHeight());
        waitFor(() -> previewCallback(first) != null);

        frame(first, "");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // screen off and on again: scanning goes on with the camera opened anew
        controller.pause();
        waitFor(() -> shadowOf(first).isReleased());
        controller.resume();
        Camera camera = openedCamera();
        waitFor(() -> previewCallback(camera) != null);

        String link = "http://example.com/qr/7";
        frame(camera, link);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());
        assertTrue(activity.isFinishing());

        frame(camera, link);
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause();
        waitFor(() -> shadowOf(camera).isReleased());
    }

    /** Starts the scanner as the side menu's QR code row does. */
    private void open() {
        controller = Robolectric.buildActivity(BarcodeScannerActivity.class,
                new Intent(app, BarcodeScannerActivity.class)).setup();
        activity = controller.get();
    }

    /** The permission dialog pauses the screen, delivers its answer, and the screen resumes. */
    private void answer(boolean grant) {
        controller.pause();
        if (grant) shadowOf(app).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(PermissionHelper.PERMISSION_TYPE.CAMERA.requestCode, new String[]{CAMERA},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        controller.resume();
    }

    /** The camera the scanner's camera thread has opened. */
    private Camera openedCamera() {
        Object instance = activity.barcodeView.getCameraInstance();
        CameraManager manager = ReflectionHelpers.callInstanceMethod(instance, "getCameraManager");
        waitFor(() -> manager.getCamera() != null);
        return manager.getCamera();
    }

    private static Camera.PreviewCallback previewCallback(Camera camera) {
        return ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
    }

    /**
     * Shows the camera one NV21 frame holding a QR code of the text. As a real camera does, the frame
     * goes to the one-shot callback on the thread that opened the camera, which then drops it. Waits
     * until the decoder asks for the next frame: its result is then on the main looper.
     */
    private static void frame(Camera camera, String text) throws Exception {
        // QRCodeWriter refuses an empty text, so this uses the encoder it is built on.
        ByteMatrix code = Encoder.encode(text, ErrorCorrectionLevel.L).getMatrix();
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) 255);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        int scale = 5, left = (W - code.getWidth() * scale) / 2, top = (H - code.getHeight() * scale) / 2;
        for (int y = 0; y < code.getHeight() * scale; y++)
            for (int x = 0; x < code.getWidth() * scale; x++)
                if (code.get(x / scale, y / scale) == 1) nv21[(top + y) * W + left + x] = 0;

        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("CameraThread")) {
                new Handler(looper).post(() -> {
                    shadowOf(camera).invokePreviewCallback(nv21);
                    ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
                });
                shadowOf(looper).idle();
            }
        }
        waitFor(() -> previewCallback(camera) != null);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
