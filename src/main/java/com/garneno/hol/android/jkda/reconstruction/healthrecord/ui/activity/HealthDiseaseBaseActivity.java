/*
 * Abstract base for health record screens that receive server replies through the updateUi
 * callback. The callback takes the action url from each message. When msg.what equals BACK_SUCCESS
 * it passes the parsed object to successBack; otherwise it passes the reply as a string to
 * errorBack. Both hooks do nothing until a subclass overrides them.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.healthrecord.business.RecordBaseBiz;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateMessage;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateUi;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public abstract class HealthDiseaseBaseActivity extends BaseSearchActivity {

    protected int currentPage = 1;
    protected int pageCount = 0;
    UpdateUi updateUi = new UpdateUi() {
        @Override
        public void updateUi(UpdateMessage msg) {
            String actionUrl = RecordBaseBiz.getActionUrl(msg);
            if (msg.what == RecordBaseBiz.BACK_SUCCESS) {
                successBack(actionUrl, RecordBaseBiz.parseToObj(msg));
            } else {
                errorBack(actionUrl, RecordBaseBiz.parseToStr(msg));
            }
        }
    };

    protected void successBack(String actionUrl, Object object) {
    }

    protected void errorBack(String actionUrl, String data) {
    }

}
