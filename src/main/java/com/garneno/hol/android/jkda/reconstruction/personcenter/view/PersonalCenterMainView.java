/*
 * Contract for a personal center screen that loads data, opens activities with a Bundle and shows
 * a boolean message status.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

import android.os.Bundle;

import com.garneno.hol.android.jkda.search.view.base.BaseView;

public interface PersonalCenterMainView extends BaseView {
    void initDatas();
    void skipActivity(Class tClass, Bundle bundle);
    void setInfo();
    void setMessageStatus(boolean status);
}
