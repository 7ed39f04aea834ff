/*
 * Base for health-record screens: it holds paging counters and turns each UpdateMessage from
 * RecordBaseBiz into a call to successBack or errorBack, both of which do nothing unless
 * overridden.
 */
package com.garneno.hol.android.jkda.healthrecord;

import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.healthrecord.business.RecordBaseBiz;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateMessage;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateUi;

public abstract class HealthRecordBaseActivity extends BaseActivity {
    protected int currentPage = 1;// 当前页--默认从1开始
    protected int pageCount = 0;// 总页数

    /**
     * Subclasses override this to get the parsed object for the request identified by actionUrl.
     */
    protected void successBack(String actionUrl,
                               Object obj) {

    }

    protected void errorBack(String actionUrl, String msg) {

    }

    UpdateUi updateUi = new UpdateUi() {

        @Override
        public void updateUi(UpdateMessage msg) {
            String actionUrl = RecordBaseBiz.getActionUrl(msg);
            // BACK_SUCCESS is treated as success with the parsed object. Any other value goes to
            // errorBack with a message string.
            if (msg.what == RecordBaseBiz.BACK_SUCCESS)
                successBack(actionUrl, RecordBaseBiz.parseToObj(msg));
            else
                errorBack(actionUrl, RecordBaseBiz.parseToStr(msg));
        }
    };
}
