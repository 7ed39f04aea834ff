/*
 * Collects devices found by a Bluetooth scan that the app recognises and has not yet bound, and
 * lets the user bind one from its row. The constructor loads the bound set once, as JSON from the
 * "Devices" shared preference. addDevice checks each candidate against both that set and the
 * devices already listed. Binding appends the row's device to the bound set, saves the whole set
 * back under the same key, removes the row and opens BLEBind_UnBindActivity.
 */
package com.garneno.hol.android.jkda.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEBind_UnBindActivity;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;

public class BLEScanAdapter extends BaseAdapter {

    /**
     * Devices found in this scan and not yet bound; this list is what the rows show.
     */
    private ArrayList<BLEToothBean> mLeDevices;
    private LayoutInflater inflater;
    private Context context;
    //GSON
    private Gson gson = new Gson();
    /**
     * Wrapper written back to preferences on binding; devicesBeans is its device list, which
     * setBluetoothDevices puts back into it before each save.
     */
    private BLEDevicesBean bleDevicesBean;
    private ArrayList<BLEToothBean> devicesBeans;

    public BLEScanAdapter(Context context) {
        this.context=context;
        mLeDevices = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An empty or missing preference starts an empty bound set; otherwise the stored JSON is
        // parsed and its device list becomes devicesBeans.
        String getDeviceString = GlobalUtil.sharedPreferencesRead(context, "Devices");
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<>();
        } else { //设备不为空
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            devicesBeans = bleDevicesBean.getBluetoothDevices();
        }

    }

    //add device
    public boolean addDevice(BluetoothDevice device) {
        // A device is accepted only when its address is in neither list and its name matches:
        // exactly "Bioland-BPM" or "Bioland-BGM", or any name containing "BeneCheck". Each match
        // is tagged with fixed type codes and a display name. A repeat advertisement from a device
        // already listed returns false and adds nothing. The emptiness test in the third branch
        // keeps contains from running on a null name.
        boolean AddResult = false;
        if (!isContainsDevice(mLeDevices, device) && !isContainsDevice(devicesBeans, device) && "Bioland-BPM".equals(device.getName())){
            mLeDevices.add(new BLEToothBean(1,1,"蓝牙血压计",device));
            AddResult=true;
        }else if (!isContainsDevice(mLeDevices, device) && !isContainsDevice(devicesBeans, device) && "Bioland-BGM".equals(device.getName())){
            mLeDevices.add(new BLEToothBean(1,2,"蓝牙血糖仪",device));
            AddResult=true;
        }else if (!isContainsDevice(mLeDevices, device) && !isContainsDevice(devicesBeans, device) && !StringUtils.isEmpty(device.getName())
                && device.getName().contains("BeneCheck")) {
            mLeDevices.add(new BLEToothBean(2,-1,"多功能分析仪",device));
            AddResult=true;
        }

        return AddResult;
    }


    public ArrayList<BLEToothBean> getmLeDevices() {
        return mLeDevices;
    }

    //判断是否包含相同设备
    private Boolean isContainsDevice(ArrayList<BLEToothBean> devices, BluetoothDevice bluetoothDevice) {
        // Duplicates are judged by MAC address only, so the same hardware under a different name
        // still counts as present.
        for (BLEToothBean device : devices) {
            if (device.getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps in a new list and redraws; later addDevice calls check against this list.
     */
    public void setmLeDevices(ArrayList<BLEToothBean> mLeDevices) {
        this.mLeDevices = mLeDevices;
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the view updates only after notifyDataSetChanged is
     * called.
     */
    public void clear() {
        mLeDevices.clear();
    }

    @Override
    public int getCount() {
        return mLeDevices== null? 0: mLeDevices.size();
    }

    @Override
    public BLEToothBean getItem(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //引入自定义的布局
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ble_scan_items, null);
        }

        //获取对应视图上的控件
        ImageView iv_proName = (ImageView) convertView.findViewById(R.id.iv_proName);
        TextView tv_machineName = (TextView) convertView.findViewById(R.id.tv_machineName);
        TextView tv_binding = (TextView) convertView.findViewById(R.id.tv_binding);

        BLEToothBean bleToothBean = getItem(position);
        String deviceName = bleToothBean.getDeviceName();
        // Falls back to a fixed unknown-device label when the bean has no name.
        if (deviceName !=null && deviceName.length() > 0) {
            tv_machineName.setText(deviceName);
        }else {
            tv_machineName.setText("未知设备");
        }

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

        //绑定
        tv_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound. The device joins the bound
                // set before it leaves the scan list, so it is saved, and later addDevice calls
                // reject it because they check the same devicesBeans list.
                devicesBeans.add(getItem(position));
                bleDevicesBean.setBluetoothDevices(devicesBeans);
                // The full bound set is serialised each time and overwrites the stored value
                // instead of appending to it.
                String strJson = gson.toJson(bleDevicesBean);
                //将绑定设备列表保存到本地
                GlobalUtil.sharedPreferencesSaveOrUpdate(context,"Devices",strJson);

                //将该设备从蓝牙列表中删除
                mLeDevices.remove(position);
                notifyDataSetChanged();

                Intent intent = new Intent(context, BLEBind_UnBindActivity.class);
                intent.putExtra("binding", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


}
