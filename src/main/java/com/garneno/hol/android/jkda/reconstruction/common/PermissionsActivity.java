/*
 * Callers start the screen through the static helper, which packs the permission names into an
 * intent extra. onCreate either finishes at once with PERMISSIONS_GRANTED, when there is nothing
 * to ask or nothing missing, or asks the system; onRequestPermissionsResult then turns the answers
 * into the result code.
 */
package com.garneno.hol.android.jkda.reconstruction.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen without a view that asks for the permissions it is given and returns
 * PERMISSIONS_GRANTED when all were granted, PERMISSIONS_DENIED otherwise.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * The screen makes only one request, so its code is not compared when the answer comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Key of the String[] extra that the helper writes and onCreate reads.
     */
    private static final String EXTRA_PERMISSIONS = "com.garneno.hol.android.jkda.permission.extra_permission";

    /**
     * Opens this screen for the caller's onActivityResult(requestCode, ...).
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            // A missing or empty list counts as granted.
            finishWith(PERMISSIONS_GRANTED);
            return;
        }
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which the system gives when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        // Example: [GRANTED, DENIED] ends false; every entry must be GRANTED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        finishWith(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
