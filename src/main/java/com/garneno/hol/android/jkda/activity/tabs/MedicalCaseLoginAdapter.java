/*
 * Backs a list that always begins with one header row, followed by one record row per item bean.
 * getView picks the row layout from getItemViewType and fills record rows through handleType0,
 * shifting the position down by one to skip the header. The header row only shows or hides its
 * camera layout. When selection mode is on, tapping a row's left box flips that bean's checked
 * flag, changes a running count, calls the registered listener and redraws the list.
 * getCheckedList rebuilds the selection from the beans' own flags.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.db.Conv;

import java.util.ArrayList;
import java.util.List;

public class MedicalCaseLoginAdapter extends AbstractBaseAdapter<MedicalStructuringItemBean> {
    Context context;
    /**
     * Running selection count. It changes only on taps and on the two refresh methods, and is
     * never recounted from the beans. It is set back to 0 whenever a record row is drawn with
     * selection mode off.
     */
    int temp = 0;
    private List<MedicalStructuringItemBean> medicalStructuringItemBeans = new ArrayList<>();
    /**
     * When true, record rows show the left checkbox area, which takes selection taps; when false,
     * that area is hidden.
     */
    private boolean isShow;
    /**
     * Affects only the header row, deciding whether its camera layout is visible.
     */
    private boolean isShowCamera;

    public MedicalCaseLoginAdapter(Context context, List<MedicalStructuringItemBean> medicalStuructringLists, boolean isShow, boolean isShowCamera) {
        this.context = context;
        this.medicalStructuringItemBeans = medicalStuructringLists;
        this.isShow = isShow;
        this.isShowCamera = isShowCamera;
    }

    @Override
    public int getCount() {
        // One more than the bean count, for the header at position 0. For example, three beans
        // give four rows, and a null list still yields the lone header row.
        return medicalStructuringItemBeans == null ? 1 : medicalStructuringItemBeans.size() + 1;
    }

    @Override
    public void setList(List<MedicalStructuringItemBean> list, boolean isFamily, boolean showCamera) {
        medicalStructuringItemBeans = list;
        this.isShow = isFamily;
        this.isShowCamera = showCamera;
    }

    public List<MedicalStructuringItemBean> getMedicalStructuringItemBeans(){
        return this.medicalStructuringItemBeans;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return this.isShow;
    }

    @Override
    public MedicalStructuringItemBean getItem(int i) {
        // Takes a list index, not a row position; getView subtracts one before it gets here, since
        // row 0 has no bean.
        return medicalStructuringItemBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Position 0 is the header (type 1); every other position is a record row (type 0).
        int type = getItemViewType(position);
        ViewHolder0 holder;
        if (type == 0) {
            if (view == null) {
                holder = new ViewHolder0();
                view = LayoutInflater.from(context).inflate(R.layout.medical_case_items, null);
                holder.iv_name = (TextView) view.findViewById(R.id.iv_name);
                holder.tv_medical_name = (TextView) view.findViewById(R.id.tv_medical_name);
                holder.tv_hos_name = (TextView) view.findViewById(R.id.tv_hos_name);
                holder.tv_start_ts = (TextView) view.findViewById(R.id.tv_start_ts);
                holder.tv_end_ts = (TextView) view.findViewById(R.id.tv_end_ts);
                holder.tv_unread_count = (TextView) view.findViewById(R.id.tv_unread_count);
                holder.cb_mul_case_cbox = (CheckBox) view.findViewById(R.id.cb_mul_case_cbox);
                holder.ll_left_box = (LinearLayout) view.findViewById(R.id.ll_left_box);
                // Caching the holder in the tag lets a recycled view skip the findViewById
                // lookups. getViewTypeCount returning 2 keeps header and record views from being
                // recycled into each other.
                view.setTag(holder);
            } else {
                holder = (ViewHolder0) view.getTag();
            }
            // Rows are offset by the header, so row 1 shows bean 0.
            handleType0(position - 1, holder);
        } else {
            if (view == null) {
                holder = new ViewHolder0();
                view = LayoutInflater.from(context).inflate(R.layout.medical_case_items_photo, null);
                // The header holder fills only camera_layout; its other fields stay null.
                holder.camera_layout = view.findViewById(R.id.camera_layout);

                view.setTag(holder);
            } else {
                holder = (ViewHolder0) view.getTag();
            }
            // Set again on every bind, so a recycled header follows the current isShowCamera
            // value.
            holder.camera_layout.setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    class ViewHolder0 {
        TextView iv_name;
        TextView tv_medical_name;
        TextView tv_hos_name;
        TextView tv_start_ts;
        TextView tv_end_ts;
        TextView tv_unread_count;
        LinearLayout ll_times;
        CheckBox cb_mul_case_cbox;
        LinearLayout ll_left_box;
        View camera_layout;
    }

    /**
     * Binds the bean at a list index to a record row. It sets the selection box state, an icon and
     * date text chosen by bill type, the name and hospital, and the unread badge, then attaches a
     * click handler to the left box.
     */
    private void handleType0(final int position, ViewHolder0 holder) {
        final MedicalStructuringItemBean medicalStructuringBean = getItem(position);
        long max_time = medicalStructuringBean.getCourseJzsjMaxLong();
        long min_time = medicalStructuringBean.getCourseJzsjMinLong();
        long jzsjLong = medicalStructuringBean.getJzsjLong();
        int billType = Conv.NI(medicalStructuringBean.getBillType());
        if (isShow) {
            holder.ll_left_box.setVisibility(View.VISIBLE);
            if (medicalStructuringBean.isCheckBox()) {
                holder.cb_mul_case_cbox.setChecked(true);
                medicalStructuringItemBeans.get(position).setIsCheckBox(true);
                // Checked and unchecked states differ in the button drawable as well as the
                // checked flag.
                holder.cb_mul_case_cbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.xianzhong));
            } else {
                holder.cb_mul_case_cbox.setChecked(false);
                holder.cb_mul_case_cbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.weixianzhong));
            }
        } else {
            temp = 0;
            holder.ll_left_box.setVisibility(View.GONE);
        }

        // Type 99 shows a start and end date, formatted by GlobalUtil.getStrTime_ymd, when both
        // course bounds are non-zero. If either bound is 0, it shows the bean's date string
        // instead and hides the end date.
        if (99 == billType) {
            holder.iv_name.setBackgroundResource(R.drawable.jkda__bingcheng);
            if (Conv.NL(max_time) == 0 || Conv.NL(min_time) == 0) {
                holder.tv_end_ts.setVisibility(View.GONE);
                holder.tv_start_ts.setText("就诊日期:" + medicalStructuringBean.getJzsjString());
            } else {
                holder.tv_end_ts.setVisibility(View.VISIBLE);
                holder.tv_start_ts.setText("就诊日期:" + GlobalUtil.getStrTime_ymd(min_time));
                holder.tv_end_ts.setText("结束日期:" + GlobalUtil.getStrTime_ymd(max_time));
            }
        } else {
            // Type 3 gets its own icon and date label, with one date: jzsjLong when it is
            // non-zero, else the bean's date string.
            if (3 == billType) {
                holder.iv_name.setBackgroundResource(R.drawable.jkda_tijian);
                holder.tv_end_ts.setVisibility(View.GONE);
                if (Conv.NL(jzsjLong) == 0) {
                    holder.tv_start_ts.setText("体检日期:" + medicalStructuringBean.getJzsjString());
                } else {
                    holder.tv_start_ts.setText("体检日期:" + GlobalUtil.getStrTime_ymd(jzsjLong));
                }

            } else {
                // Types 2, 4 and 5 each get their own icon, and any other value gets the default
                // one. All of these share the same one-date layout.
                if (2 == billType) {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_chufang);
                } else if (4 == billType) {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_huayandan);
                } else if (5 == billType) {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_tuopian);
                } else {
                    holder.iv_name.setBackgroundResource(R.drawable.jkda_bingi);
                }
                holder.tv_end_ts.setVisibility(View.GONE);
                if (Conv.NL(jzsjLong) == 0) {
                    holder.tv_start_ts.setText("就诊日期:" + medicalStructuringBean.getJzsjString());
                } else {
                    holder.tv_start_ts.setText("就诊日期:" + GlobalUtil.getStrTime_ymd(jzsjLong));
                }
            }
        }

        // An empty course name or hospital is replaced by a fixed placeholder label.
        holder.tv_medical_name.setText(StringUtils.isEmpty(medicalStructuringBean.getCourseName()) ? "未知" : medicalStructuringBean.getCourseName());
        holder.tv_hos_name.setText(StringUtils.isEmpty(medicalStructuringBean.getHospital()) ? "未知" : medicalStructuringBean.getHospital());
        // The badge appears for any non-zero count and shows the number itself.
        if (medicalStructuringBean.getIsReadCount() != 0) {
            holder.tv_unread_count.setVisibility(View.VISIBLE);
            holder.tv_unread_count.setText(medicalStructuringBean.getIsReadCount() + "");
        } else {
            holder.tv_unread_count.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, holding this bean and index, so a recycled view
        // acts on the item it now shows.
        holder.ll_left_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (medicalStructuringBean.isCheckBox()) {
                    temp--;
                    medicalStructuringBean.setIsCheckBox(false);
                    // The listener gets an empty string and the list index. It is called with no
                    // null check, so setItemCheck has to run before any tap.
                    checkListener.getCheck("", position);
                } else {
                    temp++;
                    medicalStructuringBean.setIsCheckBox(true);
                    checkListener.getCheck("", position);
                }
                // Redraws so the changed flag shows up as the other checkbox drawable.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (position == 0) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public setCheckListener checkListener;

    public void setItemCheck(setCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface setCheckListener {
        void getCheck(String imageUrl, int position);
    }

    public int getCheckCount() {
        return temp;
    }

    public void refreshCheckCountToMax() {
        // Sets the count straight to 3, whatever the beans' flags are.
        temp = 3;
    }

    public void refreshCheckCountToZero() {
        temp = 0;
    }

    /**
     * Walks the beans in list order and keeps those flagged as checked. The result follows the
     * flags, not temp, and a null list gives an empty result.
     */
    public List<MedicalStructuringItemBean> getCheckedList(){
        List<MedicalStructuringItemBean> checkedLists=new ArrayList<>();
        if(medicalStructuringItemBeans!=null){
            for (MedicalStructuringItemBean itemBean:medicalStructuringItemBeans){
                if(itemBean.isCheckBox())
                    checkedLists.add(itemBean);
            }
        }
        return checkedLists;
    }
}
