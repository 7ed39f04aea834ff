/*
 * Searches drugs by POST to URLs.SEARCH_DRUGSLIST using a DrugsParameter set before run. The
 * comma-separated forbidden-people filter is turned into a JSON array string, while key, page and
 * page size are copied directly. The location read from shared preferences is also added.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.DrugsParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

/**
 * 药品数据请求
 */

public class SearchDrugsListTask extends AsyncTask<SearchDrugsListEntity> {

	public void setDrugsParameter(DrugsParameter drugsParameter) {
		this.drugsParameter = drugsParameter;
	}

	private DrugsParameter drugsParameter;

	/**
	 * This constructor lets the caller supply a DialogProcessor, while the three-argument form
	 * passes none.
	 */
	public SearchDrugsListTask(Context context,
                               HttpCallback<SearchDrugsListEntity> httpCallback,
                               DialogProcessor dialogProcessor, Class c) {
		super(context, httpCallback, dialogProcessor, c);
	}

	public SearchDrugsListTask(Context context,
                               HttpCallback<SearchDrugsListEntity> httpCallback, Class c) {
		super(context, httpCallback, c);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_DRUGSLIST;
		// A non-empty value is split on commas and serialized by Gson. For example, "a,b" is sent
		// as ["a","b"]. String.split drops trailing empty parts, so "a,b," gives the same array,
		// but "a,,b" keeps an empty middle element.
		if (!StringUtils.isEmpty(drugsParameter.getForbiddenPeopleList())) {
			Gson gson = new GsonBuilder().create();
			String json = gson.toJson(drugsParameter.getForbiddenPeopleList()
					.split(","));
			params.put("forbiddenPeopleList", json);
		} else {
			// 处理未设置的
			params.put("forbiddenPeopleList", "");
		}

		params.put("key", drugsParameter.getKey());
		params.put("page", drugsParameter.getPageStr());
		params.put("pageSize", drugsParameter.getPageSize());
		// The location is read from the stored preference entry named location each time run
		// executes.
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);

		super.run();
	}

}
