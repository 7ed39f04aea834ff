/*
 * Gives the parent web activity a report page address, filling both srId and structuring_id with
 * structuring_id.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import com.garneno.hol.android.jkda.common.constant.URLs;

public class ReportorialHtml5Activity extends HealthDetailsHtml5Activity {

    @Override
    protected String getH5Url() {
        return String.format(URLs.HOST_JKDA_H5 + "blb/weixin/DAMedrept.htm?srId=%d&structuring_id=%d", structuring_id, structuring_id);
    }

}
