/*
 * Routes permission results for HistoryChatActivity by request code. grant() calls the matching
 * success callback and denied() the matching failure callback: 20 is record, 21 camera, 22 storage
 * write and 23 storage read. Any other code is ignored. These codes match the @PermissionGrant and
 * @PermissionDenied numbers on the activity's callbacks.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import com.zhy.m.permission.PermissionProxy;

public class HistoryChatActivity$$PermissionProxy implements PermissionProxy<HistoryChatActivity> {

    @Override
    public void grant(HistoryChatActivity p, int requestCode) {
        switch (requestCode) {
            case 20:
                p.requestRecordSuccess();
                break;
            case 21:
                p.requestCameraSuccess();
                break;
            case 23:
                p.requestSdcardReadSuccess();
                break;
            case 22:
                p.requestSdcardWriteSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(HistoryChatActivity p, int requestCode) {
        switch (requestCode) {
            case 20:
                p.requestRecordFailed();
                break;
            case 21:
                p.requestCameraFailed();
                break;
            case 23:
                p.requestSdcardReadFailed();
                break;
            case 22:
                p.requestSdcardWriteFailed();
                break;
            default:
                break;
        }
    }
}
