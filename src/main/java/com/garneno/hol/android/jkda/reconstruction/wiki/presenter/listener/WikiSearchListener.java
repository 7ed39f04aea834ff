package com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener;

/*******************************************************************************
 * Description:  百科搜索界面 presenter 逻辑接口
 *******************************************************************************/

public interface WikiSearchListener extends WikiSearchListListener, SearchContentListener {

}
