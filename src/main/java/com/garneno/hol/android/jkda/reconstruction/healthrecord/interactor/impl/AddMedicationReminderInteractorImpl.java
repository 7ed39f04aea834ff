/*
 * Backs the add medication reminder screen. It copies a DrugReminderBean into six text views and a
 * photo, and builds wheel picker popups for dosage, cycle and dose times. Each picker method
 * builds its columns as lists of strings and collects the indexes that match the bean's current
 * values as initial positions. It then dims the activity background to half alpha and constructs a
 * PickerPopuwindow with the given listener and a title. The context is cast to Activity for the
 * dimming, so it must be one.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.AddMedicationReminderInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.AddMedicationReminderPresenter;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.popupwindow.PickerPopuwindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddMedicationReminderInteractorImpl implements AddMedicationReminderInteractor {
    /**
     * Cast to Activity by the three picker methods to dim the window, so a non-Activity context
     * makes them throw ClassCastException.
     */
    private Context context;
    private AddMedicationReminderPresenter addMedicationReminderPresenter;
    public AddMedicationReminderInteractorImpl(Context context, AddMedicationReminderPresenter addMedicationReminderPresenter){
        this.context=context;
        this.addMedicationReminderPresenter=addMedicationReminderPresenter;
    }
    @Override
    public void initResultTextView(ImageView photo, List<TextView> list, DrugReminderBean drugReminderBean) {
        // A bean with an empty name counts as having no reminder: every view in the list is
        // cleared and the photo is left as it was.
        if(StringUtils.isEmpty(drugReminderBean.getName())){
            for (int i=0;i<list.size();i++){
                list.get(i).setText("");
            }
        }else {
            // Positions are fixed: 0 dosage, 1 cycle, 2 times, 3 start time, 4 name, 5 remark, so
            // the list needs at least six views. Dosage joins count and unit, so "2" and "片" show
            // as "2片".
            list.get(0).setText(drugReminderBean.getCount()+drugReminderBean.getUnit());
            list.get(1).setText(drugReminderBean.getCycle());
            list.get(2).setText(DrugReminderBean.getTimesByList(drugReminderBean.getTimes()));
            list.get(3).setText(drugReminderBean.getStarttime());
            list.get(4).setText(drugReminderBean.getName());
            list.get(5).setText(drugReminderBean.getRemark());
            // Universal Image Loader loads the image URL into the photo asynchronously, so the
            // picture may appear after this method returns.
            ImageLoader.getInstance().displayImage(drugReminderBean.getImageurl(),photo);
        }
    }

    @Override
    public void getConsumptionPopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean) {
        // Two columns: 201 dose values ("0.5", then "1" to "200") and ten units. intList gets one
        // matching index per column, so a bean with count "3" and unit "g" yields [3, 1].
        List<List<String>> consumptiondata = new ArrayList<>();

        List<String> consumptionitem = new ArrayList<>();//设置服药剂量
        List<Integer> intList=new ArrayList<Integer>();//初始化默认位置
        consumptionitem.add("0.5");
        if(drugReminderBean.getCount()!=null&&drugReminderBean.getCount().equals("0.5")){
            intList.add(0);
        }
        // "0.5" takes index 0, so each integer i sits at index i and its position can be added as
        // i directly.
        for(int i=1;i<201;i++){
            consumptionitem.add(i+"");
            // A null count, or one not in the column such as "1.5", adds no index, so intList can
            // hold fewer entries than there are columns.
            if(drugReminderBean.getCount()!=null&&drugReminderBean.getCount().equals(i+"")){
                intList.add(i);
            }
        }
        consumptiondata.add(consumptionitem);

        String consumptionunit[] = {"mg", "g", "ml", "片", "粒", "丸", "贴", "袋", "滴", "瓶"};
        List<String> consumptionunititem = new ArrayList<>();
        for (int i=0;i<consumptionunit.length;i++){
            consumptionunititem.add(consumptionunit[i]);
            if(drugReminderBean.getUnit()!=null&&drugReminderBean.getUnit().equals(consumptionunit[i])){
                intList.add(i);
            }
        }
        consumptiondata.add(consumptionunititem);
        // Dims the host activity to half alpha before the picker is created.
        BitmapUtil.backgroundAlpha(0.5f, (Activity) context);
        // The null fourth argument gives the picker no column titles, unlike the time picker,
        // which passes four.
        PickerPopuwindow pickerPopuwindow=new PickerPopuwindow(context, view
                , listen, null, consumptiondata, intList);
        pickerPopuwindow.setTitle("服药剂量");
    }

    @Override
    public void getCyclePopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean) {
        // One column of five cycle choices. A cycle of "每周" selects index 2, and a null or unknown
        // cycle leaves intList empty.
        List<List<String>> cycledata = new ArrayList<>();
        List<Integer> intList=new ArrayList<Integer>();//初始化默认位置
        String cycleunit[] = {"仅一次","每天", "每周", "每半月", "每月"};
        List<String> cycleitem = new ArrayList<>();
        for (int i=0;i<cycleunit.length;i++){
            cycleitem.add(cycleunit[i]);
            if(drugReminderBean.getCycle()!=null&&drugReminderBean.getCycle().equals(cycleunit[i])){
                intList.add(i);
            }
        }
        cycledata.add(cycleitem);
        BitmapUtil.backgroundAlpha(0.5f, (Activity) context);
        PickerPopuwindow pickerPopuwindow=new PickerPopuwindow(context, view
                , listen, null, cycledata, intList);
        pickerPopuwindow.setTitle("服药周期");
    }

    @Override
    public void getSetTimePopup(View view, PopupWindowListen listen, DrugReminderBean drugReminderBean) {
        // Four titled columns, one per daily dose, share one 49-entry list: "无" at index 0, then
        // half-hour slots "00:00" to "23:30" at indexes 1 to 48.
        List<String>title=new ArrayList<>();
        List<Integer> intList=new ArrayList<Integer>();//初始化默认位置
        title.add("第一次");
        title.add("第二次");
        title.add("第三次");
        title.add("第四次");
        List<List<String>> data = new ArrayList<>();
        List<String> timelist = new ArrayList<>();
        timelist.add("无");
        // Each hour adds two slots, so hour h's ":00" entry is at index 2h+1 and its ":30" entry
        // at 2h+2. For example, "08:30" is at index 18.
        for(int i=0;i<24;i++){
            timelist.add(String.format("%02d:00", i));
            timelist.add(String.format("%02d:30", i));
        }
        // The four columns all reference this one copy of timelist.
        List<String> item = new ArrayList<>();
        for (int i=0;i<timelist.size();i++){
            item.add(timelist.get(i));

        }
        // Each stored time adds one initial index, in order. An empty entry or "无" maps to 0, and
        // a time not on the half-hour grid, such as "08:15", adds nothing.
        if(drugReminderBean.getTimes()!=null&&drugReminderBean.getTimes().size()>0) {
            for (int i = 0; i < drugReminderBean.getTimes().size(); i++) {
                String itemStr = drugReminderBean.getTimes().get(i);
                if (StringUtils.isEmpty(itemStr) || itemStr.equals("无")) {
                    intList.add(0);
                } else {
                    // The search starts at 1 because index 0 is the "无" entry handled above, and
                    // it stops at the first match.
                    for (int j = 1; j < timelist.size(); j++) {
                        String timeStr = timelist.get(j);
                        if (itemStr.equals(timeStr)) {
                            intList.add(j);
                            break;
                        }
                    }
                }
            }
        }
        // The same list object is added once for each of the four titles.
        data.add(item);
        data.add(item);
        data.add(item);
        data.add(item);
        // Dims the host activity to half alpha before the picker is created.
        BitmapUtil.backgroundAlpha(0.5f, (Activity) context);
        PickerPopuwindow pickerPopuwindow=new PickerPopuwindow(context, view
                , listen, title, data, intList);
        pickerPopuwindow.setTitle("服药时间");
    }

    @Override
    public void getStartTimePopup(View view, PopupWindowListen listen) {
    }
}
