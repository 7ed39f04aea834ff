/*
 * Routes permission results for ChatActivity by request code, pairing with the @PermissionGrant
 * and @PermissionDenied handlers there: a grant calls the success method for record (20), camera
 * (21), storage write (22) or storage read (23), and a denial calls the matching failure method.
 * Any other code is ignored.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import com.zhy.m.permission.PermissionProxy;

public class ChatActivity$$PermissionProxy implements PermissionProxy<ChatActivity> {
  @Override
  public void grant(ChatActivity object, int requestCode) {
    switch (requestCode) {
      case 20: {
        object.requestRecordSuccess();
        break;
      }
      case 21: {
        object.requestCameraSuccess();
        break;
      }
      case 22: {
        object.requestSdcardWriteSuccess();
        break;
      }
      case 23: {
        object.requestSdcardReadSuccess();
        break;
      }
    }
  }

  /**
   * Uses the same code table as grant; each of the four denial handlers in ChatActivity only shows
   * a toast.
   */
  @Override
  public void denied(ChatActivity object, int requestCode) {
    switch (requestCode) {
      case 20: {
        object.requestRecordFailed();
        break;
      }
      case 21: {
        object.requestCameraFailed();
        break;
      }
      case 22: {
        object.requestSdcardWriteFailed();
        break;
      }
      case 23: {
        object.requestSdcardReadFailed();
        break;
      }
    }
  }
}
