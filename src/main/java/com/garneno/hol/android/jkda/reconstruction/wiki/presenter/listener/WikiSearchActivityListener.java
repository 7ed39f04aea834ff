package com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener;

import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifyAllSearchListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.NotifySpecificSearchListener;

/*******************************************************************************
 * Description:  搜索二级页面的逻辑
 *******************************************************************************/

public interface WikiSearchActivityListener extends NotifySpecificSearchListener, NotifyAllSearchListener {

}
