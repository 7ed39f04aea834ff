/*
 * Holds two lists of photo batches: every batch, and the batches that could not be recognized.
 * Both lists are stored by reference without copying or filtering, so nothing here keeps the
 * second list a subset of the first.
 */
package com.garneno.hol.android.jkda.activity.structing;

import java.util.List;

public class PicsLists {
	private List<PicsListsBean> allBatchList;
	public List<PicsListsBean> getAllBatchList() {
		return allBatchList;
	}

	public void setAllBatchList(List<PicsListsBean> allBatchList) {
		this.allBatchList = allBatchList;
	}

	public List<PicsListsBean> getUnRecognizeBatchList() {
		return unRecognizeBatchList;
	}

	public void setUnRecognizeBatchList(List<PicsListsBean> unRecognizeBatchList) {
		this.unRecognizeBatchList = unRecognizeBatchList;
	}

	private List<PicsListsBean> unRecognizeBatchList;
}
