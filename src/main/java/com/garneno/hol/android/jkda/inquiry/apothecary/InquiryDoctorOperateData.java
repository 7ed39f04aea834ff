/*
 * Static parsers that turn JSON response strings from the doctor and pharmacist inquiry service
 * into plain lists or result beans. Each public parser first checks that the text is non-empty and
 * has a "success" field whose value contains the character "1", then reads `data.list` (or
 * `data.searchInfoList`) and copies known keys. On failure it shows a short Toast with the
 * server's `msg` or a fixed message. Exceptions are caught and dropped, so every parser returns a
 * non-null object that may be empty or only partly filled. `GetDoctorData` is the shared row
 * converter behind the three doctor-list parsers.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import android.content.Context;
import android.widget.Toast;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InquiryDoctorOperateData {
	/**
	 * 
	 * 取得医生科室
	 * 
	 * @return ArrayList<HashMap<String, String>>
	 */
	public static ArrayList<HashMap<String, String>> OperateSectionData(
			Context context, String result) {
		// Stays empty on every failure path; if an exception hits part-way through the loop, the
		// maps already added are kept and returned.
		ArrayList<HashMap<String, String>> typeMaps = new ArrayList<HashMap<String, String>>();

		// Null or empty input only shows a Toast; malformed JSON or a missing `data`/`list` throws
		// inside the try and is dropped without any message.
		if (!StringUtils.isEmpty(result)) {
			try {

				if (new JSONObject(result).has("success")) {

					// Success means the value contains a "1" anywhere, so "1" or "11" both pass;
					// the text is parsed again for each lookup.
					if (new JSONObject(result).getString("success").indexOf("1") != -1) {
						JSONArray jsonArray = new JSONObject(result)
								.getJSONObject("data").getJSONArray("list");
						HashMap<String, String> map;
						for (int i = 0; i < jsonArray.length(); i++) {
							// A non-object element throws ClassCastException, which the outer
							// catch swallows, ending the loop with the earlier rows kept.
							JSONObject jsonObj = (JSONObject) jsonArray.get(i);

							// Keys absent in the JSON are left out of the map, so readers must
							// expect `get` to return null for them.
							map = new HashMap<String, String>();
							if (jsonObj.has("sectionId")) {
								map.put("sectionId",
										jsonObj.getString("sectionId"));
							}
							if (jsonObj.has("sectionName")) {
								map.put("sectionName",
										jsonObj.getString("sectionName"));
							}
							// 科室人数
							if (jsonObj.has("personCount")) {
								map.put("personCount",
										jsonObj.getString("personCount"));
							}

							typeMaps.add(map);
						}

					} else {
						// The server's `msg` is preferred when present and non-empty; otherwise a
						// fixed failure text is shown.
						if (new JSONObject(result).has("msg")
								&& new JSONObject(result).getString("msg")
										.length() > 0) {
							showToast(context, new JSONObject(result)
									.getString("msg"));
						} else {
							showToast(context, "获取医生科室失败.");
						}
					}

				} else {
					showToast(context, "解析医生科室失败.");
				}
			} catch (Exception e) {
			}
		} else {
			showToast(context, "获取医生科室为空.");
		}
		return typeMaps;
	}

	/**
	 * 
	 * 取得医生药师职称
	 * 
	 * @return ArrayList<HashMap<String, String>>
	 */
	public static ArrayList<HashMap<String, String>> OperateJobTitleData(
			Context context, String result) {
		// Same flow as `OperateSectionData`, but each map carries `jobTitle`, `jobTitleId` and
		// `personCount`.
		ArrayList<HashMap<String, String>> typeMaps = new ArrayList<HashMap<String, String>>();

		if (!StringUtils.isEmpty(result)) {
			try {

				if (new JSONObject(result).has("success")) {

					if (new JSONObject(result).getString("success").indexOf("1") != -1) {
						JSONArray jsonArray = new JSONObject(result)
								.getJSONObject("data").getJSONArray("list");
						HashMap<String, String> map;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonArray.get(i);

							map = new HashMap<String, String>();
							if (jsonObj.has("jobTitle")) {
								map.put("jobTitle",
										jsonObj.getString("jobTitle"));
							}
							if (jsonObj.has("jobTitleId")) {
								map.put("jobTitleId",
										jsonObj.getString("jobTitleId"));
							}
							// 职称人数
							if (jsonObj.has("personCount")) {
								map.put("personCount",
										jsonObj.getString("personCount"));
							}

							typeMaps.add(map);
						}

					} else {
						if (new JSONObject(result).has("msg")
								&& new JSONObject(result).getString("msg")
										.length() > 0) {
							showToast(context, new JSONObject(result)
									.getString("msg"));
						} else {
							showToast(context, "获取医生药师类别失败.");
						}
					}

				} else {
					showToast(context, "解析医生药师类别失败.");
				}
			} catch (Exception e) {
			}
		} else {
			showToast(context, "获取医生药师类别为空.");
		}
		return typeMaps;
	}

	/**
	 * 
	 * 取得医生药师单科室列表数据
	 * 
	 * @return ArrayList<DoctorDataInfo>
	 */
	public static ArrayList<DoctorDataInfo> OperateDoctorData(Context context,
			String result) {

		ArrayList<DoctorDataInfo> doctorDataInfos = new ArrayList<DoctorDataInfo>();

		if (!StringUtils.isEmpty(result)) {
			try {

				// Parsed once and reused below, unlike the two map parsers above.
				JSONObject jObject = new JSONObject(result);

				if (jObject.has("success")) {

					if (jObject.getString("success").indexOf("1") != -1) {
						JSONArray jsonArray = jObject.getJSONObject("data")
								.getJSONArray("list");

						// Replaces the empty list; `GetDoctorData` never returns null.
						doctorDataInfos = GetDoctorData(jsonArray);

					} else {
						if (jObject.has("msg")
								&& jObject.getString("msg").length() > 0) {
							showToast(context, jObject.getString("msg"));
						} else {
							showToast(context, "获取医生药师列表失败.");
						}
					}

				} else {
					showToast(context, "解析医生药师列表失败.");
				}
			} catch (Exception e) {

			}
		} else {
			showToast(context, "获取医生药师列表为空.");
		}
		return doctorDataInfos;
	}

	/**
	 * Returns true only when `data.isALLLoad` contains "1". Empty input, bad JSON or a missing
	 * `data` object all give false, and no Toast is shown.
	 */
	public static boolean GetAllLoad(Context context, String result) {
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject jObject = new JSONObject(result)
						.getJSONObject("data");
				if (jObject.has("isALLLoad")
						&& jObject.getString("isALLLoad").indexOf("1") != -1) {
					return true;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}

	/**
	 * Builds one `DoctorDataInfo` per array element, setting only the fields whose keys exist. An
	 * error stops the loop and returns the rows converted so far.
	 */
	private static ArrayList<DoctorDataInfo> GetDoctorData(JSONArray jsonArray) {
		ArrayList<DoctorDataInfo> doctorDataInfos = new ArrayList<DoctorDataInfo>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = (JSONObject) jsonArray.get(i);
				DoctorDataInfo ddi = new DoctorDataInfo();
				// 医生姓名
				if (jsonObj.has("name")) {
					ddi.setName(jsonObj.getString("name"));
				}
				// 年龄
				if (jsonObj.has("age")) {
					ddi.setAge(jsonObj.getString("age"));
				}
				// 医生ID
				if (jsonObj.has("docId")) {
					ddi.setDocid(jsonObj.getString("docId"));
				}
				// 特长
				if (jsonObj.has("Specialty")) {
					ddi.setSkill(jsonObj.getString("Specialty"));
				}
				// 特长
				if (jsonObj.has("good")) {
					// When both `Specialty` and `good` are present, `good` wins because it is
					// applied second.
					ddi.setSkill(jsonObj.getString("good"));
				}
				// 头像
				if (jsonObj.has("headImgUrl")) {
					ddi.setPhoto(jsonObj.getString("headImgUrl"));
				}
				// 医院
				if (jsonObj.has("hospital")) {
					ddi.setHospital(jsonObj.getString("hospital"));
				}
				// 职称
				if (jsonObj.has("jobTitle")) {
					ddi.setTitle(jsonObj.getString("jobTitle"));
				}
				// 科室
				if (jsonObj.has("sections")) {
					ddi.setOffice(jsonObj.getString("sections"));
				}
				// 性别
				if (jsonObj.has("sex")) {
					ddi.setSex(jsonObj.getString("sex"));
				}

				doctorDataInfos.add(ddi);
			}
		} catch (Exception e) {

		}
		return doctorDataInfos;
	}

	/**
	 * 
	 * 取得医生药师搜索列表数据
	 * 
	 * @return DoctorSearchListData
	 */
	public static DoctorSearchListData OperateDoctorSearchListData(
			Context context, String result) {
		// Unlike the other parsers, no Toast is shown when success lacks "1"; callers read the
		// stored success and msg instead.
		DoctorSearchListData doctorSearchListData = new DoctorSearchListData();
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject jObject = new JSONObject(result);
				if (jObject.has("success")) {
					doctorSearchListData.setSuccess(jObject
							.getString("success"));
					// `getString` throws when `msg` is absent, so such a response keeps only
					// `success` and no lists.
					doctorSearchListData.setMsg(jObject.getString("msg"));
					if (doctorSearchListData.getSuccess().indexOf("1") != -1) {
						JSONArray jsonlistArray = jObject.getJSONObject("data")
								.getJSONArray("searchInfoList");
						for (int i = 0; i < jsonlistArray.length(); i++) {
							JSONObject jsonObj = (JSONObject) jsonlistArray
									.get(i);
							// A `drType` of "1" fills the doctor fields and any other value fills
							// the pharmacist fields; a second group of the same type overwrites
							// the first.
							if (jsonObj.getString("drType").equals("1")) {// 医生
								doctorSearchListData.setDoctorTotalCount(jsonObj.getString("totalCount"));
								doctorSearchListData.setDoctorDataInfos(GetDoctorData(jsonObj.getJSONArray("list")));
							} else {// 药师
								doctorSearchListData.setApothecaryTotalCount(jsonObj.getString("totalCount"));
								doctorSearchListData.setApothecaryDataInfos(GetDoctorData(jsonObj.getJSONArray("list")));
							}
						}
					}
				} else {
					showToast(context, "解析医生药师列表失败.");
				}
			} catch (Exception e) {

			}
		} else {
			showToast(context, "获取医生药师列表为空.");
		}
		return doctorSearchListData;
	}

	/**
	 * 
	 * 取得医生药师单类别搜索数据
	 * 
	 * @return DoctorSearchData
	 */
	public static DoctorSearchData OperateDoctorSearchData(Context context,String result, String type) {
		DoctorSearchData doctorSearchData = new DoctorSearchData();
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject jObject = new JSONObject(result);
				if (jObject.has("success")) {
					doctorSearchData.setSuccess(jObject.getString("success"));
					doctorSearchData.setMsg(jObject.getString("msg"));
					// `String.valueOf` on a null `type` stores the text "null".
					doctorSearchData.setDrType(String.valueOf(type));
					// `isALLLoad` is read before the success check, so a response without `data`
					// or that key throws here and leaves the doctor list unset.
					doctorSearchData
							.setIsAllLoad(jObject.getJSONObject("data")
									.getString("isALLLoad"));
					if (doctorSearchData.getSuccess().indexOf("1") != -1) {
						doctorSearchData.setDoctorDataInfos(GetDoctorData(jObject.getJSONObject("data")
										.getJSONArray("list")));
					}
				} else {
					showToast(context, "解析医生药师列表失败.");
				}
			} catch (Exception e) {

			}
		} else {
			showToast(context, "获取医生药师列表为空.");
		}
		return doctorSearchData;
	}

	/**
	 * Uses the given context directly; every parser routes its messages through here.
	 */
	private static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
