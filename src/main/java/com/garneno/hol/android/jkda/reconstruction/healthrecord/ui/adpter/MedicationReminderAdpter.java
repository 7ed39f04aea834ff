/*
 * Adapter for a list of drug reminders. Each row shows the name, cycle, a switch, a drug image and
 * the reminder times. isCheck keeps one switch state per position, seeded from each bean's open
 * flag every time the row is bound. Flipping a switch adds or removes the reminder's calendar
 * entries through OperateCalendar. It then updates the bean's open flag, shows a toast and saves
 * the whole list through DrugReminderBean.saveDrugReminderBeanList.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.utils.OperateCalendar;
import com.garneno.hol.android.jkda.widget.button.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MedicationReminderAdpter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DrugReminderBean> drugReminderBeanList;

    /**
     * Indexed by list position and sized once in the constructor, so it covers only the reminders
     * present at construction.
     */
    private Boolean[] isCheck;

    public MedicationReminderAdpter(Context context, List<DrugReminderBean> drugReminderBeanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.drugReminderBeanList = drugReminderBeanList;
        // The constructor reads the list's size directly, so it needs a non-null list even though
        // getCount tolerates null.
        isCheck = new Boolean[drugReminderBeanList.size()];
    }

    @Override
    public int getCount() {
        return drugReminderBeanList != null ? drugReminderBeanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.medication_reminders_item, null);
            holder.wys_drug_name_tv = (TextView) convertView.findViewById(R.id.wys_drug_name_tv);
            holder.wys_time_interval_tv = (TextView) convertView.findViewById(R.id.wys_time_interval_tv);
            holder.wys_switch_sb = (SwitchButton) convertView.findViewById(R.id.wys_switch_sb);
            holder.wys_drug_photo_iv = (ImageView) convertView.findViewById(R.id.wys_drug_photo_iv);
            holder.wys_time_tv = (TextView) convertView.findViewById(R.id.wys_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (i < drugReminderBeanList.size()) {
            final DrugReminderBean drugReminderBean = drugReminderBeanList.get(i);
            holder.wys_drug_name_tv.setText(drugReminderBean.getName());
            holder.wys_time_interval_tv.setText(drugReminderBean.getCycle());

            final int pos = i;
            // Any open value other than 0 counts as on; e.g. open 2 shows the switch checked.
            isCheck[pos] = drugReminderBean.getOpen() == 0 ? false : true;
            // A new listener is attached on every bind, so a recycled switch acts only on the row
            // it currently shows.
            holder.wys_switch_sb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When the state already matches, the callback comes from setChecked during
                    // binding rather than from the user, and returning here keeps the calendar
                    // from being rewritten on every scroll.
                    if (isCheck[pos] == isChecked) {
                        return;
                    }
                    isCheck[pos] = isChecked;
                    if (isChecked) {
                        // 打开提醒
                        OperateCalendar.updateCalenderByBean(context, drugReminderBean);
                        // drugReminderBeanList.get(i) is the same object as drugReminderBean, so
                        // the bean captured above also sees the change.
                        drugReminderBeanList.get(i).setOpen(1);
                        ToastUtil.longShow(context, "开启提醒!");
                    } else {
                        // 关闭提醒
                        OperateCalendar.deleteCalenderByBean(context, drugReminderBean);
                        drugReminderBeanList.get(i).setOpen(0);
                        ToastUtil.longShow(context, "关闭提醒!");
                    }
                    // The whole list is saved after each toggle, so the stored copy matches the
                    // open flags just set.
                    DrugReminderBean.saveDrugReminderBeanList(context, drugReminderBeanList);
                }
            });
            // Called after the listener is attached; the resulting callback, if any, hits the
            // equality check above and does nothing.
            holder.wys_switch_sb.setChecked(isCheck[pos]);

            holder.wys_drug_photo_iv = (ImageView) convertView.findViewById(R.id.wys_drug_photo_iv);
            // The same placeholder drawable is used while loading, for an empty URL and on
            // failure. Results are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.common_drug_bg)
                    .showImageForEmptyUri(R.drawable.common_drug_bg)
                    .showImageOnFail(R.drawable.common_drug_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(drugReminderBean.getImageurl(), ImageUtils.ImageOrigin.Jk_handled), holder.wys_drug_photo_iv, options);
            // The times list is turned into display text by DrugReminderBean.getTimesByList.
            holder.wys_time_tv.setText(DrugReminderBean.getTimesByList(drugReminderBean.getTimes()));
        }
        return convertView;
    }

    /**
     * Holds the row views from medication_reminders_item so they are looked up once per inflated
     * row.
     */
    class Holder {
        public TextView wys_drug_name_tv;
        public TextView wys_time_interval_tv;
        public SwitchButton wys_switch_sb;
        public ImageView wys_drug_photo_iv;
        public TextView wys_time_tv;
    }

}
