/*
 * Routes permission results for SingleChatActivity by request code. grant maps codes 20 to 25 to
 * the matching success callback, and denied maps the same codes to the matching failure callback.
 * Results arrive here after the activity passes them to MPermissions.onRequestPermissionsResult.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import com.zhy.m.permission.PermissionProxy;

public class SingleChatActivity$$PermissionProxy implements PermissionProxy<SingleChatActivity> {
    @Override
    public void grant(SingleChatActivity source, int requestCode) {
        // The codes must match those passed to MPermissions.requestPermissions and the
        // @PermissionGrant values in the activity. For example, code 25 from the photo button ends
        // in requestPhotoCameraSuccess.
        switch (requestCode) {
            case 20:
                source.requestRecordSuccess();
                break;
            case 21:
                source.requestCameraSuccess();
                break;
            case 22:
                source.requestSdcardWriteSuccess();
                break;
            case 23:
                source.requestSdcardReadSuccess();
                break;
            case 24:
                source.requestVideoCameraSuccess();
                break;
            case 25:
                source.requestPhotoCameraSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(SingleChatActivity source, int requestCode) {
        // Codes 24 and 25 both end in the same camera toast, because their failure callbacks call
        // requestCameraFailed.
        switch (requestCode) {
            case 20:
                source.requestRecordFailed();
                break;
            case 21:
                source.requestCameraFailed();
                break;
            case 22:
                source.requestSdcardWriteFailed();
                break;
            case 23:
                source.requestSdcardReadFailed();
                break;
            case 24:
                source.requestVideoCameraFailed();
                break;
            case 25:
                source.requestPhotoCameraFailed();
                break;
            // Any code other than 20 to 25 is ignored.
            default:
                break;
        }
    }
}
