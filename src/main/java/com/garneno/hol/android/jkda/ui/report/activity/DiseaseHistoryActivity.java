/*
 * Shows a patient's disease history split into three flow layouts by the type of each entry.
 * initViewsAndEvents binds the title and back button, then initDiseases reads the "diseases" list
 * extra and sorts each entry into one of three lists. Each list gets its own DiseasesAdapter,
 * whose loadView fills the matching FlowLayout. The back button finishes the activity.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseHistoryBean;
import com.garneno.hol.android.jkda.ui.report.adapter.DiseasesAdapter;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DiseaseHistoryActivity extends BaseReportActivity implements View.OnClickListener {
	private TextView titleBarTxtValue;
	private Button titleBackButton;
	private FlowLayout fl_diseaseList1;
	private FlowLayout fl_diseaseList2;
	private FlowLayout fl_diseaseList3;

	/** 疾病列表完善 */
	private List<DiseaseHistoryBean> diseasesList1 = new ArrayList<DiseaseHistoryBean>();

	private DiseasesAdapter diseasesAdapter1;

	private List<DiseaseHistoryBean> diseasesList2 = new ArrayList<DiseaseHistoryBean>();

	private DiseasesAdapter diseasesAdapter2;

	private List<DiseaseHistoryBean> diseasesList3 = new ArrayList<DiseaseHistoryBean>();

	private DiseasesAdapter diseasesAdapter3;

	/**
	 * The list exactly as received from the intent; it is only iterated to fill the three typed
	 * lists.
	 */
	private ArrayList<DiseaseHistoryBean> diseases;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.health_report_disease_history;
	}

	@Override
	protected void initViewsAndEvents() {

		titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
		titleBarTxtValue.setText(getString(R.string.health_report_disease_history));
		titleBackButton = (Button) findViewById(R.id.titleBackButton);
		titleBackButton.setOnClickListener(this);

		fl_diseaseList1 = (FlowLayout) findViewById(R.id.fl_diseaseList1);
		fl_diseaseList2 = (FlowLayout) findViewById(R.id.fl_diseaseList2);
		fl_diseaseList3 = (FlowLayout) findViewById(R.id.fl_diseaseList3);
		initDiseases();
	}

	@SuppressWarnings("unchecked")
	void initDiseases() {
		// The unchecked cast assumes the extra is an ArrayList of DiseaseHistoryBean.
		diseases = (ArrayList<DiseaseHistoryBean>) getIntent().getSerializableExtra("diseases");
		// Without the extra, no adapter is created and the flow layouts stay as the layout defines
		// them.
		if (diseases != null) {
			for (DiseaseHistoryBean diseaseHistoryBean : diseases) {
				// Type 1 goes to the first list, 3 to the second and 4 to the third. Any other
				// type, such as 2, is not shown.
				int type = diseaseHistoryBean.getType();
				if (type == 1) {
					diseasesList1.add(diseaseHistoryBean);
				} else if (type == 3) {
					diseasesList2.add(diseaseHistoryBean);
				} else if (type == 4) {
					diseasesList3.add(diseaseHistoryBean);
				}
			}
			// Each adapter is created once; a later call keeps the existing adapter instead of
			// building a new one.
			if (diseasesAdapter1 == null) {
				// 得到线性流式布局的适配器对象
				diseasesAdapter1 = new DiseasesAdapter(diseasesList1, fl_diseaseList1, this);
				// 布局填充器
				diseasesAdapter1.loadView();
			}
			if (diseasesAdapter2 == null) {
				// 得到线性流式布局的适配器对象
				diseasesAdapter2 = new DiseasesAdapter(diseasesList2, fl_diseaseList2, this);
				// 布局填充器
				diseasesAdapter2.loadView();
			}
			if (diseasesAdapter3 == null) {
				// 得到线性流式布局的适配器对象
				diseasesAdapter3 = new DiseasesAdapter(diseasesList3, fl_diseaseList3, this);
				// 布局填充器
				diseasesAdapter3.loadView();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleBackButton:
			DiseaseHistoryActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
