/*
 * Parses blood-pressure notifications delivered as GATT broadcasts and turns them into callbacks
 * and an upload record. Each data broadcast is rendered as uppercase hex tokens ("55 10 00 ...")
 * into notifyString and datalistsAll, and is also appended to the running notifyStrings. Running
 * readings come from "55 08 02" packets found in notifyStrings. A packet with 00 0A at bytes 2 and
 * 3 marks the device as new, after which only the new-device branch handles results; otherwise the
 * old-device branch matches bytes 1 and 2. Parsed results fill bleDeviceUploadBean, which httpRun
 * later sends before opening the health record screen.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.task.BLE_Manual_InputAsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.BLEDeviceUploadBean;
import com.garneno.hol.android.jkda.common.bean.BLEResultBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;

import java.util.ArrayList;
import java.util.List;

public class BloodPressReceiver extends BroadcastReceiver {
    private Activity mActivity;
    private CallbackListener callbackListener;
    private BLEDeviceUploadBean bleDeviceUploadBean;
    /**
     * Holds only the hex text of the latest packet, while notifyStrings keeps appending across
     * packets until sendXYValueMessage and showXYValue trim it.
     */
    private String notifyString = "";
    private String notifyStrings = "";
    private BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask;
    /**
     * Stores the first result packet seen; later passes read element 0 from it.
     */
    private ArrayList<String> datalists = new ArrayList();
    private List<String> datalistsAll = new ArrayList();

    /**
     * Nothing in this class sets it back to false, so only the first result packet per receiver
     * instance is stored.
     */
    private boolean isTrue3 = false;//是否拿到result包

    /**
     * Set by analysisNewDevice; once true, the old-device branch in onReceive is skipped for the
     * rest of this instance.
     */
    private boolean isNewDevice = false;//老设备还是新设备

    public BloodPressReceiver(Activity mActivity) {
        this.mActivity = mActivity;
        init();
    }
    public void init(){
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        // Both type fields are fixed at "1" for every upload from this receiver.
        bleDeviceUploadBean.setCollectionType("1");
        bleDeviceUploadBean.setDataType("1");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            //连接成功
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            callbackListener.onDisConnected();
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            callbackListener.onConnectSuccess();
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            // Per-packet state is reset here, so datalistsAll and notifyString describe only the
            // current broadcast.
            datalistsAll.clear();
            notifyString = "";
            byte[] notify = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA");
            if (notify != null) {
                StringBuilder stringBuilder = new StringBuilder(notify.length);
                for (byte byteChar : notify) {
                    // Each byte becomes two uppercase hex digits plus a space. A byte of -86
                    // becomes "AA ", because %02X prints a byte's unsigned value.
                    String hex = String.format("%02X ", byteChar);
                    stringBuilder.append(hex);
                    datalistsAll.add(hex.trim());
                }

                notifyString = notifyString + stringBuilder.toString();

            }
            if (!StringUtils.isEmpty(notifyString)){
                notifyStrings = notifyStrings + notifyString;
                Log.d("notifyStrings------:", notifyStrings+"\n");
                sendXYValueMessage();
                // analysisNewDevice runs before the old-device checks, so a packet that sets
                // isNewDevice is already excluded from the old-device branch below.
                analysisNewDevice();
                // Packets of three bytes or fewer are ignored, matching the index-3 read in
                // analysisNewDevice.
                if (datalistsAll.size() > 3) {
                    if (!isNewDevice && "55".equals(datalistsAll.get(0))) {
                        if ("10".equals(datalistsAll.get(1)) && "00".equals(datalistsAll.get(2))) {
                            // For the old device, 10 00 at bytes 1 and 2 triggers a send request
                            // and device-info parsing, while 06 01 triggers only the send request.
                            callbackListener.onSendMessage();
                            showDeviceInfo(notifyString);
                        } else if ("06".equals(datalistsAll.get(1)) && "01".equals(datalistsAll.get(2))) {
                            callbackListener.onSendMessage();
                        } else {
                            // The first 0F 03 packet is stored in datalists and answered with a
                            // send request. From then on, every packet reaching this else branch
                            // re-parses that stored packet.
                            if (!isTrue3 && "0F".equals(datalistsAll.get(1)) && "03".equals(datalistsAll.get(2))) {
                                isTrue3 = true;
                                datalists.add(notifyString);
                                callbackListener.onSendMessage();
                            }

                            if (isTrue3) {
                                if (datalists != null && datalists.size() > 0) {
                                    notifyString = datalists.get(0);
                                }
                                getPressData(notifyString);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 分析新设备的数据包
     */
    private void analysisNewDevice(){
        if (datalistsAll.size() > 3) {
            if ("55".equals(datalistsAll.get(0))) {
                if ("00".equals(datalistsAll.get(2)) && "0A".equals(datalistsAll.get(3))){
                    Log.d("analysisNewDevice: ", "-----------------获取了信息包");
                    isNewDevice = true;
                    // New devices are sent the measurement package instead of the data package
                    // used for old devices.
                    callbackListener.onSendMessageForMeasure();
                    showDeviceInfo(notifyString);
                }
                if (isNewDevice) {
                    if ("02".equals(datalistsAll.get(2))){
                        Log.d("analysisNewDevice: ", "-----------------获取了过程包");
                    }
                    //测量结果
                    if (!isTrue3 && "03".equals(datalistsAll.get(2))){
                        Log.d("analysisNewDevice: ", "-----------------获取了结果包");
                        isTrue3 = true;
                        datalists.add(notifyString);
                        getPressDataNew(notifyString);
                    }

                    // An EE at byte 2 before any result is reported as a disconnect.
                    if (!isTrue3 && "EE".equals(datalistsAll.get(2))){
                        Log.d("analysisNewDevice: ", "-----------------获取了错误包");
                        callbackListener.onDisConnected();
                    }
                }

            }
        }
    }

    /**
     * 分析老设备血压数据
     */
    private String getPressData(String notifyString) {
        // notifyString ends with a space, and split drops the trailing empty string, so 15 tokens
        // means a 15-byte packet.
        String[] notifs = notifyString.split(" ");
        String temp = "";
        if (notifs.length == 15) {
            int length = Integer.parseInt(notifs[3], 16);
            String mon = Conv.NS(Integer.parseInt(notifs[4], 16));
            String day = Conv.NS(Integer.parseInt(notifs[5], 16));
            String hour = Conv.NS(Integer.parseInt(notifs[6], 16));
            String min = Conv.NS(Integer.parseInt(notifs[7], 16));
            if (mon.length() == 1) {
                mon = "0" + mon;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (min.length() == 1) {
                min = "0" + min;
            }
            String lB = notifs[8];
            String hB = notifs[9];
            // Systolic is bytes 9 (high) and 8 (low): 00 and 78 give 0x0078 = 120. Diastolic and
            // pulse are the single bytes 10 and 11.
            int heighB = Integer.parseInt(hB.trim().toString() + lB.trim().toString(), 16);
            int lowB = Integer.parseInt(notifs[10], 16);
            int pulse = Integer.parseInt(notifs[11], 16);

            String measure_time_strs = RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss");
            String message = "血压:" + heighB + "/" + lowB + " 心率" + pulse + "次/分";
            bleDeviceUploadBean.setCheckTime(measure_time_strs);
            bleDeviceUploadBean.setHighPressure(heighB + "");
            bleDeviceUploadBean.setLowPressure(lowB + "");
            bleDeviceUploadBean.setPulse(pulse + "");
            callbackListener.onFinishMeasure(String.valueOf(heighB),String.valueOf(lowB),String.valueOf(pulse));
        } else {
            // Any other packet length is reported as a disconnect and the raw text is returned;
            // callers in this class ignore the return value.
            callbackListener.onDisConnected();
            temp = notifyString;
        }
        return temp;
    }

    /**
     * 分析新设备血压数据
     */
    private String getPressDataNew(String notifyString) {
        Log.d("getPressDataNew: ","notifyString: "+notifyString);
        String[] notifs = notifyString.split(" ");
        String temp = "";
        // New-device result packets must be exactly 14 bytes; other lengths are reported as a
        // disconnect.
        if (notifs.length == 14) {
            int length = Integer.parseInt(notifs[3], 16);
            String mon = Conv.NS(Integer.parseInt(notifs[4], 16));
            String day = Conv.NS(Integer.parseInt(notifs[5], 16));
            String hour = Conv.NS(Integer.parseInt(notifs[6], 16));
            String min = Conv.NS(Integer.parseInt(notifs[7], 16));
            if (mon.length() == 1) {
                mon = "0" + mon;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (min.length() == 1) {
                min = "0" + min;
            }
            String lB = notifs[10];
            String hB = notifs[9];
            // Systolic is two bytes, byte 9 high and byte 10 low: 00 and 78 give 0x0078 = 120.
            int heighB = Integer.parseInt(hB.trim().toString() + lB.trim().toString(), 16);
            // Diastolic and pulse are single bytes 11 and 12 here, one position later than in the
            // 15-byte old format.
            int lowB = Integer.parseInt(notifs[11], 16);
            int pulse = Integer.parseInt(notifs[12], 16);

            String measure_time_strs = RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss");
            String message = "血压:" + heighB + "/" + lowB + " " + "心率" + pulse + "次/分";
            bleDeviceUploadBean.setCheckTime(measure_time_strs);
            bleDeviceUploadBean.setHighPressure(heighB + "");
            bleDeviceUploadBean.setLowPressure(lowB + "");
            bleDeviceUploadBean.setPulse(pulse + "");
            callbackListener.onFinishMeasure(String.valueOf(heighB),String.valueOf(lowB),String.valueOf(pulse));
        } else {
            callbackListener.onDisConnected();
            temp = notifyString;
        }
        return temp;
    }

    public void showDeviceInfo(String notifyString) {
        // The text is trimmed first, so the trailing space does not matter. Only 16-byte info
        // packets set the equipment id; other lengths leave it unchanged.
        String[] notifs = notifyString.trim().split(" ");
        if (notifs.length == 16) {
            int length = Integer.parseInt(notifs[3], 16);
            int protocol_version = Integer.parseInt(notifs[4], 16);
            int hardware_version_y = Integer.parseInt(notifs[5], 16);
            int hardware_version_m = Integer.parseInt(notifs[6], 16);
            int device_number_y = Integer.parseInt(notifs[7], 16);
            int device_number_m = Integer.parseInt(notifs[8], 16);
            int device_number_d = Integer.parseInt(notifs[9], 16);
            int manufacturer_code = Integer.parseInt(notifs[10], 16);
            int device_serial_number1 = Integer.parseInt(notifs[11], 16);
            int device_serial_number2 = Integer.parseInt(notifs[12], 16);
            int device_serial_number3 = Integer.parseInt(notifs[12] + notifs[11] + notifs[10], 16);

            // Bytes 5 to 12 are joined in packet order and read as one 64-bit hex value, so 00 00
            // 00 00 00 00 01 2C gives 300.
            long serialNumberID = Long.parseLong(notifs[5] + notifs[6] + notifs[7] + notifs[8] + notifs[9] + notifs[10] + notifs[11] + notifs[12],16);
            bleDeviceUploadBean.setEquipmentId(Conv.NS(serialNumberID));

        }
    }

    private void sendXYValueMessage() {
        // 24 characters is eight bytes in the "XX " form. When a header is present, notifyStrings
        // is cut to start at the first "55 08 02", dropping everything before it.
        if (!StringUtils.isEmpty(notifyStrings) && notifyStrings.length() >= 24) {
            if (notifyStrings.contains("55 08 02")) {
                notifyStrings = notifyStrings.substring(notifyStrings.indexOf("55 08 02"), notifyStrings.length());
                Log.d("notifyStrings cut1:", notifyStrings+"\n");

                // A receiver registered this way runs onReceive on the main thread, where
                // runOnUiThread runs the action at once, so showXYValue sees the string just cut.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showXYValue();
                    }
                });

            }
        }
    }

    private void showXYValue() {
        try {
            if (notifyStrings.length() >= 24) {
                String[] value = notifyStrings.split(" ");
                if (value.length > 7) {
                    if (isNewDevice){//新设备
                        // New devices send the running pressure low byte first: 78 00 at positions
                        // 5 and 6 gives 0x0078 = 120. Values outside 1 to 299 are not reported.
                        int x = Integer.parseInt(value[6].trim() + value[5].trim(), 16);
                        if (x < 300&& x >0) {
                            callbackListener.onMeasure(String.valueOf(x));
                        }
                    }else {
                        // Old devices are read high byte first, and only when token 7 contains
                        // "00".
                        if (value[7].contains("00")) {
                            int x = Integer.parseInt(value[5].trim() + value[6].trim(), 16);
                            if (x < 300 && x >0) {
                                callbackListener.onMeasure(String.valueOf(x));
                            }
                        }
                    }

                    // Removing every "55 08 02 " header means the next indexOf lands on a later
                    // process packet rather than this one. Any exception in this method drops the
                    // reading silently.
                    notifyStrings = notifyStrings.replace("55 08 02 ", "");
                    Log.d("notifyStrings cut2:", notifyStrings+"\n");
                }
            }
        } catch (Exception e) {
        }
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        void onConnectSuccess();
        void onDisConnected();
        void onMeasure(String heighB);
        void onFinishMeasure(String heighB, String lowB, String pulse);
        void onSendMessage();
        void onSendMessageForMeasure();
        void onSendMessageForResult();
    }

    public void httpRun() {
        // Both outcomes show a message and then open the health record screen with position 1. The
        // fixed timeout text appears when the success flag is not 1 or the request fails.
        ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(mActivity, new HttpCallback<BLEResultBean>() {
            @Override
            public void success(BLEResultBean result) {
                if (1 == result.getSuccess()) {
                    ToastUtil.show(mActivity, result.getMsg());
                } else {
                    ToastUtil.show(mActivity, "服务器连接超时");
                }
                readyGo(1);
            }

            @Override
            public void fail(Exception e) {
                ToastUtil.show(mActivity, "服务器连接超时");
                readyGo(1);
            }
        }, BLEResultBean.class);
        // Without a network, the activity is finished without uploading or navigating. If run
        // throws, the error text is shown and no navigation happens.
        if (SystemUtil.checkNet(mActivity)) {
            IdentityBean identityBean = PreferenceHelper.load(mActivity, IdentityBean.class);
            // The health account is read from the stored IdentityBean at upload time, and readyGo
            // also passes it on as accountId.
            bleDeviceUploadBean.setHealthAccount(identityBean.getHealthAccount());
            try {
                ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
                ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
                ble_manual_inputAsyncTask.run();
            } catch (Exception e) {
                ToastUtil.show(mActivity, VolleyErrorHelper.getMessage(e, mActivity));
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(mActivity, "网络异常，请检查网络");
            mActivity.finish();
        }
    }

    public void readyGo(int position) {
        Intent intent = new Intent(mActivity, HealthRecordTabsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("accountId", bleDeviceUploadBean.getHealthAccount());
        mActivity.startActivity(intent);
        // The measuring activity is finished after the record screen starts, removing it from the
        // back stack.
        mActivity.finish();
    }


}
