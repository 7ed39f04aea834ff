/*
 * Starts four kinds of health-record network task: the index list, a concern toggle for an index,
 * record deletion and a paged history list. Each task reports its data or exception to an UpdateUi
 * under its own URL constant. Every parameter is passed as a string through putParams before the
 * cache type is set and run is called. Alongside these, helper methods with no network calls
 * filter abnormal records and map indicator names to codes and codes back to names; those two
 * mappings use different numbering and do not invert each other.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import android.app.Activity;

import com.android.volley.task.CollectActionTask;
import com.android.volley.task.DeleteRecordTask;
import com.android.volley.task.JkdaHistoryListTask;
import com.android.volley.task.JkdaIndexListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.HealthRecordList;
import com.garneno.hol.android.jkda.common.bean.HealthRecordListItem;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HealthRecordBusiness extends RecordBaseBiz{
	/**
	 * These hold the most recent task of each kind, and each method overwrites its own field.
	 */
	private static JkdaIndexListTask indexListTask;
	private static CollectActionTask collectActionTask;
	private static DeleteRecordTask deleteRecordTask;
	private static JkdaHistoryListTask historyListTask;
	/**
	 * 加载列表
	 * 
	 * @param updateUi
	 * @param context
	 * @param healthAccount
	 */
	public static void loadDataList(final UpdateUi updateUi, final Activity context, String healthAccount) {
		// Results arrive under HEALTH_RECORD_INDEX_LIST. A DatabaseException or JSONException
		// during setup or run is only printed, so updateUi gets no message.
		indexListTask = new JkdaIndexListTask(context, new HttpCallback<HealthRecordList>() {

			@Override
			public void success(HealthRecordList data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_INDEX_LIST);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_INDEX_LIST);
			}
		}, HealthRecordList.class);
		try {
			indexListTask.putParams("healthAccount", healthAccount);
			indexListTask.setCacheType(CacheType.CACHE_AVAILABLE);
			indexListTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关注or取消关注
	 * 
	 * @param updateUi
	 * @param context
	 * @param indexCode
	 * @param isConcerned
	 * @param healthAccount
	 */
	public static void collectionAction(final UpdateUi updateUi, final Activity context, String indexCode, String isConcerned, String healthAccount) {
		// indexCode selects the indicator, and isConcerned is sent as given, as a string; the
		// reply is reported under HEALTH_RECORD_COLLECT_ACTION.
		collectActionTask = new CollectActionTask(context, new HttpCallback<BaseResult>() {

			@Override
			public void success(BaseResult data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_COLLECT_ACTION);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_COLLECT_ACTION);
			}
		}, BaseResult.class);
		try {
			collectActionTask.putParams("indexCode", indexCode);
			collectActionTask.putParams("isConcerned", isConcerned);
			collectActionTask.putParams("healthAccount", healthAccount);
			collectActionTask.setCacheType(CacheType.CACHE_AVAILABLE);
			collectActionTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除记录
	 * 
	 * @param updateUi
	 * @param context
	 * @param recordIds
	 */
	public static void deleteRecordTask(final UpdateUi updateUi, final Activity context, String recordIds) {
		// recordIds is sent as a single string parameter, and the reply is reported under
		// HEALTH_RECORD_DELETE_RECORD.
		deleteRecordTask = new DeleteRecordTask(context, new HttpCallback<BaseResult>() {

			@Override
			public void success(BaseResult data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_DELETE_RECORD);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_DELETE_RECORD);
			}
		}, BaseResult.class);
		try {
			deleteRecordTask.putParams("recordIds", recordIds);
			deleteRecordTask.setCacheType(CacheType.CACHE_AVAILABLE);
			deleteRecordTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取异常指标集合
	 * @param list
	 * @return
	 */
	public static List<HealthRecordListItem> getErrorData(List<HealthRecordListItem> list) {
		// Keeps, in their original order, the items whose getIsNormal() equals "2"; a null or
		// empty list gives an empty list, never null.
		List<HealthRecordListItem> errorRecordList = new ArrayList<HealthRecordListItem>();
		if (list != null && list.size() != 0) {
			for (HealthRecordListItem item : list) {
				if ("2".equals(item.getIsNormal())) {
					errorRecordList.add(item);
				}
			}
		}
		return errorRecordList;
	}
	
	/**
	 * 加载历史记录列表
	 * 
	 * @param updateUi
	 * @param context
	 * @param healthAccount
	 * @param pCode
	 * @param indexName
	 * @param pageSize
	 * @param currentPage
	 */
	public static void loadHistoryDataList(final UpdateUi updateUi, final Activity context, String healthAccount,String pCode,String indexName,String pageSize,String currentPage) {
		// pageSize and currentPage are strings passed straight through, and the page comes back
		// under HEALTH_RECORD_HISTORY_LIST.
		historyListTask = new JkdaHistoryListTask(context, new HttpCallback<HealthRecordList>() {

			@Override
			public void success(HealthRecordList data) {
				sendSuccessMsg(updateUi, data, URLs.HEALTH_RECORD_HISTORY_LIST);
			}

			@Override
			public void fail(Exception exception) {
				sendExceptionMsg(updateUi, exception, context, URLs.HEALTH_RECORD_HISTORY_LIST);
			}
		}, HealthRecordList.class);
		try {
			historyListTask.putParams("healthAccount", healthAccount);
			historyListTask.putParams("pCode", pCode);
			historyListTask.putParams("pageSize", pageSize);
			historyListTask.putParams("indexName", indexName);
			historyListTask.putParams("currentPage", currentPage);
			historyListTask.setCacheType(CacheType.CACHE_AVAILABLE);
			historyListTask.run();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据名称获取编号
	 * 
	 * @param name
	 * @return
	 */
	public static String getCodeByName(String name) {
		// Substrings are tested in the order below, so the first hit wins: "空腹血糖" gives "2", and a
		// name containing both "血压" and "血糖" gives "1". A null name or one that matches nothing
		// gives "".
		if (StringUtils.isNull(name)) {
			return "";
		} else if (name.indexOf("BMI") != -1) {
			return "0";
		} else if (name.indexOf("血压") != -1) {
			return "1";
		} else if (name.indexOf("血糖") != -1) {
			return "2";
		} else if (name.indexOf("血脂") != -1) {
			return "3";
		} else if (name.indexOf("心率") != -1) {
			return "4";
		} else if (name.indexOf("血氧") != -1) {
			return "5";
		} else if (name.indexOf("腰臀比") != -1) {
			return "6";
		} else if (name.indexOf("尿酸") != -1) {
			return "7";
		} else if (name.indexOf("体温") != -1) {
			return "8";
		} else
			return "";
	}
	
	/**
	 * 根据编号获取名称
	 * 
	 * @param itemCode
	 * @return
	 */
	public static String getNameByID(String itemCode) {
		// The code is converted with Conv.NI and matched against the cases below; for example, "5"
		// gives "血糖", although getCodeByName("血糖") returns "2". A code not listed gives "".
		if (StringUtils.isNull(itemCode)) {
			return "";
		}
		switch (Conv.NI(itemCode)) {
		case 8:
			return "BMI";
		case 1:
			return "血压";
		case 5:
			return "血糖";
		case 17:
			return "血氧";
		case 15:
			return "心率";
		case 10:
			return "血脂";
		case 21:
			return "腰臀比";
		case 25:
			return "尿酸";
		case 27:
			return"体温";
		default:
			return "";
		}
	}

}
