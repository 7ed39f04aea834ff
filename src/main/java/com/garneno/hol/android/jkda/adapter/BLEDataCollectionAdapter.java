/*
 * Shows each bound Bluetooth health device as an expandable group whose children are that device's
 * measurement results. The caller hands in the group list and a map from device MAC address to
 * result lists, and this adapter only reads them. Every child lookup first resolves the group's
 * device address and then indexes into the matching list. A device with no results still gets one
 * child: a synthetic placeholder result flagged "true", which getChildView detects so it shows a
 * prompt instead of readings. Tapping the measure label in a group row opens
 * BLEBloodPressureActivity for that device.
 */
package com.garneno.hol.android.jkda.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEBloodPressureActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDataCollectionAdapter  extends BaseExpandableListAdapter {

    /**
     * Group data, one entry per device; an entry's index is the group position that every lookup
     * below uses.
     */
    private ArrayList<BLEToothBean> parent;
    /**
     * Child data keyed by the device's Bluetooth address; a null map, a missing key and an empty
     * list are all treated as no results.
     */
    private HashMap<String, ArrayList<BLEMeasureResult>> map;
    private LayoutInflater inflater;
    private Context context;

    public BLEDataCollectionAdapter(Context context,
                                    ArrayList<BLEToothBean> parent, //the group node data
                                    HashMap<String, ArrayList<BLEMeasureResult>> map//the child node data
    ) {
        this.context = context;
        this.map = map;
        this.parent = parent;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return parent == null ? 0 : parent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports at least one child so the placeholder row can appear: a device whose list is
        // missing or empty gives 1, while one with three stored results gives 3. The count must
        // stay in step with getChild, which indexes the stored list with childPosition.
        BLEToothBean bleToothBean = parent.get(groupPosition);
        String key = bleToothBean.getBluetoothDevice().getAddress();
        // without results one child shows the default message
        return (map == null || map.size() == 0 || map.get(key) == null || map.get(key).size() == 0 ?
                1
                : map.get(key).size());
    }

    @Override
    public BLEToothBean getGroup(int groupPosition) {
        return parent.get(groupPosition);
    }

    @Override
    public BLEMeasureResult getChild(int groupPosition, int childPosition) {
        BLEToothBean bleToothBean = parent.get(groupPosition);
        String key = bleToothBean.getBluetoothDevice().getAddress();
        // With no map data at all, every child is the placeholder; the second argument "true" is
        // the flag getChildView tests to choose the message layout.
        if ((map == null || map.size() == 0)) {
            return new BLEMeasureResult("暂未查询到您的测量数据,请点击测量进行测量!",
                    "true");
        } else {
            // Reached only when the map has entries; a device absent from it still falls back to
            // the placeholder, otherwise childPosition indexes the stored list directly.
            return (map.get(key) == null || map.get(key).size() == 0 ?
                    new BLEMeasureResult("暂未查询到您的测量数据,请点击测量进行测量!",
                            "true")
                    : (map.get(key) == null ? new BLEMeasureResult("暂未查询到您的测量数据,请点击测量进行测量!",
                    "true") : map.get(key).get(childPosition)));
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the same id appears under every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is given, so the widgets are looked
        // up and refilled on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ble_data_collection_parent, null);
        }
        TextView tv_machineName = (TextView) convertView.findViewById(R.id.tv_machineName);
        TextView tv_measure = (TextView) convertView.findViewById(R.id.tv_measure);
        ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
        ImageView iv_proName=(ImageView)convertView.findViewById(R.id.iv_proName);
        // Inside this method the name parent means the ViewGroup argument, so the device list
        // field is reached through getGroup.
        final BLEToothBean bleToothBean = getGroup(groupPosition);
        final BluetoothDevice bluetoothDevice=bleToothBean.getBluetoothDevice();
        tv_machineName.setText(bleToothBean.getDeviceName());
        // The arrow image follows the expand state the list passes in on each redraw.
        if (isExpanded) {
            //group is expaned
            iv_arrow.setBackgroundResource(R.drawable.ble_arrow_close_unpress);
        } else {
            //group is collpsed
            iv_arrow.setBackgroundResource(R.drawable.ble_arrow_open_unpress);
        }
        // Combinations not covered here, including other device types under equipment type 1, set
        // no icon and leave whatever the reused view last had.
        switch (bleToothBean.getDeviceEquipmentType()){
            case 1:
                if (bleToothBean.getDeviceType()==2){
                    //血糖仪
                    iv_proName.setBackgroundResource(R.drawable.ble_xuetangyi);
                }else if (bleToothBean.getDeviceType()==1){
                    //血压计
                    iv_proName.setBackgroundResource(R.drawable.ble_xueyaji);
                }
                break;
            case 2:
                //必测分析仪
                iv_proName.setBackgroundResource(R.drawable.ble_baijie);
                break;
        }
        // A new listener is attached each time the row is bound and captures this group's device,
        // so a recycled view launches for the device it currently shows.
        tv_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches only above API 17 (Android 4.3 and later), the level where the platform
                // BLE API exists; older systems get a toast instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Intent intent = new Intent(context, BLEBloodPressureActivity.class);
                    intent.putExtra("DEVICE_ADDRESS", bluetoothDevice.getAddress());
                    intent.putExtra("deviceEquipmentType", bleToothBean.getDeviceEquipmentType());
                    // isPress is false only for device type 2; any other device type, including
                    // one missing from the icon switch, sends true.
                    intent.putExtra("isPress", bleToothBean.getDeviceType()==2?false:true);
                    context.startActivity(intent);
                } else {
                    ToastUtil.show(context, "需要Android4.3以上系统");
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ble_data_collection_child, null);
        }

        RelativeLayout rl_measure = (RelativeLayout) convertView.findViewById(R.id.rl_measure);
        RelativeLayout rl_defaut_msg = (RelativeLayout) convertView.findViewById(R.id.rl_defaut_msg);
        TextView tv_defaut_msg = (TextView) convertView.findViewById(R.id.tv_defaut_msg);
        TextView tv_child = (TextView) convertView.findViewById(R.id.tv_child);
        TextView tv_child_member = (TextView) convertView.findViewById(R.id.tv_child_member);
        TextView tv_child_time = (TextView) convertView.findViewById(R.id.tv_child_time);

        // One lookup drives both layouts: the placeholder from getChild switches to the message
        // row, and a real result switches to the measurement row.
        BLEMeasureResult bleMeasureResult = getChild(groupPosition, childPosition);
        if (bleMeasureResult.getIsdefutMsg().equals("true")) {
            rl_measure.setVisibility(View.GONE);
            rl_defaut_msg.setVisibility(View.VISIBLE);
            tv_defaut_msg.setText(bleMeasureResult.getMeasureValue());
        } else {
            rl_measure.setVisibility(View.VISIBLE);
            rl_defaut_msg.setVisibility(View.GONE);

            // The reading text format depends on the owning group's equipment type.
            BLEToothBean bleToothBean = getGroup(groupPosition);
            switch (bleToothBean.getDeviceEquipmentType()) {
                case 1: //血压血糖

                    // For equipment type 1, item code 5 marks a glucose reading: sugar type 0 is
                    // labelled as two hours after a meal and any other value as fasting, both in
                    // mmol/L. Every other item code shows the raw value as blood pressure.
                    if (Conv.NI(bleMeasureResult.getItemCode()) == 5) {
                        if(Conv.NI(bleMeasureResult.getSugarType())==0){
                            tv_child.setText("餐后两小时:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                        }else{
                            tv_child.setText("空腹:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                        }
                    } else {
                        //血压
                        tv_child.setText(bleMeasureResult.getMeasureValue());
                    }
                    break;
                // For the analyzer, the measure type picks the label, and values outside 1 to 3
                // set no reading text.
                case 2:  //BeneCheck

                    //测量结果类型  1:尿酸 2:血糖 3:胆固醇
                    switch (Conv.NI(bleMeasureResult.getMeasureType())) {
                        case 1: //尿酸
                            tv_child.setText("尿酸:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                            break;
                        case 2: //血糖
                            if(Conv.NI(bleMeasureResult.getSugarType())==0){
                                tv_child.setText("餐后两小时:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                            }else{
                                tv_child.setText("空腹:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                            }
                            break;
                        case 3: //3. 胆固醇
                            tv_child.setText("总胆固醇:" + bleMeasureResult.getMeasureValue() + "mmol/L");
                            break;
                    }
                    break;
            }

            // Member name and time are filled for every real result, whatever the equipment type.
            tv_child_member.setText("所属成员:" + bleMeasureResult.getNumberName());
            tv_child_time.setText(bleMeasureResult.getMeasureTime());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
