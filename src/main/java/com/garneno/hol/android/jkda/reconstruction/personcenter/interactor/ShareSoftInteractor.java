/*
 * Contract for sharing a ShareSoftBean from a view, with shareCallBack receiving the outcome's
 * sign type, error code and Intent.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.ShareSoftBean;

public interface ShareSoftInteractor {

    void share(View view,ShareSoftBean shareSoftBean);

    void shareCallBack(int signType, int error, Intent data);

}
