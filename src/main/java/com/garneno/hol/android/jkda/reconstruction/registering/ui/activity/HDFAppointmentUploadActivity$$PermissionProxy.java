/*
 * Routes permission results for HDFAppointmentUploadActivity to its handler methods by request
 * code: 20 for audio recording, 21 for the camera, 22 for storage write and 23 for storage read.
 * grant calls the matching success method and denied calls the matching failure method. Any other
 * code does nothing.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class HDFAppointmentUploadActivity$$PermissionProxy implements PermissionProxy<HDFAppointmentUploadActivity> {

    @Override
    public void grant(HDFAppointmentUploadActivity source, int requestCode) {
        // These codes must stay in step with the @PermissionGrant and @PermissionDenied values on
        // the activity's methods.
        switch (requestCode) {
            case 20: {
                source.requestRecordSuccess();
                break;
            }
            case 21: {
                source.requestCameraSuccess();
                break;
            }
            case 22: {
                source.requestSdcardWriteSuccess();
                break;
            }
            case 23: {
                source.requestSdcardReadSuccess();
                break;
            }
        }
    }

    @Override
    public void denied(HDFAppointmentUploadActivity source, int requestCode) {
        switch (requestCode) {
            case 20: {
                source.requestRecordFailed();
                break;
            }
            case 21: {
                source.requestCameraFailed();
                break;
            }
            case 22: {
                source.requestSdcardWriteFailed();
                break;
            }
            case 23: {
                source.requestSdcardReadFailed();
                break;
            }
        }
    }

}
