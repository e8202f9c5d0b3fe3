/*
 * Scans barcodes continuously and hands the first new, non-empty decoded text to the system as a
 * view intent, then closes the screen. The camera preview is paused in onPause and resumed only
 * while camera permission is granted. The permission is requested on the first resume, and its
 * result is handled in onRequestPermissionsResult.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.misc.PermissionHelper;

public class BarcodeScannerActivity extends AppCompatActivity {
    private PermissionHelper permissionHelper;

    @InjectView(R.id.barcodeView)
    BarcodeView barcodeView;

    /**
     * False until the first onResume; that resume asks for permission if needed, and later ones
     * only check it.
     */
    private boolean isFirstLoad = false;
    /**
     * Remembers the last text acted on, so a code that stays in front of the camera is not opened
     * again on each decode.
     */
    private String lastText;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            String text = result.getText();
            if (TextUtils.isEmpty(text) || text.equals(lastText)) {
                return;
            }
            lastText = text;
            try {
                // If the text can't be parsed or no app handles it, the exception is ignored and
                // scanning continues, but the same text stays blocked by lastText.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                finish();
            } catch (Exception e) {
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        ButterKnife.inject(this);

        permissionHelper = new PermissionHelper(this);

        barcodeView.decodeContinuous(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            isFirstLoad = true;
            if (permissionHelper.isGrantedAndCheckRequestPermissions(PermissionHelper.PERMISSION_TYPE.CAMERA)) {
                barcodeView.resume();
            }
        } else if (permissionHelper.checkPermissionGranted(PermissionHelper.PERMISSION_TYPE.CAMERA)) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled; the preview resumes when the helper reports it
        // granted.
        if (requestCode == PermissionHelper.PERMISSION_TYPE.CAMERA.requestCode) {
            if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                barcodeView.resume();
            }
        }
    }
}
