/*
 * Extends DiseasesMemberBean with a member's profile fields, all Strings. Every field except
 * healthAccount starts as an empty string. The headImg, height and weight setters also turn empty
 * input into "", while the other setters store their argument unchanged, so those fields can still
 * become null.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import com.garneno.hol.android.jkda.healthmall.bean.DiseasesMemberBean;
import com.garneno.hol.android.jkda.utils.StringUtils;

public class UpdateMemberBean extends DiseasesMemberBean{

	private String headImg = "";
	
	/**
	 * healthAccount alone has no initializer, so it reads null until it is set.
	 */
	private String healthAccount;
	
	private String name = "";
	
	private String sex = "";
	
	private String birthDay = "";
	
	private String salutation = "";
	
	private String height = "";
	
	private String weight = "";

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = StringUtils.isEmpty(headImg)?"":headImg;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getName() {
		return name;
	}

	/**
	 * Unlike setHeight, this stores the name as given, so passing null leaves the field null.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = StringUtils.isEmpty(height)?"":height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = StringUtils.isEmpty(weight)?"":weight;
	}
	
	
}
