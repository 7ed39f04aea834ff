/*
 * Sends each permission outcome for the activity to its matching callback. grant calls the success
 * method and denied calls the failure method for the same code. Both switches must stay in step
 * with the codes the activity passes to MPermissions.requestPermissions.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import com.zhy.m.permission.PermissionProxy;

/**
 * Routes permission results by request code: RECORD_AUDIO, and 23 for the storage code used in
 * onClick; any other code is ignored.
 */
public class DrugConsultationActivity$$PermissionProxy implements PermissionProxy<DrugConsultationActivity> {
    @Override
    public void grant(DrugConsultationActivity source,int requestCode) {
        switch(requestCode){
            case DrugConsultationActivity.RECORD_AUDIO :
                source.requestRecordSuccess();
                break;

            // 23 must equal the literal in the activity's storage request and in its
            // @PermissionGrant(23) and @PermissionDenied(23) annotations.
            case 23 :
                source.requestSdcardReadSuccess();
                break;
            default:
                break;
        };
    }

    @Override
    public void denied(DrugConsultationActivity source,int requestCode){
        switch(requestCode){
            case DrugConsultationActivity.RECORD_AUDIO :
                source.requestRecordFailed();
                break;

            case 23 :
                source.requestSdcardReadFailed();
                break;
            default:
                break;
        };
    }
}
