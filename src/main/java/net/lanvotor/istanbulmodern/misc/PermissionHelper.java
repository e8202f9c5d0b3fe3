package net.lanvotor.istanbulmodern.misc;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions for one activity through the support library.
 */
public class PermissionHelper {

    public enum PERMISSION_TYPE {
        CAMERA(Manifest.permission.CAMERA, 101);

        public final String permission;
        public final int requestCode;

        PERMISSION_TYPE(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }
    }

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the permission is granted. Otherwise asks for it, with the type's request code,
     * and returns false; the answer comes to the activity's onRequestPermissionsResult.
     */
    public boolean isGrantedAndCheckRequestPermissions(PERMISSION_TYPE type) {
        if (checkPermissionGranted(type)) return true;
        ActivityCompat.requestPermissions(activity, new String[]{type.permission}, type.requestCode);
        return false;
    }

    public boolean checkPermissionGranted(PERMISSION_TYPE type) {
        return ContextCompat.checkSelfPermission(activity, type.permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the result is for a known type and that permission was granted.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PERMISSION_TYPE type : PERMISSION_TYPE.values()) {
            if (type.requestCode == requestCode) {
                return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
