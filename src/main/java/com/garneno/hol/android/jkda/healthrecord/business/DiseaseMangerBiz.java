/*
 * Turns comma-separated lists of disease ids into display text. Each id is looked up in the static
 * map that initDiseaseMap fills from the application's disease data, and the names are joined with
 * "、"; getFamilyDiseaseStr also adds a relative's tag for each belongCode. initDiseaseMap must run
 * before getDiseaseStr or the two list methods that call it, because map is null until then. Three
 * load methods start network tasks whose callbacks report to an UpdateUi tagged with a URL
 * constant, so one receiver can tell the replies apart. Each task is kept in a static field that
 * the next call of the same method overwrites.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.InquiryerListTask;
import com.android.volley.task.JkdaDiseaseListTask;
import com.android.volley.task.MemberDiseaseInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.bean.DiseaseListItem;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.bean.MemberInfoData;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DiseaseMangerBiz extends RecordBaseBiz {
	/**
	 * These hold the most recently started task of each kind, and each load method replaces its
	 * own.
	 */
	private static MemberDiseaseInfoTask memberDiseaseInfoTask;
	private static JkdaDiseaseListTask diseaseListTask;
	private static InquiryerListTask inquiryerTask;
	/**
	 * Maps a disease id to its name; initDiseaseMap rebuilds it and getDiseaseStr reads it.
	 */
	public static Map<String,String> map;
	/**
	 * 拼接疾病字符串
	 * 
	 * @param diseaseStr
	 * @param disease_other
	 * @return
	 */
	public static String getFinalyStr(String diseaseStr, String disease_other) {
		// Empty parts are dropped so no stray separator appears: ("A", "B") gives "A、B", ("", "B")
		// gives "B", and ("", "") gives "".
		String result = "";
		if (StringUtils.isEmpty(diseaseStr))
			if (StringUtils.isEmpty(disease_other))
				result = "";
			else
				result = disease_other;
		else if (StringUtils.isEmpty(disease_other))
			result = diseaseStr;
		else
			result = diseaseStr + "、" + disease_other;
		return result;

	}

	/**
	 * 拼接疾病名称字符串
	 * 
	 * @param diseaseStr
	 * @return
	 */
	public static String getDiseaseStr(String diseaseStr) {
		if (StringUtils.isNull(diseaseStr)) {
			return "";
		} else {
			String temp = "";
			// Example: "1,3" with map entries 1→A and 3→B gives "A、B"; the separator goes only
			// between names, never after the last one.
			String[] idstr = diseaseStr.split(",");
			int len = idstr.length;
			for (int i = 0; i < len; i++) {
				temp += map.get(idstr[i]);
				if (i < (len - 1)) {
					temp += "、";
				}
			}
			return temp;
		}
	}
	
	/**
	 * 拼接疾病名称字符串
	 * 
	 * @param diseases
	 * @return
	 */
	public static String getDiseaseStr1(List<MemberDisease> diseases) {
		// Collects every member entry whatever its belongCode; entries without ids are skipped,
		// and a null or empty list yields "".
		String StrDisease = "";
		if (diseases != null && diseases.size() != 0) {
			for (MemberDisease memDisease : diseases) {
				if (!StringUtils.isNull(memDisease.getDiseaseIds())) {
					// "、" separates the names of successive entries and is added only once some
					// text exists.
					if (!StringUtils.isNull(StrDisease)) {
						StrDisease += "、";
					}
					StrDisease += getDiseaseStr(memDisease.getDiseaseIds());
				}

			}
		}
		return StrDisease;
	}

	/**
	 * 拼接疾病名称字符串
	 * 
	 * @param diseases
	 * @return
	 */
	public static String getFamilyDiseaseStr(List<MemberDisease> diseases) {
		// Example: an entry with belongCode "2" and ids "1", followed by one with belongCode "3"
		// and ids "3" (with 1→A and 3→B), gives "A(父)、B(母)".
		String familyStr = "";
		if (diseases != null && diseases.size() != 0) {
			for (MemberDisease memDisease : diseases) {
				if (!StringUtils.isNull(memDisease.getDiseaseIds())) {
					// Only belongCode 2 to 5 are used, each tagged with its relative's suffix;
					// other codes are skipped. For each of them, "、" goes in front when text already
					// exists.
					if ("2".equals(memDisease.getBelongCode())) {
						if (!StringUtils.isNull(familyStr)) {
							familyStr += "、";
						}
						familyStr += getDiseaseStr(memDisease.getDiseaseIds()) + "(父)";
					} else if ("3".equals(memDisease.getBelongCode())) {
						if (!StringUtils.isNull(familyStr)) {
							familyStr += "、";
						}
						familyStr += getDiseaseStr(memDisease.getDiseaseIds()) + "(母)";
					} else if ("4".equals(memDisease.getBelongCode())) {
						if (!StringUtils.isNull(familyStr)) {
							familyStr += "、";
						}
						familyStr += getDiseaseStr(memDisease.getDiseaseIds()) + "(祖父母)";
					} else if ("5".equals(memDisease.getBelongCode())) {
						if (!StringUtils.isNull(familyStr)) {
							familyStr += "、";
						}
						familyStr += getDiseaseStr(memDisease.getDiseaseIds()) + "(外祖父母)";
					}
				}

			}
		}
		return familyStr;
	}

	/**
	 * 加载已填的疾病列表
	 * 
	 * @param updateUi
	 * @param context
	 * @param healthAccount
	 */
	public static void loadMemberDiseaseInfo(final UpdateUi updateUi, final Activity context, String healthAccount) {
		// Both success and failure go to updateUi under HEALTH_RECORD_MEMBER_DISEASE.
		memberDiseaseInfoTask = new MemberDiseaseInfoTask(context, new HttpCallback<MemberInfoData>() {

			@Override
			public void success(MemberInfoData data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_MEMBER_DISEASE);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_MEMBER_DISEASE);
			}
		}, MemberInfoData.class);
		// If setup or run throws DatabaseException or JSONException, the trace is printed and
		// updateUi receives no message.
		try {
			memberDiseaseInfoTask.putParams("healthAccount", healthAccount);
			memberDiseaseInfoTask.setCacheType(CacheType.CACHE_AVAILABLE);
			memberDiseaseInfoTask.setIsMonopolize(false);
			memberDiseaseInfoTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载疾病列表
	 * 
	 * @param updateUi
	 * @param context
	 */
	public static void loadDiseaseList(final UpdateUi updateUi, final Context context) {
		// Takes no account parameter, and results go to updateUi under HEALTH_RECORD_DISEASELIST.
		diseaseListTask = new JkdaDiseaseListTask(context, new HttpCallback<DiseaseBeanList>() {

			@Override
			public void success(DiseaseBeanList data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_DISEASELIST);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_DISEASELIST);
			}
		}, DiseaseBeanList.class);
		try {
			diseaseListTask.setCacheType(CacheType.CACHE_AVAILABLE);
			diseaseListTask.setIsMonopolize(false);
			diseaseListTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载成员数据
	 * 
	 * @param updateUi
	 * @param context
	 * @param healthAccount
	 */
	public static void loadMember(final UpdateUi updateUi, final Activity context,String healthAccount) {
		// Unlike the other loaders, this success callback inspects the result before reporting it,
		// and it reports under INQUIRY_CHOOSE_MEMBER.
		inquiryerTask = new InquiryerListTask(context,
				new HttpCallback<InquiryerResultBean>() {

					@Override
					public void success(InquiryerResultBean result) {
						// Builds the message by hand. what=BACK_SUCCESS with RESULT_KEY only when
						// getSuccess() is 1. Otherwise what=BACK_ERROR with ERROR_KEY set to the server
						// message, or "返回NULL" for a null result.
						msg = new UpdateMessage();
						Map<String, Object> bundle = new HashMap<String, Object>();
						bundle.put("ACTION_URL", URLs.INQUIRY_CHOOSE_MEMBER);
						if (result != null) {
							if (result.getSuccess() == 1) {
								bundle.put("RESULT_KEY", result);
								msg.what = BACK_SUCCESS;
								msg.setData(bundle);
							} else {
								msg.what = BACK_ERROR;
								bundle.put("ERROR_KEY", result.getMsg());
								msg.setData(bundle);
							}
						} else {
							msg.what = BACK_ERROR;
							bundle.put("ERROR_KEY", "返回NULL");
							msg.setData(bundle);
						}
						updateUi.updateUi(msg);
					}

					@Override
					public void fail(Exception exception) {
						sendExceptionMsg(updateUi, exception, context,
								URLs.INQUIRY_CHOOSE_MEMBER);
					}
				}, InquiryerResultBean.class);
		try {
			inquiryerTask.setCacheType(CacheType.CACHE_AVAILABLE);
			// The account is set through setHealthAccount rather than putParams.
			inquiryerTask.setHealthAccount(healthAccount);
			inquiryerTask.dialogProcessor = null;
			inquiryerTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 初始化疾病ID与名称的对应表
	 */
	public static void initDiseaseMap(){
		//疾病数据库
		map = new HashMap<String, String>();
		// Each call replaces the map with a new one, so names from earlier data do not remain;
		// when getDiseaseData returns null, the map stays empty.
		List<DiseaseListItem> dieseaseList = JztApplication.getInstance().getDiseaseData();
		if(dieseaseList != null){
			for(DiseaseListItem item : JztApplication.getInstance().getDiseaseData()){
				map.put(item.getDiseaseId(), item.getDiseaseName());
			}
		}
	}
}
