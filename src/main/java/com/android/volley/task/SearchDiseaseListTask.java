/*
 * Searches diseases by POST to URLs.SEARCH_DISEASELIST. run takes key, page, page size and sort
 * from the DiseaseParameter given to setDiseaseParameter, and adds the location read from shared
 * preferences.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import org.json.JSONException;

/**搜索疾病列表
 */
public class SearchDiseaseListTask extends
		AsyncTask<SearchDiseaseListEntity> {

	public void setDiseaseParameter(DiseaseParameter diseaseParameter) {
		this.diseaseParameter = diseaseParameter;
	}

	private DiseaseParameter diseaseParameter;
	public SearchDiseaseListTask(Context context,
                                 HttpCallback<SearchDiseaseListEntity> httpCallback, Class c) {
		super(context, httpCallback, c);
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_DISEASELIST;

		// diseaseParameter is dereferenced without a null check, so setDiseaseParameter must be
		// called before run or a NullPointerException is thrown here.
		params.put("key", diseaseParameter.getKey());
		params.put("page", diseaseParameter.getPageStr());
		params.put("pageSize", diseaseParameter.getPageSize());
		params.put("sort", diseaseParameter.getSort());
		// The location is read fresh from the stored preference entry named location at each run,
		// not passed in by the caller.
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);

		super.run();
	}
}
