/*
 * Builds one health-report list row per lifestyle entry and picks the layout branch from the
 * entry's trimmed title. getView inflates a row or reuses a recycled one, keeping its views in a
 * ViewHolder stored as the view tag. For "饮食" it adds one diet sub-row per content item with an
 * arrow marking that item's state. For "睡眠" it adds one ruler per standards list and colors up to
 * two bars, and for "运动", "吸烟" and "饮酒" it adds a single ruler and colors one bar.
 * displayStateColor and drawStateLineColor write through ViewHolder fields that getView must point
 * at the current row's views first.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.LifeStyle;
import com.garneno.hol.android.jkda.common.bean.Stand;
import com.garneno.hol.android.jkda.common.bean.Type;
import com.garneno.hol.android.jkda.common.utils.Conv;

import java.util.List;

public class LifeStyleStatesAdapter extends BaseAdapter {

	/**
	 * Entries shown as rows. It may be null: getCount then reports zero, but getItem and getView
	 * index it directly.
	 */
	private List<LifeStyle> lifeStyles;
	/**
	 * Activity whose layout inflater creates every row and sub-row, and whose resources supply
	 * every color used below.
	 */
	private Activity context = null;

	public LifeStyleStatesAdapter(Activity conext, List<LifeStyle> lifeStyles) {
		this.context = conext;
		this.lifeStyles = lifeStyles;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return lifeStyles == null ? 0 : lifeStyles.size();

	}

	public Object getItem(int position) {
		return lifeStyles.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list contents shift.
		return position;
	}
	
	

	/**
	 * Titles other than the five handled ones only get their title text set and ruler container
	 * cleared. Their section visibility and icon stay as a recycled row left them.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Fresh row: it is inflated with no parent and its fixed views are looked up once. The
		// holder is stored as the tag so that a recycled row can skip these lookups.
		if (view == null) {
			view = context.getLayoutInflater().inflate(
					R.layout.health_report_lifestyle_analysis_item, null);
			holder = new ViewHolder();
			holder.ll_activity_ruler = (LinearLayout) view
					.findViewById(R.id.ll_activity_ruler);
			holder.ll_activity_ruler2 = (LinearLayout) view
					.findViewById(R.id.ll_activity_ruler2);
			holder.ll_recently_activity = (LinearLayout) view
					.findViewById(R.id.ll_recently_activity);
			holder.ll_sleeping_lasttime = (LinearLayout) view
					.findViewById(R.id.ll_sleeping_lasttime);
			holder.ll_sleeping_quality = (LinearLayout) view
					.findViewById(R.id.ll_sleeping_quality);
			holder.tv_lifestyle_analysis_category = (TextView) view
					.findViewById(R.id.tv_lifestyle_analysis_category);
			holder.iv_lifestyle_analysis_category = (ImageView) view
					.findViewById(R.id.iv_lifestyle_analysis_category);
			holder.v_line_no1 = view.findViewById(R.id.v_line_no1);
			holder.v_line_no2 = view.findViewById(R.id.v_line_no2);
			holder.v_line_no3 = view.findViewById(R.id.v_line_no3);
			holder.v_line_no4 = view.findViewById(R.id.v_line_no4);
			holder.v_line_sn1 = view.findViewById(R.id.v_line_sn1);
			holder.v_line_sn2 = view.findViewById(R.id.v_line_sn2);
			holder.v_line_sn3 = view.findViewById(R.id.v_line_sn3);
			holder.v_line_sn4 = view.findViewById(R.id.v_line_sn4);

			holder.v_line_st1 = view.findViewById(R.id.v_line_st1);
			holder.v_line_st2 = view.findViewById(R.id.v_line_st2);
			holder.v_line_st3 = view.findViewById(R.id.v_line_st3);
			holder.v_line_st4 = view.findViewById(R.id.v_line_st4);
			
		
			
			holder.ll_lifestyle_content =(LinearLayout)view.findViewById(R.id.ll_lifestyle_content);
			holder.ll_sleep =(LinearLayout)view.findViewById(R.id.ll_sleep);
			
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}
		// The title is trimmed so that surrounding whitespace does not stop it from matching the
		// branch strings below.
		String mTitle = lifeStyles.get(position).getTitle().trim();
		List<Type> lbs = lifeStyles.get(position).getContent();
		List<List<Stand>> mstandelist = lifeStyles.get(position).getStands();
		holder.tv_lifestyle_analysis_category.setText(mTitle);
		setCategoryImageBk(holder,mTitle);
		// Drops rulers added when this row was last bound, so a recycled row does not pile up
		// stale rulers before any branch adds new ones.
		holder.ll_activity_ruler2.removeAllViews();
		if("饮食".equals(mTitle)){
			
			holder.ll_activity_ruler.setVisibility(View.VISIBLE);
			holder.tv0_state0 = (TextView) view.findViewById(R.id.tv0_state0);
			holder.tv0_state1 = (TextView) view.findViewById(R.id.tv0_state1);
			holder.tv0_state2 = (TextView) view.findViewById(R.id.tv0_state2);
			holder.ll0_state0 = (LinearLayout) view
					.findViewById(R.id.ll0_state0);
			holder.ll0_state1 = (LinearLayout) view
					.findViewById(R.id.ll0_state1);
			holder.ll0_state2 = (LinearLayout) view
					.findViewById(R.id.ll0_state2);
			holder.ll_lifestyle_content.setVisibility(View.VISIBLE);
			// Removes diet sub-rows from the previous binding so that items do not repeat on a
			// recycled row.
			holder.ll_lifestyle_content.removeAllViews();

			holder.ll_recently_activity.setVisibility(View.GONE);
			holder.ll_activity_ruler2.setVisibility(View.GONE);
			holder.ll_sleep.setVisibility(View.GONE);

			holder.ll_lifestyle_content.setVisibility(View.VISIBLE);
			// Diet sub-rows are added only when there is exactly one standards list. With none or
			// several, the content area is shown but stays empty.
			if (mstandelist != null && mstandelist.size() == 1) {

				for (Type lb : lbs) {
					String typename = lb.getName().trim();

					// Each content item gets its own freshly inflated sub-row, added in content
					// order.
					View	itemView = context.getLayoutInflater().inflate(R.layout.lifestyle_diet_item, null);


					TextView tv_name =(TextView)itemView.findViewById(R.id.tv_name);
					LinearLayout ll_state0_arrow =(LinearLayout)itemView.findViewById(R.id.ll_state0_arrow);
					LinearLayout ll_state1_arrow =(LinearLayout)itemView.findViewById(R.id.ll_state1_arrow);
					LinearLayout ll_state2_arrow =(LinearLayout)itemView.findViewById(R.id.ll_state2_arrow);

					tv_name.setText(typename);


					String typestate = lb.getValue().trim();
					String mstateDesc = matchCompare(typestate, mstandelist.get(0)).trim();

					// A result of 0, 1 or 2 shows exactly one of the three arrows and hides the
					// others. Any other result leaves the arrows as the sub-row layout inflated
					// them.
					switch (Conv.NI(typestate)) {
					case 0:
						ll_state0_arrow.setVisibility(View.VISIBLE);
						ll_state1_arrow.setVisibility(View.INVISIBLE);
						ll_state2_arrow.setVisibility(View.INVISIBLE);
						break;
					case 1:
						ll_state0_arrow.setVisibility(View.INVISIBLE);
						ll_state1_arrow.setVisibility(View.VISIBLE);
						ll_state2_arrow.setVisibility(View.INVISIBLE);
						break;
					case 2:
						ll_state0_arrow.setVisibility(View.INVISIBLE);
						ll_state1_arrow.setVisibility(View.INVISIBLE);
						ll_state2_arrow.setVisibility(View.VISIBLE);
						break;
						default:
							break;
					}
					holder.ll_lifestyle_content.addView(itemView);
				}

			}
		}else if ("睡眠".equals(mTitle)) {
			
			// Sleep branch: the diet content and single-activity sections are hidden, and the
			// ruler container and sleep bars are shown.
			holder.ll_lifestyle_content.setVisibility(View.GONE);
			holder.ll_activity_ruler2.removeAllViews();
			holder.ll_activity_ruler2.setVisibility(View.VISIBLE);
			holder.ll_recently_activity.setVisibility(View.GONE);
			holder.ll_activity_ruler.setVisibility(View.GONE);
			holder.ll_sleep.setVisibility(View.VISIBLE);

			// Rulers and bars are drawn only when at least one standards list exists. Otherwise
			// the container stays visible but empty.
			if (mstandelist != null && mstandelist.size() > 0) {

				List<List<Stand>> sn_mstandelist = mstandelist;
				View itemView;
				for (List<Stand> standlist : sn_mstandelist) {

					itemView = context.getLayoutInflater().inflate(
							R.layout.ll_activity_ruler2_content, null);

					holder.ll_activity_ruler2.addView(itemView);

					holder.tv_state0 = (TextView) itemView
							.findViewById(R.id.tv_state0);
					holder.tv_state1 = (TextView) itemView
							.findViewById(R.id.tv_state1);
					holder.tv_state2 = (TextView) itemView
							.findViewById(R.id.tv_state2);
					holder.tv_state3 = (TextView) itemView
							.findViewById(R.id.tv_state3);
					holder.ll_state0 = (LinearLayout) itemView
							.findViewById(R.id.ll_state0);
					holder.ll_state1 = (LinearLayout) itemView
							.findViewById(R.id.ll_state1);
					holder.ll_state2 = (LinearLayout) itemView
							.findViewById(R.id.ll_state2);
					holder.ll_state3 = (LinearLayout) itemView
							.findViewById(R.id.ll_state3);

					// Each stand fills the ruler cell chosen by its status. If two stands share a
					// status, the later one's description and color win.
					for (Stand stand : standlist) {

						displayStateColor(holder, stand.getStatus(),
								stand.getDesc());
					}

				}
				// Content item i drives bar i+1: the first item colors the sn bar and the second
				// colors the st bar. From the third item on, LRN is 3 or more, which
				// drawStateLineColor ignores for sleep, so those items change nothing.
				for (int i = 0; i < lbs.size(); i++) {
					Type nb = lbs.get(i);
					String snstate = nb.getValue().trim();
					int j = i + 1;
					drawStateLineColor(holder,snstate, mTitle, j);
				}
			}
		} 	
		else if ("运动".equals(mTitle) || "吸烟".equals(mTitle)
				|| "饮酒".equals(mTitle)) {

			// Exercise, smoking and drinking branch: a single ruler plus the no bar, with the diet
			// and sleep sections hidden.
			holder.ll_lifestyle_content.setVisibility(View.GONE);
			holder.ll_recently_activity.setVisibility(View.VISIBLE);
			holder.ll_activity_ruler2.setVisibility(View.VISIBLE);
			holder.ll_activity_ruler2.removeAllViews();
			View itemView = context.getLayoutInflater().inflate(
					R.layout.ll_activity_ruler2_content, null);
			holder.ll_activity_ruler2.addView(itemView);

			holder.tv_state0 = (TextView) itemView.findViewById(R.id.tv_state0);
			holder.tv_state1 = (TextView) itemView.findViewById(R.id.tv_state1);
			holder.tv_state2 = (TextView) itemView.findViewById(R.id.tv_state2);
			holder.tv_state3 = (TextView) itemView.findViewById(R.id.tv_state3);
			holder.ll_state0 = (LinearLayout) itemView
					.findViewById(R.id.ll_state0);
			holder.ll_state1 = (LinearLayout) itemView
					.findViewById(R.id.ll_state1);
			holder.ll_state2 = (LinearLayout) itemView
					.findViewById(R.id.ll_state2);
			holder.ll_state3 = (LinearLayout) itemView
					.findViewById(R.id.ll_state3);
			holder.ll_sleep.setVisibility(View.GONE);
			holder.ll_activity_ruler.setVisibility(View.GONE);
			// Rulers and the bar are filled only with exactly one standards list. The bar state
			// comes from the first content item, so that list must then hold at least one item.
			if (mstandelist != null && mstandelist.size() == 1) {
				String ruler1 = lbs.get(0).getValue().trim();
				for (Stand stand : mstandelist.get(0)) {
					displayStateColor(holder, stand.getStatus(),
							stand.getDesc());
				}
				// LRN -1 is only a filler: outside "睡眠" drawStateLineColor always colors the no
				// bar and never reads LRN.
				drawStateLineColor(holder,ruler1, mTitle, -1);
			}

		}

		return view;
	}
        	
	/**
	 * Chooses the category icon for the five known titles. Any other title leaves the background
	 * that a previous binding of a recycled row set.
	 */
	void setCategoryImageBk(ViewHolder holder,String title){
		if ("运动".equals(title)) {
			holder.iv_lifestyle_analysis_category.setBackgroundResource(R.drawable.jkfa_3);
		}else if("饮食".equals(title)){
			
			holder.iv_lifestyle_analysis_category.setBackgroundResource(R.drawable.jkfa_2);
		}else if("吸烟".equals(title)){

			holder.iv_lifestyle_analysis_category.setBackgroundResource(R.drawable.xy);

		}else if("饮酒".equals(title)){

			holder.iv_lifestyle_analysis_category.setBackgroundResource(R.drawable.jkbg_yj);

		}else if("睡眠".equals(title)){

			holder.iv_lifestyle_analysis_category.setBackgroundResource(R.drawable.sm);

		}
	}
	/**
	 * Fills a four-segment bar up to the state level and paints the remaining segments white.
	 * Level 0 colors segment 1, level 1 colors segments 1–2, level 2 colors segments 1–3 and level
	 * 3 colors all four, each level with its own color. For "睡眠", LRN 1 targets the sn bar and LRN
	 * 2 the st bar. For example, a result of 2 on a non-sleep row paints no1–no3
	 * health_report_disease_txt and no4 white. Results outside 0–3 leave the bar unchanged.
	 */
	void drawStateLineColor(ViewHolder holder,String state, String category, int LRN) {
		switch (Conv.NI(state)) {
		case 0:
			if ("睡眠".equals(category)) {
				if (LRN == 1) {
					holder.v_line_sn1.setBackgroundColor(context
							.getResources().getColor(R.color.jkda_wz_dbfx));

					holder.v_line_sn2.setBackgroundColor(context
							.getResources().getColor(R.color.white));
					holder.v_line_sn3.setBackgroundColor(context
							.getResources().getColor(R.color.white));
					holder.v_line_sn4.setBackgroundColor(context
							.getResources().getColor(R.color.white));
				} else if (LRN == 2) {
					holder.v_line_st1.setBackgroundColor(context
							.getResources().getColor(R.color.jkda_wz_dbfx));

					holder.v_line_st2.setBackgroundColor(context
							.getResources().getColor(R.color.white));
					holder.v_line_st3.setBackgroundColor(context
							.getResources().getColor(R.color.white));
					holder.v_line_st4.setBackgroundColor(context
							.getResources().getColor(R.color.white));
				}
			} else {

				holder.v_line_no1.setBackgroundColor(context.getResources().getColor(R.color.jkda_wz_dbfx));

				holder.v_line_no2.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.v_line_no3.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.v_line_no4.setBackgroundColor(context.getResources().getColor(R.color.white));
			}

			break;
		case 1:
			if ("睡眠".equals(category)) {
				if (LRN == 1) {
					holder.v_line_sn1.setBackgroundColor(context
							.getResources().getColor(R.color.yjfk_phone));

					holder.v_line_sn2.setBackgroundColor(context
							.getResources().getColor(R.color.yjfk_phone));
					holder.v_line_sn3.setBackgroundColor(context
							.getResources().getColor(R.color.white));
					holder.v_line_sn4.setBackgroundColor(context
							.getResources().getColor(R.color.white));
				} else if (LRN == 2) {

					holder.v_line_st1.setBackgroundColor(context
							.getResources().getColor(R.color.yjfk_phone));

					holder.v_line_st2.setBackgroundColor(context.getResources().getColor(R.color.yjfk_phone));
					holder.v_line_st3.setBackgroundColor(context.getResources().getColor(R.color.white));
					holder.v_line_st4.setBackgroundColor(context.getResources().getColor(R.color.white));
				}
			} else {

				holder.v_line_no1.setBackgroundColor(context.getResources().getColor(R.color.yjfk_phone));

				holder.v_line_no2.setBackgroundColor(context.getResources().getColor(R.color.yjfk_phone));
				holder.v_line_no3.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.v_line_no4.setBackgroundColor(context.getResources().getColor(R.color.white));

			}

			break;
		case 2:
			if ("睡眠".equals(category)) {
				if (LRN == 1) {
					holder.v_line_sn1.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));

					holder.v_line_sn2.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));
					holder.v_line_sn3.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));
					holder.v_line_sn4.setBackgroundColor(context
							.getResources().getColor(R.color.white));
				} else if (LRN == 2) {

					holder.v_line_st1.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));

					holder.v_line_st2.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));
					holder.v_line_st3.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_disease_txt));
					holder.v_line_st4.setBackgroundColor(context
							.getResources().getColor(R.color.white));

				}
			} else {

				holder.v_line_no1.setBackgroundColor(context.getResources()
						.getColor(R.color.health_report_disease_txt));

				holder.v_line_no2.setBackgroundColor(context.getResources()
						.getColor(R.color.health_report_disease_txt));
				holder.v_line_no3.setBackgroundColor(context.getResources()
						.getColor(R.color.health_report_disease_txt));
				holder.v_line_no4.setBackgroundColor(context.getResources().getColor(R.color.white));
			}

			break;
		case 3:
			if ("睡眠".equals(category)) {
				if (LRN == 1) {
					holder.v_line_sn1.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));

					holder.v_line_sn2.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));
					holder.v_line_sn3.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));
					holder.v_line_sn4.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));
				} else if (LRN == 2) {

					holder.v_line_st1.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));

					holder.v_line_st2.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));
					holder.v_line_st3.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));
					holder.v_line_st4.setBackgroundColor(context
							.getResources().getColor(
									R.color.health_report_lifestyle_excessive));

				}

			} else {

				holder.v_line_no1.setBackgroundColor(context.getResources().getColor(R.color.health_report_lifestyle_excessive));

				holder.v_line_no2.setBackgroundColor(context.getResources().getColor(R.color.health_report_lifestyle_excessive));
				holder.v_line_no3.setBackgroundColor(context.getResources().getColor(R.color.health_report_lifestyle_excessive));
				holder.v_line_no4.setBackgroundColor(context.getResources().getColor(R.color.health_report_lifestyle_excessive));

			}

			break;

		}
	}

	void displayStateColor(ViewHolder holder,String status, String desc) {
		switch (Conv.NI(status)) {
		case 0:

			holder.tv_state0.setText(desc);
			holder.ll_state0.setBackgroundColor(context.getResources().getColor(
					R.color.jkda_wz_dbfx));

			break;
		case 1:

			holder.tv_state1.setText(desc);
			holder.ll_state1.setBackgroundColor(context.getResources().getColor(R.color.yjfk_phone));
			break;
		case 2:

			holder.tv_state2.setText(desc);
			holder.ll_state2.setBackgroundColor(context
					.getResources().getColor(
							R.color.health_report_disease_txt));

			break;
		case 3:

			holder.tv_state3.setText(desc);
			holder.ll_state3.setBackgroundColor(context
					.getResources().getColor(
							R.color.health_report_lifestyle_excessive));
			break;
		}
	}

	/**
	 * Scans every stand and compares its trimmed status with the status as passed, so the caller
	 * trims it. The last match wins, and with no match the result is an empty string.
	 */
	public String matchCompare(String status, List<Stand> mStandlist) {
		String desc = "" ;

		for (Stand stand : mStandlist) {
			String valuee = stand.getStatus().trim();
			if (valuee.equals(status)) {
				desc = stand.getDesc();
			}
		}

		return desc;
	}

	/**
	 * Fixed row views are set once at inflation. The ruler and diet fields are reassigned on each
	 * binding that uses them.
	 */
	public class ViewHolder {

		private TextView tv_lifestyle_analysis_category;
		private LinearLayout ll_activity_ruler, ll_recently_activity,
				ll_activity_ruler2, ll_sleeping_lasttime, ll_sleeping_quality,
				ll_recently_activity_state, ll_sleeping_lasttime_state,
				ll_sleeping_quality_state;
		private ImageView iv_lifestyle_analysis_category;
		private View v_line_sn1, v_line_sn2, v_line_sn3, v_line_sn4;
		private View v_line_no1, v_line_no2, v_line_no3, v_line_no4;
		private View v_line_st1, v_line_st2, v_line_st3, v_line_st4;
		private TextView tv0_state0, tv0_state1, tv0_state2;
		private TextView tv_state0, tv_state1, tv_state2, tv_state3,tv_name;
		private LinearLayout ll_state0, ll_state1, ll_state2, ll_state3;
		private LinearLayout ll0_state0, ll0_state1, ll0_state2;


		
		private LinearLayout ll_lifestyle_content,ll_sleep;

	}
}
