/*
 * Declares what a screen offers to the code that needs its data. That covers loading and listing
 * members, reading and changing the current selection, name, title and page, sending a move
 * request for selected items, showing a toast or dialog, and handing over its StructuringDao.
 * Callers hold only this interface, so each method does whatever the implementing activity
 * provides.
 */
package com.garneno.hol.android.jkda.interfaces;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.dao.StructuringDao;

import java.util.List;

public interface IFetchDataFromActivity {

	public abstract void fetchMembers(CacheType cacheType, boolean isReLoadList);

	public abstract boolean isLogin();

	public abstract List<InquiryerBean> getMemBerInfoList();
	
	public abstract  void   hideMoveButton();

	public abstract int getIndexCheck();

	/**
	 * Returns a raw List, so the element type is not fixed here and depends on the
	 * MedicalRecordType passed in.
	 */
	public abstract List fetchActivityData(MedicalCaseTabsActivity.MedicalRecordType medicalCase);

	public abstract int getCurrentPage();

	public abstract void sendMoveRequest(CacheType cacheType, boolean b, String currentIds, String nowTiltles, String othersTitle);

	public abstract boolean isShowGroup();

	public abstract void  showToast(String string);
	
	public abstract void  showDialog(String msg);

	public abstract String getHealthAccounts();

	public abstract String getSelectedStr();

	public abstract void setSelectedStr(String selectedStr);

	public abstract void setMemberName(String name);

	public abstract void setMemberHealthAccount(String healthAccount);

	public abstract String getMySelf();

	public abstract void setMoveIndex(int position);

	public abstract void setClickAction(MedicalCaseTabsActivity.ClickAction selectFromGallery);

	public abstract String getCurrentName();

	public abstract String getCurrentTitle();

	public abstract List<String> getNameList();

	public abstract StructuringDao getStructuringDao();

}
