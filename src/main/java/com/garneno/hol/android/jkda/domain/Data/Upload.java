/*
 * Pairs one upload batch header with its list of detail entries. Both are stored and returned as
 * given, with no copying and no null checks.
 */
package com.garneno.hol.android.jkda.domain.Data;

import java.util.List;

public class Upload {
	private UploadBatch upload_batch;
	/**
	 * The getter and setter use this field's exact spelling, so any name-based mapping must use it
	 * too.
	 */
	private List<UploadBatchDetail> upload_batch_idetail;

	public Upload() {
	}

	public UploadBatch getUpload_batch() {
		return upload_batch;
	}

	public void setUpload_batch(UploadBatch upload_batch) {
		this.upload_batch = upload_batch;
	}

	public List<UploadBatchDetail> getUpload_batch_idetail() {
		return upload_batch_idetail;
	}

	public void setUpload_batch_idetail(
			List<UploadBatchDetail> upload_batch_idetail) {
		this.upload_batch_idetail = upload_batch_idetail;
	}

}
