/*
 * Shows each DateBean as one row of a seven-day booking grid: a header line of day labels plus
 * top, bottom and night slot lines of seven cells each. Header cells show the part of each title
 * after its first "-". Each slot cell's string is handed to setTextViewContent, which sets the
 * cell's visibility, colour, text and click handling. A click on an open slot passes that slot's
 * whole string to the DoctorDetailView given at construction. Exceptions in either method are
 * swallowed, so binding stops where the error happened.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DateBean;
import com.garneno.hol.android.jkda.reconstruction.registering.view.DoctorDetailView;

import java.util.List;

public class AdaDoctorDetail extends BaseAdapter {

    private List<DateBean> list;
    /**
     * Receives the chosen slot string through sureAppointment when an open cell is tapped.
     */
    private DoctorDetailView doctorDetailView;

    public AdaDoctorDetail(List<DateBean> list, DoctorDetailView doctorDetailView) {
        this.list = list;
        this.doctorDetailView = doctorDetailView;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder = null;
        // The 28 cells are looked up once per inflated row, then reused from the tag.
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.ada_doctor_detail_item, null);
            myViewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            myViewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            myViewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
            myViewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
            myViewHolder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
            myViewHolder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
            myViewHolder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);

            myViewHolder.tv_buttom_1 = (TextView) convertView.findViewById(R.id.tv_buttom1);
            myViewHolder.tv_buttom_2 = (TextView) convertView.findViewById(R.id.tv_buttom2);
            myViewHolder.tv_buttom_3 = (TextView) convertView.findViewById(R.id.tv_buttom3);
            myViewHolder.tv_buttom_4 = (TextView) convertView.findViewById(R.id.tv_buttom4);
            myViewHolder.tv_buttom_5 = (TextView) convertView.findViewById(R.id.tv_buttom5);
            myViewHolder.tv_buttom_6 = (TextView) convertView.findViewById(R.id.tv_buttom6);
            myViewHolder.tv_buttom_7 = (TextView) convertView.findViewById(R.id.tv_buttom7);

            myViewHolder.tv_top_1 = (TextView) convertView.findViewById(R.id.tv_top1);
            myViewHolder.tv_top_2 = (TextView) convertView.findViewById(R.id.tv_top2);
            myViewHolder.tv_top_3 = (TextView) convertView.findViewById(R.id.tv_top3);
            myViewHolder.tv_top_4 = (TextView) convertView.findViewById(R.id.tv_top4);
            myViewHolder.tv_top_5 = (TextView) convertView.findViewById(R.id.tv_top5);
            myViewHolder.tv_top_6 = (TextView) convertView.findViewById(R.id.tv_top6);
            myViewHolder.tv_top_7 = (TextView) convertView.findViewById(R.id.tv_top7);

            myViewHolder.tv_night1 = (TextView) convertView.findViewById(R.id.tv_night1);
            myViewHolder.tv_night2 = (TextView) convertView.findViewById(R.id.tv_night2);
            myViewHolder.tv_night3 = (TextView) convertView.findViewById(R.id.tv_night3);
            myViewHolder.tv_night4 = (TextView) convertView.findViewById(R.id.tv_night4);
            myViewHolder.tv_night5 = (TextView) convertView.findViewById(R.id.tv_night5);
            myViewHolder.tv_night6 = (TextView) convertView.findViewById(R.id.tv_night6);
            myViewHolder.tv_night7 = (TextView) convertView.findViewById(R.id.tv_night7);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Each list must be non-null with at least seven entries. If not, the exception ends
        // binding at that cell, and cells not yet reached keep what a recycled row showed before.
        try {
            DateBean dataInfo = list.get(position);

            List<String> tiemDate = dataInfo.getTitle_list();
            // Keeps the text after the first "-", e.g. "x-y-z" shows "y-z". With no "-", indexOf
            // gives -1, so the start is 0 and the whole string is shown.
            myViewHolder.tv_1.setText(tiemDate.get(0).substring(tiemDate.get(0).indexOf("-") + 1, tiemDate.get(0).length()));
            myViewHolder.tv_2.setText(tiemDate.get(1).substring(tiemDate.get(1).indexOf("-") + 1, tiemDate.get(1).length()));
            myViewHolder.tv_3.setText(tiemDate.get(2).substring(tiemDate.get(2).indexOf("-") + 1, tiemDate.get(2).length()));
            myViewHolder.tv_4.setText(tiemDate.get(3).substring(tiemDate.get(3).indexOf("-") + 1, tiemDate.get(3).length()));
            myViewHolder.tv_5.setText(tiemDate.get(4).substring(tiemDate.get(4).indexOf("-") + 1, tiemDate.get(4).length()));
            myViewHolder.tv_6.setText(tiemDate.get(5).substring(tiemDate.get(5).indexOf("-") + 1, tiemDate.get(5).length()));
            myViewHolder.tv_7.setText(tiemDate.get(6).substring(tiemDate.get(6).indexOf("-") + 1, tiemDate.get(6).length()));

            // Each slot line is bound in the same way; the order of the three lines does not
            // matter, since they touch different cells.
            List<String> buttomDate = dataInfo.getBottom_list();
            setTextViewContent(parent.getContext(), buttomDate.get(0), myViewHolder.tv_buttom_1);
            setTextViewContent(parent.getContext(), buttomDate.get(1), myViewHolder.tv_buttom_2);
            setTextViewContent(parent.getContext(), buttomDate.get(2), myViewHolder.tv_buttom_3);
            setTextViewContent(parent.getContext(), buttomDate.get(3), myViewHolder.tv_buttom_4);
            setTextViewContent(parent.getContext(), buttomDate.get(4), myViewHolder.tv_buttom_5);
            setTextViewContent(parent.getContext(), buttomDate.get(5), myViewHolder.tv_buttom_6);
            setTextViewContent(parent.getContext(), buttomDate.get(6), myViewHolder.tv_buttom_7);

            List<String> topDate = dataInfo.getTop_list();
            setTextViewContent(parent.getContext(), topDate.get(0), myViewHolder.tv_top_1);
            setTextViewContent(parent.getContext(), topDate.get(1), myViewHolder.tv_top_2);
            setTextViewContent(parent.getContext(), topDate.get(2), myViewHolder.tv_top_3);
            setTextViewContent(parent.getContext(), topDate.get(3), myViewHolder.tv_top_4);
            setTextViewContent(parent.getContext(), topDate.get(4), myViewHolder.tv_top_5);
            setTextViewContent(parent.getContext(), topDate.get(5), myViewHolder.tv_top_6);
            setTextViewContent(parent.getContext(), topDate.get(6), myViewHolder.tv_top_7);

            List<String> night_date = dataInfo.getNight_list();
            setTextViewContent(parent.getContext(), night_date.get(0), myViewHolder.tv_night1);
            setTextViewContent(parent.getContext(), night_date.get(1), myViewHolder.tv_night2);
            setTextViewContent(parent.getContext(), night_date.get(2), myViewHolder.tv_night3);
            setTextViewContent(parent.getContext(), night_date.get(3), myViewHolder.tv_night4);
            setTextViewContent(parent.getContext(), night_date.get(4), myViewHolder.tv_night5);
            setTextViewContent(parent.getContext(), night_date.get(5), myViewHolder.tv_night6);
            setTextViewContent(parent.getContext(), night_date.get(6), myViewHolder.tv_night7);
        } catch (Exception e) {
        }
        return convertView;
    }

    public class MyViewHolder {
        TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7,
                tv_top_1,
                tv_top_2,
                tv_top_3,
                tv_top_4,
                tv_top_5,
                tv_top_6,
                tv_top_7,
                tv_night1,
                tv_night2,
                tv_night3,
                tv_night4,
                tv_night5,
                tv_night6,
                tv_night7,
                tv_buttom_1,
                tv_buttom_2,
                tv_buttom_3,
                tv_buttom_4,
                tv_buttom_5,
                tv_buttom_6,
                tv_buttom_7;
    }

    /**
     * Reads a slot string in two places: the count after its last "-", and the price between its
     * first "$" and its first "#". It is public and also reads the enclosing adapter's
     * doctorDetailView for the click callback.
     */
    public void setTextViewContent(Context context, final String text, TextView tv) {
        try {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the seven columns stay
            // aligned.
            if (StringUtils.isEmpty(text)) {
                tv.setVisibility(View.INVISIBLE);
                tv.setClickable(false);
            } else {
                tv.setVisibility(View.VISIBLE);
                // The number after the last "-" decides the state. For "...-0", ConvUtil.NI gets
                // "0", the result is 0, and the cell is marked full in gray with a fixed label.
                if (ConvUtil.NI(text.substring(text.lastIndexOf("-") + 1, text.length())) == 0) {
                    tv.setBackgroundResource(R.color.appointment_gray);
                    // The listener is cleared because a recycled cell may still hold one from an
                    // open slot.
                    tv.setOnClickListener(null);
                    tv.setText("预约\n已满");
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // "0" is the price shown when nothing lies between "$" and "#".
                    String acmmont = "0";
                    // For "a$30.00#b-5", startIndex is the "$" position + 1 and lastIndex is the
                    // "#" position, so tempAmmount is "30.00". Without a "#", lastIndex is -1 and
                    // substring throws; the outer catch then leaves the cell visible with its
                    // earlier text.
                    int startIndex = text.indexOf("$") + 1;
                    int lastIndex = text.indexOf("#");
                    String tempAmmount = text.substring(startIndex, lastIndex);
                    if (!StringUtils.isEmpty(tempAmmount)) {
                        acmmont = tempAmmount;
                    }
                    tv.setBackgroundResource(R.color.sure_registering_org);
                    // Removes every ".00", so "30.00" becomes "30", while "30.50" stays as it is.
                    acmmont = acmmont.replace(".00", "");
                    tv.setText("预约\n" + acmmont + "元");
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    // text is final, so the listener passes the full original slot string, not the
                    // trimmed price.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doctorDetailView.sureAppointment(text);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }
}
