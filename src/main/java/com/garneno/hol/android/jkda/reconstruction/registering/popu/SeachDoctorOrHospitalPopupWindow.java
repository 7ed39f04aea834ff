/*
 * Full-screen popup that shows search results for a keyword in two lists, matching hospitals and
 * matching doctors, with the keyword given to each row and header for highlighting. The
 * constructor reads only the first entry of the result list. It backs the two inner adapters with
 * that entry's hospital and doctor lists and hides the doctor or hospital section when its list is
 * empty. It shows a no-data image when both are empty, then displays itself under the anchor view.
 * Row clicks and the two see-more headers report back through the SeachDoctorOrHospitalPopu
 * callback, and a release above the content area dismisses the popup.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.popu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.SeachDoctorOrHospitalPopu;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.ExpandSetColoerTextviwe;

import java.util.List;

public class SeachDoctorOrHospitalPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View myView;
    private final LinearLayout ll_content;
    private SeachDoctorOrHospitalPopu seachDoctorOrHospitalPopu;
    /**
     * Search keyword. It is highlighted in the headers and rows and handed back when a see-more
     * header is clicked.
     */
    private String key;
    private ListView lv_hospital;
    private ListView lv_doctor;

    /**
     * These lists are shared with the adapters, which read them on every getCount and getView.
     * They are assigned once in the constructor.
     */
    private List<SeachDoctorOrHospatilBean.HospitalInfo> hospital;
    private List<DoctorInfoBean.Doctors> doctor;

    /**
     * list must hold at least one entry, because only index 0 is read and an empty list fails at
     * list.get(0). The popup shows itself before the constructor returns, so creating it is enough
     * to display it.
     */
    public SeachDoctorOrHospitalPopupWindow(Activity context, View v, final List<SeachDoctorOrHospatilBean.DortorAndHospital> list, final String key, SeachDoctorOrHospitalPopu seachDoctorOrHospitalPopu) {
        this.context = context;
        this.key = key;
        this.seachDoctorOrHospitalPopu = seachDoctorOrHospitalPopu;
        myView = LinearLayout.inflate(context, R.layout.popu_seach_doctor_or_hospital, null);
        ll_content = myView.findViewById(R.id.ll_content);

        ExpandSetColoerTextviwe tv_hospital_title = myView.findViewById(R.id.tv_hospital_title);
        ExpandSetColoerTextviwe tv_doc_title = myView.findViewById(R.id.tv_doc_title);
        LinearLayout ll_no_data_image_view = myView.findViewById(R.id.ll_no_data_image_view);
        ImageView iv_img = myView.findViewById(R.id.iv_img);
        TextView tv_content = myView.findViewById(R.id.tv_content);

        // The header label puts the key between a fixed prefix and suffix. The same key is then
        // given to the widget together with the highlight colour.
        String text_hospital = "查看更多包含" + key + "的医院";
        tv_hospital_title.setSpecifiedTextsColor(text_hospital, key, Color.parseColor("#22bba7"));

        String text_doctor = "查看更多包含" + key + "的医生";
        tv_doc_title.setSpecifiedTextsColor(text_doctor, key, Color.parseColor("#22bba7"));

        LinearLayout ll_doctor = myView.findViewById(R.id.ll_doctor);
        LinearLayout ll_hosptial = myView.findViewById(R.id.ll_hosptial);
        RelativeLayout rl_doctor = myView.findViewById(R.id.rl_doctor);
        RelativeLayout rl_hosptial = myView.findViewById(R.id.rl_hosptial);

        lv_hospital = myView.findViewById(R.id.lv_hospital);
        lv_doctor = myView.findViewById(R.id.lv_doctor);
        // Only this first result group is used; any further entries in list are ignored.
        final SeachDoctorOrHospatilBean.DortorAndHospital dortorAndHospital = list.get(0);

        hospital = dortorAndHospital.getHospital();
        // A null doctor group or a null doctor list leaves doctor null, which gives zero rows
        // through getCount.
        doctor = dortorAndHospital.getDoctor() == null ? null : dortorAndHospital.getDoctor().getDoctors();
        // The doctor section is shown only for a non-empty list. Only in that case are the list
        // view, its see-more header and the row click wired.
        if (doctor != null && doctor.size() > 0) {
            ll_doctor.setVisibility(View.VISIBLE);
            lv_doctor.setVisibility(View.VISIBLE);
            AdaSeachDoctor seachDoctor = new AdaSeachDoctor();
            lv_doctor.setAdapter(seachDoctor);

            rl_doctor.setOnClickListener(this);

            lv_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DoctorInfoBean.Doctors doctors = doctor.get(position);

                    // The callback gets the whole doctor group plus the row index, not the single
                    // doctor. The index matches that group's doctor list because the adapter shows
                    // the same list.
                    seachDoctorOrHospitalPopu.getDoctorDetail(list.get(0).getDoctor(), position);
                }
            });
        } else {
            ll_doctor.setVisibility(View.GONE);
        }
        // With hospitals present, the list view is made visible and wired; otherwise the whole
        // hospital section is hidden.
        if (dortorAndHospital.getHospital() != null && dortorAndHospital.getHospital().size() > 0) {
            AdaSeachHosptail seachHosptail = new AdaSeachHosptail();
            lv_hospital.setVisibility(View.VISIBLE);
            lv_hospital.setAdapter(seachHosptail);
            rl_hosptial.setOnClickListener(this);
            lv_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The hospital is looked up by row position in the same list the adapter
                    // shows, so the item passed back matches the tapped row.
                    seachDoctorOrHospitalPopu.getHositalDetal(dortorAndHospital.getHospital().get(position));
                }
            });
        } else {
            ll_hosptial.setVisibility(View.GONE);
        }
        // This combines the two tests above. The no-data view appears only when both sections were
        // hidden, for example when hospitals is null and the doctor list is empty.
        if ((dortorAndHospital.getHospital() == null || dortorAndHospital.getHospital().size() <= 0)
                && (dortorAndHospital.getDoctor() == null || dortorAndHospital.getDoctor().getDoctors() == null
                || dortorAndHospital.getDoctor().getDoctors().size() <= 0)) {
            ll_no_data_image_view.setVisibility(View.VISIBLE);
            iv_img.setImageResource(R.drawable.wsj_4);
            tv_content.setText("\u6ca1\u6709\u53ef\u663e\u793a\u7684\u7ed3\u679c");
        }


        // 设置视图
        this.setContentView(myView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A transparent background lets the screen behind show through wherever the inflated
        // layout draws nothing.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Shown as soon as it is built, anchored below v.
        this.showAsDropDown(v);

        // 触摸位置在内容区域上方时关闭弹出框
        myView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top of the content panel, measured in myView coordinates; event.getY is relative
                // to the same view, so the two compare directly. Example: with a top of 200, a
                // release at y 150 dismisses the popup and a release at y 250 does not.
                int height = myView.findViewById(R.id.ll_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event makes myView consume all touches, including those
                // that do not dismiss.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the two see-more headers register this listener. Each passes the search key, not a
        // selected item.
        switch (v.getId()) {
            case R.id.rl_doctor:
                seachDoctorOrHospitalPopu.getDoctorMore(key);
                break;
            case R.id.rl_hosptial:
                seachDoctorOrHospitalPopu.getHospitalMore(key);
                break;
        }
    }


    /**
     * Holder for one row. Both adapters use it with the same row layout, so doctor and hospital
     * rows share one look.
     */
    public class MyViewHolder {
        TextView tv_city;
        ExpandSetColoerTextviwe tv_hospital;
        RelativeLayout rl_hosptial;
    }


    /**
     * Doctor rows show the doctor name, with the key highlighted, in the upper field and the
     * doctor's hospital name in the city field.
     */
    public class AdaSeachDoctor extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe count. getItem and getView index the list directly, which works because
            // rows exist only when this count is above zero.
            return doctor == null ? 0 : doctor.size();
        }

        @Override
        public Object getItem(int position) {
            return doctor.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart; the click handlers use
            // position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder = null;
            // A recycled row already carries its holder in the tag, so views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LinearLayout.inflate(context, R.layout.popu_list_item_seach_doctor_or_hospital, null);
                holder.tv_city = convertView.findViewById(R.id.tv_city);
                holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
                holder.rl_hosptial = convertView.findViewById(R.id.rl_hosptial);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            // The doctor name is passed straight to the widget, while the hospital name below
            // first goes through StringUtils.getText.
            holder.tv_hospital.setSpecifiedTextsColor(doctor.get(position).getDoctorName(),  key,  Color.parseColor("#22bba7"));
            holder.tv_city.setText(StringUtils.getText(doctor.get(position).getHospitalName()));
            return convertView;
        }
    }

    /**
     * Hospital rows show the hospital name with the key highlighted and its city below. They are
     * built the same way as the doctor rows, with the same holder and layout.
     */
    public class AdaSeachHosptail extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-safe count, matching the doctor adapter. getItem and getView are reached only
            // when this count is above zero.
            return hospital == null ? 0 : hospital.size();
        }

        @Override
        public Object getItem(int position) {
            return hospital.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder = null;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LinearLayout.inflate(context, R.layout.popu_list_item_seach_doctor_or_hospital, null);
                holder.tv_city = convertView.findViewById(R.id.tv_city);
                holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
                holder.rl_hosptial = convertView.findViewById(R.id.rl_hosptial);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Unlike the doctor row, the name goes through StringUtils.getText before being given
            // to the widget with the key and colour.
            holder.tv_hospital.setSpecifiedTextsColor(StringUtils.getText(hospital.get(position).getName()), key, Color.parseColor("#22bba7"));
            holder.tv_city.setText(StringUtils.getText(hospital.get(position).getCity()));
            return convertView;
        }
    }
}
