/*
 * Shows a dated history list of health readings, one row per HistoryListBean. Each row shows up to
 * four indicator values and a month/day label, and only the first row also shows a header of
 * indicator names with units. When `type` matches the tx record type, two helper methods reshape
 * each row's items before display. The data helper drops the tx_bmi and tx_ytb items and copies
 * their analysis results onto the tx_height/tx_weight and tx_yw/tx_tw items. The title helper
 * drops the same two items. Both helpers and `setTitlevalue` write into the beans they receive, so
 * those changes persist in the caller's list between binds.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthRecordSubType;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class BMIHealthLogAdapter extends BaseAdapter {

    private Context context;
    private List<KPIAllBean.HistoryListBean> list;
    /**
     * Selects the display mode: if it equals `HealthRecordFragment.HealthRecordType.tx.getType()`,
     * both helper methods filter and merge items; any other value passes each row's item list
     * through unchanged.
     */
    private int type;

    public BMIHealthLogAdapter(Context context, List<KPIAllBean.HistoryListBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the position itself, not the bean, so any caller of `getItem` must index `list`
        // on its own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Child views are looked up once per inflated row and cached in the tag, so a recycled row
        // skips the `findViewById` calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bmi_health_log_item, null);
            holder.ll_title = convertView.findViewById(R.id.ll_title);
            holder.v_line = convertView.findViewById(R.id.v_line);
            holder.tv_title_n1 = convertView.findViewById(R.id.tv_title_n1);
            holder.tv_title_n2 = convertView.findViewById(R.id.tv_title_n2);
            holder.tv_title_n3 = convertView.findViewById(R.id.tv_title_n3);
            holder.tv_title_n4 = convertView.findViewById(R.id.tv_title_n4);

            holder.tv_value_n1 = convertView.findViewById(R.id.tv_value_n1);
            holder.tv_value_n2 = convertView.findViewById(R.id.tv_value_n2);
            holder.tv_value_n3 = convertView.findViewById(R.id.tv_value_n3);
            holder.tv_value_n4 = convertView.findViewById(R.id.tv_value_n4);
            holder.tv_date_month = convertView.findViewById(R.id.tv_date_month);
            holder.tv_date_day = convertView.findViewById(R.id.tv_date_day);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final KPIAllBean.HistoryListBean bean = list.get(position);

        // The header is built from the first row's items alone, so its columns line up with other
        // rows only if those rows list the same indicators in the same order.
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.GONE);

            // All four titles are hidden before filling because a recycled view may still show
            // titles from an earlier bind; only as many as the filtered list holds are shown
            // again.
            holder.tv_title_n1.setVisibility(View.GONE);
            holder.tv_title_n2.setVisibility(View.GONE);
            holder.tv_title_n3.setVisibility(View.GONE);
            holder.tv_title_n4.setVisibility(View.GONE);

            List<KPIAllBean.HistoryListBean.SingleVoListBean> singList = changeSingVoListTitle(bean.getSingleVoList());
            // Only the first four items get a column, and any further items are ignored.
            for (int i = 0; i < singList.size(); i++) {
                if (i == 0) {
                    setTitlevalue(holder.tv_title_n1, singList.get(i));
                } else if (i == 1) {
                    setTitlevalue(holder.tv_title_n2, singList.get(i));
                } else if (i == 2) {
                    setTitlevalue(holder.tv_title_n3, singList.get(i));
                } else if (i == 3) {
                    setTitlevalue(holder.tv_title_n4, singList.get(i));
                }
            }
        } else {
            // Non-first rows hide the header, and `v_line` is hidden in both branches.
            holder.ll_title.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
        }

        // Value columns are reset for the same recycling reason, so a row with fewer items than
        // the previous occupant leaves no stale values showing.
        holder.tv_value_n1.setVisibility(View.GONE);
        holder.tv_value_n2.setVisibility(View.GONE);
        holder.tv_value_n3.setVisibility(View.GONE);
        holder.tv_value_n4.setVisibility(View.GONE);

        List<KPIAllBean.HistoryListBean.SingleVoListBean> singList = changeSingVoListDatas(bean.getSingleVoList());
        for (int i = 0; i < singList.size(); i++) {
            if (i == 0) {
                setLogValue(holder.tv_value_n1, singList.get(i));
            } else if (i == 1) {
                setLogValue(holder.tv_value_n2, singList.get(i));
            } else if (i == 2) {
                setLogValue(holder.tv_value_n3, singList.get(i));
            } else if (i == 3) {
                setLogValue(holder.tv_value_n4, singList.get(i));
            }
        }

        // Expects "yyyy-MM-dd ..." with a space before the time. The month shows as date[1] plus
        // "月" and the day as date[2]. If the string is empty, the date views are cleared.
        if (!StringUtils.isEmpty(bean.getInputDateTimeString())) {
            String[] date = bean.getInputDateTimeString().split(" ")[0].split("-");
            holder.tv_date_month.setText(date[1] + "月");
            holder.tv_date_day.setText(date[2]);
        } else {
            holder.tv_date_month.setText("");
            holder.tv_date_day.setText("");
        }
        return convertView;
    }

    /**
     * Makes the column visible and colours it by its analysis result: red when the result is
     * non-empty and `Conv.NI` of it is above zero, otherwise app_grey. An empty value shows the
     * placeholder "- -". In tx mode the result checked here is the BMI or ytb result already
     * copied onto the item.
     */
    private void setLogValue(TextView tv, KPIAllBean.HistoryListBean.SingleVoListBean singleVoListBean) {

        tv.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(singleVoListBean.getAnalysisResult()) && Conv.NI(singleVoListBean.getAnalysisResult()) > 0) {
            tv.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.app_grey));
        }

        if (!StringUtils.isEmpty(singleVoListBean.getValue())) {
            tv.setText(singleVoListBean.getValue());
        } else {
            tv.setText("- -");
        }
    }

    /**
     * Builds the header text "indexName(unit)". When the unit is empty, it fills one in from the
     * index code (cm, kg, 次/分钟, mmHg, umol/L or mmol/L) and stores it on the bean, so later binds
     * skip the lookup. For example, a tx_weight item with no unit gets "kg" and shows as its index
     * name followed by "(kg)". Codes outside these groups keep their empty unit.
     */
    private void setTitlevalue(TextView tv, KPIAllBean.HistoryListBean.SingleVoListBean singleVoListBean) {

        tv.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(singleVoListBean.getUnit())) {
            if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.tx_yw.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.tx_tw.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.tx_height.getType()) {
                singleVoListBean.setUnit("cm");
            } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.tx_weight.getType()) {
                singleVoListBean.setUnit("kg");
            } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xy_xl.getType()) {//心率
                singleVoListBean.setUnit("次/分钟");
            } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xy_ssy.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xy_szy.getType()) {
                singleVoListBean.setUnit("mmHg");
            } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.ns_ns.getType()) {
                singleVoListBean.setUnit("umol/L");
            } else if (Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_gmdzdb.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_zdgc.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_dmdzdb.getType()
                    || Conv.NI(singleVoListBean.getIndexCode()) == HealthRecordSubType.xz_gysz.getType()) {
                singleVoListBean.setUnit("mmol/L");
            }
        }
        tv.setText(singleVoListBean.getIndexName() + "(" + singleVoListBean.getUnit() + ")");
    }

    //BMI数据两个变一个
    private List<KPIAllBean.HistoryListBean.SingleVoListBean> changeSingVoListDatas(List<KPIAllBean.HistoryListBean.SingleVoListBean> sList) {
        // Example in tx mode: the items [height, weight, bmi(result A), yw, tw, ytb(result B)]
        // become [height(A), weight(A), yw(B), tw(B)]. The input order is kept, and only these
        // four codes survive, which also drops the bmi and ytb items.
        List<KPIAllBean.HistoryListBean.SingleVoListBean> list = null;
        if (type == HealthRecordFragment.HealthRecordType.tx.getType()) {
            list = new ArrayList<>();
            if (sList != null && sList.size() > 0) {
                for (int i = 0; i < sList.size(); i++) {
                    KPIAllBean.HistoryListBean.SingleVoListBean bean = sList.get(i);
                    String bmiResult = "0";
                    String wtbResult = "0";
                    // Rescans the whole list for each outer item, so every pass finds the same
                    // results. If several tx_bmi or tx_ytb items exist, the last one wins. If none
                    // exists, the string "0" is kept.
                    for (int j = 0; j < sList.size(); j++) {
                        if (Conv.NI(sList.get(j).getIndexCode()) == HealthRecordSubType.tx_bmi.getType()) {
                            bmiResult = sList.get(j).getAnalysisResult();
                        }
                        if (Conv.NI(sList.get(j).getIndexCode()) == HealthRecordSubType.tx_ytb.getType()) {
                            wtbResult = sList.get(j).getAnalysisResult();
                        }
                    }
                    if (Conv.NI(bean.getIndexCode()) == HealthRecordSubType.tx_height.getType()
                            || Conv.NI(bean.getIndexCode()) == HealthRecordSubType.tx_weight.getType()) {
                        // `setAnalysisResult` overwrites the result on the bean inside the row's
                        // own list, so a later bind of this row finds the copied value already in
                        // place.
                        bean.setAnalysisResult(bmiResult);
                        list.add(bean);
                    } else if (Conv.NI(bean.getIndexCode()) == HealthRecordSubType.tx_yw.getType()
                            || Conv.NI(bean.getIndexCode()) == HealthRecordSubType.tx_tw.getType()) {
                        bean.setAnalysisResult(wtbResult);
                        list.add(bean);
                    }
                }
            }
        } else {
            // Outside tx mode, the same list object is returned unchanged, without a copy.
            list = sList;
        }
        return list;
    }

    //过滤BMI、腰臀比title
    private List<KPIAllBean.HistoryListBean.SingleVoListBean> changeSingVoListTitle(List<KPIAllBean.HistoryListBean.SingleVoListBean> sList) {
        // In tx mode, keeps every item except tx_bmi and tx_ytb in its original order. This can
        // include codes that the data helper drops, so titles and values may not share an index.
        // For [height, weight, bmi, yw, tw, ytb] the titles are [height, weight, yw, tw].
        List<KPIAllBean.HistoryListBean.SingleVoListBean> list = null;
        if (type == HealthRecordFragment.HealthRecordType.tx.getType()) {
            list = new ArrayList<>();
            if (sList != null && sList.size() > 0) {
                for (int i = 0; i < sList.size(); i++) {
                    KPIAllBean.HistoryListBean.SingleVoListBean bean = sList.get(i);
                    if (Conv.NI(bean.getIndexCode()) != HealthRecordSubType.tx_bmi.getType()
                            && Conv.NI(bean.getIndexCode()) != HealthRecordSubType.tx_ytb.getType()) {
                        list.add(bean);
                    }
                }
            }
        } else {
            list = sList;
        }
        return list;
    }


    /**
     * Holds one row's child views; it is stored with `setTag` on creation and read back for
     * recycled rows.
     */
    class Holder {
        public LinearLayout ll_title;
        public TextView tv_date_month;
        public TextView tv_date_day;
        public View v_line;
        public TextView tv_title_n1;
        public TextView tv_title_n2;
        public TextView tv_title_n3;
        public TextView tv_title_n4;
        public TextView tv_value_n1;
        public TextView tv_value_n2;
        public TextView tv_value_n3;
        public TextView tv_value_n4;
    }
}
