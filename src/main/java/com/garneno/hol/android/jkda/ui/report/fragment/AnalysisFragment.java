/*
 * Lists the disease names held by the application in a plain list, and shows the empty hint when
 * there are none. The list refreshes on each resume and whenever the page becomes visible to the
 * user in the pager.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康报告：健康分析，列出报告中的全部疾病；没有疾病时显示空提示。每次显示时刷新
 */
public class AnalysisFragment extends Fragment {

	private ListView lv_report_analysis;
	private View tv_report_analysis_empty;
	private ArrayAdapter<String> adapter;
	private final List<String> diseaseNames = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report_analysis, container, false);
		lv_report_analysis = (ListView) rootView.findViewById(R.id.lv_report_analysis);
		tv_report_analysis_empty = rootView.findViewById(R.id.tv_report_analysis_empty);
		// The adapter is bound to diseaseNames itself, so showDiseases refills that list in place
		// and then notifies.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, diseaseNames);
		lv_report_analysis.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showDiseases();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView; the null adapter check skips the refresh until
		// the views exist.
		if (isVisibleToUser && adapter != null) {
			showDiseases();
		}
	}

	private void showDiseases() {
		diseaseNames.clear();
		List<String> names = JztApplication.getInstance().getDiseaseNames();
		// A null list from the application shows as empty.
		if (names != null) {
			diseaseNames.addAll(names);
		}
		adapter.notifyDataSetChanged();
		tv_report_analysis_empty.setVisibility(diseaseNames.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
