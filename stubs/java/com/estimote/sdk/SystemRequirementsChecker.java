// Stand-in for the Estimote SDK's SystemRequirementsChecker (not served): Bluetooth on and location permission granted.
package com.estimote.sdk;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class SystemRequirementsChecker {

    private static final int REQUEST_CODE_LOCATION = 100;

    // True when ranging can run; otherwise asks for what is missing and returns false.
    public static boolean checkWithDefaultDialogs(Activity activity) {
        // The Estimote SDK explains each missing requirement in its own dialogs, but this stub
        // requests the permissions and Bluetooth directly, with no dialog.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = adapter != null && adapter.isEnabled();
        boolean locationGranted =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;

        if (!locationGranted) {
            ActivityCompat.requestPermissions(activity, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_CODE_LOCATION);
        }
        if (adapter != null && !bluetoothOn) {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
        return bluetoothOn && locationGranted;
    }
}
