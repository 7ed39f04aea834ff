/*
 * Holds the detail of one structured record: eight string fields, a content object of unfixed type
 * and a list of linked source items. Each field is set and read on its own through plain accessors
 * with no checks, and any field not set stays null.
 */
package com.garneno.hol.android.jkda.domain.Data;

import java.util.List;

public class StructuringDetail {

	//		structuringId (类型：String) 结构化ID 
	//		documentName (类型：String) 单据名称 
	//		hospital (类型：String) 就诊医院 
	//		listStructuringContent 病历内容 
	//		listStructuringResource (类型：list) 关联原始文档集合 
	//		visitTime (类型：String) 就诊时间 
	//		sex (类型：String) 性别 
	//		age (类型：String) 就诊时年龄 
	//		doctor (类型：String) 主诊医生 
	//		structuringDoctor (类型：String) 结构化医师 
	
	private String structuringId;
	private String documentName;
	private String hospital;
	/**
	 * Typed as Object, so the content is kept in whatever shape it arrives; callers must check its
	 * runtime type before casting.
	 */
	private Object listStructuringContent;
	/**
	 * The setter stores the given list reference itself and the getter returns that same object,
	 * so changes made through either side are visible to both.
	 */
	private List<Object> listStructuringResource;
	private String visitTime;
	private String sex;
	/**
	 * Kept as text, like visitTime, so no parsing or range check happens here.
	 */
	private String age;
	private String doctor;
	private String structuringDoctor;
	
	public String getStructuringId() {
		return structuringId;
	}
	public void setStructuringId(String structuringId) {
		this.structuringId = structuringId;
	}
	public String getDocumentName() {
		return documentName;
	}
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public Object getListStructuringContent() {
		return listStructuringContent;
	}
	public void setListStructuringContent(Object listStructuringContent) {
		this.listStructuringContent = listStructuringContent;
	}
	public List<Object> getListStructuringResource() {
		return listStructuringResource;
	}
	public void setListStructuringResource(List<Object> listStructuringResource) {
		this.listStructuringResource = listStructuringResource;
	}
	public String getVisitTime() {
		return visitTime;
	}
	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getDoctor() {
		return doctor;
	}
	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}
	public String getStructuringDoctor() {
		return structuringDoctor;
	}
	public void setStructuringDoctor(String structuringDoctor) {
		this.structuringDoctor = structuringDoctor;
	}

}
