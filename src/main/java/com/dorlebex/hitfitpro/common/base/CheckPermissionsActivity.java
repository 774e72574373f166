/*
 * Checks the location permissions in every onResume until the first answer to its request arrives,
 * and asks only for those not yet granted.
 */
package com.dorlebex.hitfitpro.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the log-in screen: asks once for the location permissions that scanning for a watch
 * needs, when the screen comes to the front and they are not granted yet.
 */
public class CheckPermissionsActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Protected, so a subclass can change the list before the screen resumes.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog itself pauses and resumes the screen, so without this flag a
        // refusal would bring the request straight back.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    private void checkPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When all are granted nothing is asked and the flag stays set, so the check runs again on
        // the next resume.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any answer to this request, granted or refused, stops further checks for the life of
            // this screen instance.
            isNeedCheck = false;
        }
    }
}
