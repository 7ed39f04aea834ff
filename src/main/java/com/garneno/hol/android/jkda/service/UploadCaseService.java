/*
 * Declares the case-upload contract. There are two upload calls and two re-upload calls; one of
 * each takes the case fields and files directly, and the other takes a prepared JSON string. All
 * four report through a Back. Two more builders return the same fields as a string map, and one of
 * them also carries a case type.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.utils.http.Back;

import java.util.List;
import java.util.Map;

public interface UploadCaseService {

	public  void uploaCase(String healthAccount,String localBatchId,String name,String notes,FileBean audio,List<FileBean> baseColl,int is_correction,String originalCaseId,Back back);
	public  void uploaCase(String json,Back back);
	public  void reuploaCase(String json,Back back);
	/**
	 * The field form of re-upload takes a rejectId on top of everything uploaCase takes.
	 */
	public  void reuploaCase(String healthAccount,String localBatchId,String name,String notes,FileBean audio,List<FileBean> baseColl,int is_correction,String originalCaseId,String rejectId,Back back);

	public  Map<String, String> getUploaCaseMap(String healthAccount,String localBatchId,String name,String notes,FileBean audio,List<FileBean> baseColl,int is_correction,String originalCaseId);
	
	public Map<String, String> getUploaCaseMapWithType(String healthAccount, String localBatchId,
			String name, String notes, FileBean audio, List<FileBean> baseColl, int is_correction,
			String originalCaseId, int caseType);
}
