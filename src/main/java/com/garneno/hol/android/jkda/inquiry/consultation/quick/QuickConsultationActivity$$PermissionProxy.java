/*
 * Relays Android permission results for QuickConsultationActivity to its handler methods, picking
 * the method from the request code. MPermissions calls grant or denied, which dispatch on
 * RECORD_AUDIO or 23. Any other code does nothing.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import com.zhy.m.permission.PermissionProxy;

public class QuickConsultationActivity$$PermissionProxy implements PermissionProxy<QuickConsultationActivity> {
        @Override
        public void grant(QuickConsultationActivity source, int requestCode) {
            switch(requestCode){
            case QuickConsultationActivity.RECORD_AUDIO:
              source.requestRecordSuccess();
              break;
            // 23 is the request code that QuickConsultationActivity passes when it asks for
            // READ_EXTERNAL_STORAGE to pick pictures.
            case 23:
              source.requestSdcardReadSuccess();
              break;
            }
        }
        
        @Override
        public void denied(QuickConsultationActivity source, int requestCode) {
            switch(requestCode){
            case QuickConsultationActivity.RECORD_AUDIO:
              source.requestRecordFailed();
              break;
            case 23:
              source.requestSdcardReadFailed();
              break;
            }
        }
      }
