/*
 * Asks for storage, fine location and phone state permissions as one group before letting
 * LoadPageActivity run initStartData, then routes the system's answer back to that activity.
 * initStartDataWithCheck either runs the work at once or starts the request with code 0.
 * onRequestPermissionsResult must be called from the activity's own permission callback for the
 * answer to reach one of initStartData, onPermissionDenied or onNeverAskAgain.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoadPageActivityPermissionsDispatcher {
    private static final int REQUEST_INITSTARTDATA = 0;

    private static final String[] PERMISSION_INITSTARTDATA = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE" };

    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private LoadPageActivityPermissionsDispatcher() {
    }

    static void initStartDataWithCheck(LoadPageActivity target) {
        // BEGIN Generated code
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTARTDATA)) {
            target.initStartData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITSTARTDATA, REQUEST_INITSTARTDATA);
        }
        // END Generated code
    }

    static void onRequestPermissionsResult(LoadPageActivity target, int requestCode, int[] grantResults) {
        // BEGIN Generated code
        switch (requestCode) {
            case REQUEST_INITSTARTDATA:
                // For apps targeting below API 23, the grant array is not used; the permissions
                // are checked directly, and any missing one counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTARTDATA)) {
                    target.onPermissionDenied();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initStartData();
                } else {
                    // When the system no longer offers a rationale after a denial, the case is
                    // reported as never-ask-again instead of an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSTARTDATA)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
        // END Generated code
    }
}
