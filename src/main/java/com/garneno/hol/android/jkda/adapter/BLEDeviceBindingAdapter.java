/*
 * Lists the bound Bluetooth devices, one row each with a type icon, the device name and a
 * last-measured line. For each row it looks up the device's result list in the shared map by MAC
 * address. It shows the time of that list's last entry, or a not-yet-measured text when the map,
 * the key or the list is empty. As a side effect it writes the shown text back into the bean's
 * lastMeasureTime, so the bean holds what its row last displayed.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEDeviceBindingAdapter  extends BaseAdapter {

    private ArrayList<BLEToothBean> devicesBeans;
    private LayoutInflater inflater;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResults;
    private Context context;

    public BLEDeviceBindingAdapter(Context context, ArrayList<BLEToothBean> devicesBeans,
                                   HashMap<String, ArrayList<BLEMeasureResult>> measureResults) {
        this.context=context;
        this.devicesBeans=devicesBeans;
        this.measureResults=measureResults;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
     * rows to redraw.
     */
    public void setDevicesBeans(ArrayList<BLEToothBean> devicesBeans) {
        this.devicesBeans = devicesBeans;
    }


    @Override
    public int getCount() {
        return devicesBeans==null? 0: devicesBeans.size();
    }

    @Override
    public BLEToothBean getItem(int position) {
        return devicesBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){

            convertView=inflater.inflate(R.layout.ble_device_binding_items, null);

        }
        ImageView iv_proName = (ImageView) convertView.findViewById(R.id.iv_proName);
        TextView tv_machineName = (TextView) convertView.findViewById(R.id.tv_machineName);
        TextView tv_measure_time = (TextView) convertView.findViewById(R.id.tv_measure_time);
        final BLEToothBean bleToothbean = getItem(position);

        // Equipment type 1 with device type 2 or 1, or equipment type 2, each pick an icon; any
        // other combination sets none.
        switch (bleToothbean.getDeviceEquipmentType()){
            case 1:
                if (bleToothbean.getDeviceType()==2) {
                    iv_proName.setBackgroundResource(R.drawable.ble_xuetangyi);
                }else if (bleToothbean.getDeviceType()==1){
                    iv_proName.setBackgroundResource(R.drawable.ble_xueyaji);
                }
            break;
            case 2:
                iv_proName.setBackgroundResource(R.drawable.ble_baijie);
                break;
        }
        tv_machineName.setText(bleToothbean.getDeviceName());
        // Resets first, so a bean whose results have disappeared does not keep an older time; the
        // reset is overwritten below when results exist.
        bleToothbean.setLastMeasureTime("还未测量");
        if (measureResults != null){
            ArrayList<BLEMeasureResult> bleMeasureResultArrayList = measureResults
                    .get(bleToothbean.getBluetoothDevice().getAddress());
            if (bleMeasureResultArrayList != null) {
                if (bleMeasureResultArrayList.size() == 0) {
                    tv_measure_time.setText("还未测量");
                } else {
                    // The time comes from the list's last element, so for results [a, b, c] the
                    // row shows c's measure time.
                    String times = ("上次测量时间:" + bleMeasureResultArrayList.get(bleMeasureResultArrayList.size() - 1).getMeasureTime());
                    bleToothbean.setLastMeasureTime(times);
                    tv_measure_time.setText(times);
                }
            } else {
                tv_measure_time.setText("还未测量");
            }
        }else{
            tv_measure_time.setText("还未测量");
        }

        return convertView;
    }
}
