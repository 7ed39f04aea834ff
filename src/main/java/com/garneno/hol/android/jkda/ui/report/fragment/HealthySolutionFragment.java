/*
 * Shows a health solution screen with three tappable rows and a flow of disease-risk views filled
 * from a health report analysis request. `initViewsAndEvents` finds the views, wires the row
 * clicks to this fragment, builds the analysis task with its callback and then calls
 * `loadDiseaseList`. That call reads the stored identity's health account and runs the task unless
 * risks are already held. On success, the risks of the first data entry are handed once to a
 * `DiseaseRiskAdapter` that draws them into the flow layout. A server refusal or a request error
 * is shown as a toast.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.task.HealthReportAnalysisTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseRisk;
import com.garneno.hol.android.jkda.common.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.activity.DietActivity;
import com.garneno.hol.android.jkda.ui.report.activity.DrugsActivity;
import com.garneno.hol.android.jkda.ui.report.activity.SportActivity;
import com.garneno.hol.android.jkda.ui.report.adapter.DiseaseRiskAdapter;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

import org.json.JSONException;

public class HealthySolutionFragment extends BaseReportFragment implements
		View.OnClickListener {
	private RelativeLayout rl_diet_solution;
	private RelativeLayout rl_sport_solution;
	private RelativeLayout rl_pharmacy_suggestion;
	private FlowLayout fl_recently_diseaserisk;
	private List<DiseaseRisk> diseaseRisks;
	/**
	 * Built in `initViewsAndEvents` before `loadDiseaseList` runs it, so `loadDiseaseList` must
	 * not be called before the views are initialised or this is still null.
	 */
	private HealthReportAnalysisTask analysisTask = null;
	/**
	 * Created only on the first successful response that carries risks; later responses never
	 * rebuild it.
	 */
	private DiseaseRiskAdapter diseaseRiskAdapter;

	@Override
	protected void initViewsAndEvents(View rootView) {
		rl_diet_solution = (RelativeLayout) rootView
				.findViewById(R.id.rl_diet_solution);
		rl_sport_solution = (RelativeLayout) rootView
				.findViewById(R.id.rl_sport_solution);
		rl_pharmacy_suggestion = (RelativeLayout) rootView
				.findViewById(R.id.rl_pharmacy_suggestion);
		fl_recently_diseaserisk = (FlowLayout) rootView
				.findViewById(R.id.fl_recently_diseaserisk);

		rl_diet_solution.setOnClickListener(this);
		rl_sport_solution.setOnClickListener(this);
		rl_pharmacy_suggestion.setOnClickListener(this);

		// The task has to exist before the `loadDiseaseList` call at the end of this method, which
		// configures and runs it.
		analysisTask = new HealthReportAnalysisTask(
				getActivity(), new HttpCallback<HealthyAnalysisBean>() {

					@Override
					public void success(HealthyAnalysisBean result) {
						// A null result is dropped with no message to the user.
						if (result != null) {
							if (result.getSuccess()) {
								result.getData();
								// 如果有数据的话，设置风险疾病
								if (result.getData() != null
										&& result.getData().size() > 0) {
									// Only entry 0 is read: with two entries in the data list, the
									// risks of the second are never shown.
									diseaseRisks = result.getData().get(0)
											.getRisks();
									// Because of the adapter null check, the risk views are drawn
									// once; a later response still replaces `diseaseRisks` but
									// does not redraw the flow layout.
									if (diseaseRisks != null
											&& diseaseRiskAdapter == null) {
										diseaseRiskAdapter = new DiseaseRiskAdapter(
												diseaseRisks,
												fl_recently_diseaserisk,
												getActivity());
										diseaseRiskAdapter.loadView();
									}
								}
							} else {
								// The request itself worked but the server reported failure, so
								// its own message is shown.
								ToastUtil.show(getActivity(),
										result.getMessage());
							}
						}
					}

					@Override
					public void fail(Exception ex) {
						ToastUtil.show(getActivity(),
								VolleyErrorHelper.getMessage(ex, getActivity()));
					}

				}, HealthyAnalysisBean.class);
		loadDiseaseList();

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_healthy_solution;
	}

	@Override
	public void onClick(View v) {
		// Each row opens its screen with an empty explicit intent and no extras.
		switch (v.getId()) {

			case R.id.rl_diet_solution:
                Intent diet = new Intent();
                diet.setClass(getActivity(),DietActivity.class);
                startActivity(diet);
				break;
            case R.id.rl_sport_solution:
                Intent sport = new Intent();
                sport.setClass(getActivity(),SportActivity.class);
                startActivity(sport);
                break;
            case R.id.rl_pharmacy_suggestion:
                Intent i = new Intent();
                i.setClass(getActivity(), DrugsActivity.class);
                startActivity(i);
                break;
			default:
				break;
		}
	}

	/**
	 * 加载风险疾病列表
	 */
	void loadDiseaseList() {
		// An empty branch means risks already held skip the request; on the first call from
		// `initViewsAndEvents` the list is still null, so the request runs.
		if (diseaseRisks != null && diseaseRisks.size() != 0) {
		} else {
			try {
				// The health account comes from the identity saved in preferences; a load or parse
				// failure is logged and shown as a toast instead of running the task.
				IdentityBean loadIdentity = PreferenceHelper.load(
						getActivity(), IdentityBean.class);
				analysisTask.setHealthAccount(loadIdentity.getHealthAccount());
				analysisTask.setIsMonopolize(false);
				analysisTask.run();
			} catch (DatabaseException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
			}
		}
	}
}
