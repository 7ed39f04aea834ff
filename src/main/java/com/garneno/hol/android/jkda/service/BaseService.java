/*
 * Declares the request operations behind account login, registration, verification codes, password
 * setting, device client id, online check, unread messages and record deletion. Each operation
 * takes its inputs plus a Back callback and returns nothing, so results arrive only through that
 * callback. BaseServiceImp implements it by turning each call into a GET or POST through its
 * RunGet/RunPost helpers. Several methods overlap: UserLogin and UserLoginReg1 send identical
 * parameters, and only the second lets the caller pick the event code.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.base.http.HttpParams;
import com.garneno.hol.android.jkda.utils.http.Back;

public interface BaseService {

	/**
	 * The implementation forwards the caller's params unchanged to a GET with event 0.
	 */
	public void SuccessList(HttpParams parm, Back back);

	public void ErrList(HttpParams parm, Back back);

	public void UpFile(HttpParams parm, Back back);

	public void UserLogin(String name, String pwd, Back back);

	/**
	 * Same login request as UserLogin, but the result carries the caller's event code instead of a
	 * fixed one.
	 */
	public void UserLoginReg1(String name, String pwd, Back back, int event);

	public void GetCode(String sid, String type, Back back);

	public void MobileReg(String mobile, String textCode, String reg_pwd,
			String tuijianCode, Back back);

	public void EmailReg(String email, String reg_pwd, String tuijianCode,
			Back back);

	/**
	 * The implementation posts the account and verification code only; no new password is sent
	 * here.
	 */
	public void MoblieChangePwd(String moblie, String textCode, Back back);

	public void SetMobilePwd(String moblie, String pass, Back back);

	public void SetEmailPwd(String email, String pass, Back back);

	public void SeedEmail(String email, Back back);

	public void SetParm(String name, int age, int sex, Back back);

	public void getJGH(HttpParams parm, Back back);

	public void getCid(String healthAccount, String cid, Back back);

	// 检测是否已登陆
	public void checkLogInout(String healthAccount, Back back);

	/** 获取未读消息数量 */
	public void getMessageCount(Back back);

	// 跟进 健康账号,structuring_id(结构化id)删除单个文件 或 结构化检查数据
	public void delMedicalRecordsOrReports(String healthAccount,
			String structuring_id, Back back);
}
