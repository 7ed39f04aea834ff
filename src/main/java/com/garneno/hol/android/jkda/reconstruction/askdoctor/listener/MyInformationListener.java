/*
 * Callbacks for loading an information list: the result bean, or a tag and message on failure.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.listener;

import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;

public interface MyInformationListener {

    void getListSuccess(MyInformationResultBean resultBean);

    void fail(int  tag, String msg);
}
