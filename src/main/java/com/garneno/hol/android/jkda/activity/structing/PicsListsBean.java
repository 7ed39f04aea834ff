/*
 * Pairs one original case id with its group of images and a creation time. No field is checked, so
 * any field may be null or zero until it is set.
 */
package com.garneno.hol.android.jkda.activity.structing;

import com.garneno.hol.android.jkda.bean.FileBean;

import java.util.List;

/**
 * 返回为list<图片>的keyvalue列表。
 * key:原始病历id
 * value:一组图片
 */
public class PicsListsBean {
	private List<FileBean> imageList;
	public List<FileBean> getImageList() {
		return imageList;
	}

	public void setImageList(List<FileBean> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Under JavaBeans naming these accessors expose a property called time, not timelong, so
	 * mapping by property name sees time.
	 */
	public long getTime() {
		return timelong;
	}

	public void setTime(long timelong) {
		this.timelong = timelong;
	}

	private long timelong;	//创建时间

	public String getOriginalCaseId() {
		return originalCaseId;
	}

	public void setOriginalCaseId(String originalCaseId) {
		this.originalCaseId = originalCaseId;
	}
	private String originalCaseId;
}
