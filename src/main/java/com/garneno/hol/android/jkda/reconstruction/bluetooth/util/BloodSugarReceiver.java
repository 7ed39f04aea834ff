/*
 * Turns GATT broadcasts from BluetoothLeService into events for the meter code and builds the
 * upload record. onReceive formats each notification's bytes as uppercase hex tokens and routes
 * packets that start with 55 by their second and third bytes. Device-info packets fill the
 * equipment id, and record packets are parsed into a value and a check time. A running text
 * buffer, notifyStrings, carries live readings across notifications. That buffer is trimmed in
 * sendXYValueMessage and read on the UI thread in showXYValue. httpRun uploads the record, then
 * leaves for the health-record screen.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodSugarReceiver extends BroadcastReceiver {
    private CallbackListener callbackListener;
    private Activity mActivity;

    /**
     * notifyString holds only the current notification. notifyStrings builds up across
     * notifications and is shortened only by sendXYValueMessage and showXYValue.
     */
    private String notifyString = "";
    private String notifyStrings = "";
    /**
     * datalists stores the first record packet seen, and datalistsAll holds the current packet as
     * separate hex tokens.
     */
    private ArrayList<String> datalists = new ArrayList<String>();
    private List<String> datalistsAll = new ArrayList<String>();
    private BLEDeviceUploadBean bleDeviceUploadBean;
    private BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask;

    /**
     * This flag is set by the first 0E 03 packet and is never cleared, so the receiver handles
     * only one record per instance.
     */
    private boolean isTrue3 = false;

    public BloodSugarReceiver(Activity activity) {
        this.mActivity = activity;
        init();
    }

    /**
     * Collection type and data type are fixed once, here. Later steps add the equipment id, check
     * time, value, type and account to the same bean.
     */
    public void init() {
        bleDeviceUploadBean = new BLEDeviceUploadBean();
        bleDeviceUploadBean.setCollectionType("1");
        bleDeviceUploadBean.setDataType("2");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            // 判断设备是否已连接
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            // 判断设备是否已经断开
            callbackListener.onDisConnected();
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            // 服务已发现，连接成功
			callbackListener.onConnectSuccess();
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {// 接受对应的消息广播
            // Both buffers are reset for each packet. A notification with no bytes therefore
            // leaves notifyString empty, and the routing below is skipped.
            datalistsAll.clear();
            notifyString = "";
            byte[] notify = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA");
            if (notify != null) {
                final StringBuilder stringBuilder = new StringBuilder(
                        notify.length);
                for (byte byteChar : notify) {
                    // Each byte becomes two uppercase hex digits and a space. For example, bytes
                    // 0x55 0x10 0x00 give "55 10 00 ", with tokens "55", "10" and "00".
                    String bb = String.format("%02X ", byteChar);
                    stringBuilder.append(bb);
                    datalistsAll.add(bb.trim());
                }
                notifyString = notifyString + stringBuilder.toString();
            }

            if (!StringUtils.isEmpty(notifyString)) {
                notifyStrings = notifyStrings + notifyString;
                sendXYValueMessage();

                // The packet must have at least four bytes and start with 55. Its second and third
                // bytes then pick the branch: 10 00 reads device info, 06 01 only requests a
                // command, and 0E 03 starts the record path.
                if ((datalistsAll.size() > 3)
                        && ("55".equals(datalistsAll.get(0)))) {
                    if (("10".equals(datalistsAll.get(1)))
                            && ("00".equals(datalistsAll.get(2)))) {
                        // The command request is sent before the device info is parsed from the
                        // same packet.
                        callbackListener.onSendMessage();
                        showDeviceInfo(notifyString);
                    } else if (("06".equals(datalistsAll.get(1)))
                            && ("01".equals(datalistsAll.get(2)))) {
						callbackListener.onSendMessage();
                    } else {
                        if ((!isTrue3) && (("0E"
                                .equals(datalistsAll.get(1)))
                                && ("03".equals(datalistsAll.get(2))))) {
                            isTrue3 = true;
                            datalists.add(notifyString);
                            callbackListener.onSendMessage();
                        }
                        // After the flag is set, each later 55 packet that matches none of the
                        // branches is parsed again from the first stored record, not from its own
                        // bytes.
                        if (isTrue3) {
                            if (datalists != null && datalists.size() > 0) {
                                notifyString = datalists.get(0);
                            }
                            getSugarData(notifyString);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs exactly 14 tokens. split drops the trailing empty string left by the final space, so a
     * 14-byte packet passes. Any other length is reported as a disconnect, which
     * BloodSugarMeasureUtil turns into onError.
     */
    private String getSugarData(String notifyString) {
        String month = "";
        String day = "";
        String hour = "";
        String minute = "";
        long bloodSugar = 0;
        String[] datas = notifyString.split(" ");
        if (datas.length == 14) {
            Integer.parseInt(datas[3], 16);// 数据长度

			month = Conv
                    .NS(Integer.parseInt(datas[4], 16));// 月
			day = Conv
                    .NS(Integer.parseInt(datas[5], 16));// 日
			hour = Conv
                    .NS(Integer.parseInt(datas[6], 16));// 时
			minute = Conv
                    .NS(Integer.parseInt(datas[7], 16));// 分
            // Pads single-digit parts to two digits. For example, month 3 becomes "03".
            if (month.length() == 1) {
                month = "0" + month;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            // Byte 9 is the raw reading. For example, 0x6C is 108, and 108 / 18.0 formats as "6.0"
            // under the pattern #.0.
            bloodSugar = Long.parseLong(datas[9], 16);// 毫克/分升

            double dd = bloodSugar / 18.0;
            DecimalFormat df = new DecimalFormat("#.0");
            String bloodSugar2 = df.format(dd);
            // The check time comes from getFormatTime with this pattern, and not from the month,
            // day, hour and minute bytes parsed above.
            String measure_time_strs = RemindBusiness
                    .getFormatTime("yyyy-MM-dd HH:mm:ss");

            bleDeviceUploadBean.setCheckTime(measure_time_strs);
            bleDeviceUploadBean.setBloodSugarValue(bloodSugar2);

            callbackListener.onFinishMeasure(bloodSugar2);
            return bloodSugar2;
        } else {
            callbackListener.onDisConnected();
            return notifyString;
        }
    }

    /**
     * Needs exactly 16 tokens after trimming. Shorter or longer packets leave the equipment id
     * unset.
     */
    public void showDeviceInfo(String notifyString) {
        long serialNumberID = 0;

        String[] datas = notifyString.trim().split(" ");
        if (datas.length == 16) {

            Integer.parseInt(datas[3], 16);// 数据长度
            Integer.parseInt(datas[4], 16);// 软件版本
            Integer.parseInt(datas[5], 16);// 机器ID
            Integer.parseInt(datas[6], 16);// 机器ID
            Integer.parseInt(datas[7], 16);// 机器ID
            Integer.parseInt(datas[8], 16);// 机器ID
            Integer.parseInt(datas[9], 16);// 设备编号
            Integer.parseInt(datas[10], 16);// 设备编号
            Integer.parseInt(datas[11], 16);// 设备编号
            Integer.parseInt(datas[12], 16);// 设备编号
            Integer.parseInt(datas[12] + datas[11] + datas[10], 16);
            // Bytes 5 to 12 are joined, in order, into a 16-digit hex number. For example, 00 00
            // 00 01 00 00 00 2A gives 0x10000002A. If byte 5 is 80 or above, the number is outside
            // long range and parseLong throws NumberFormatException.
            serialNumberID = Long.parseLong(datas[5] + datas[6] + datas[7]
                    + datas[8] + datas[9] + datas[10] + datas[11] + datas[12],
                    16);

            bleDeviceUploadBean.setEquipmentId(Conv
                    .NS(Long.valueOf(serialNumberID)));
        }
    }

    /**
     * Does nothing until the buffer holds at least 24 characters and contains the marker 55 08 02.
     * It then drops everything before the first marker and parses the rest on the UI thread.
     */
    private void sendXYValueMessage() {
        if (!(StringUtils.isEmpty(notifyStrings) || notifyStrings.length() < 24 || !notifyStrings
                .contains("55 08 02"))) {
            notifyStrings = notifyStrings.substring(notifyStrings
                    .indexOf("55 08 02"), notifyStrings.length());
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showXYValue();
                }
            });

        }
    }

    private void showXYValue() {
        try {
            // The length is checked again because this runs later, on the UI thread.
            if (notifyStrings.length() >= 24) {
                String[] value = notifyStrings.split(" ");
                if (value.length > 7) {
                    if (value[7].contains("00")) {
                        // Tokens 5 and 6 after the marker form a big-endian value. For example, 00
                        // 7B gives 123. It is reported only when token 7 contains 00 and the value
                        // is between 1 and 299.
                        int heighB = Integer.parseInt(value[5].trim()
                                + value[6].trim(), 16);
                        if (heighB < 300 && heighB > 0) {
                            callbackListener.onMeasure(String
                                    .valueOf(heighB));
                        }
                    }
                    // Every copy of the marker is removed, even when no reading was reported, so
                    // the same frame is not picked up by the next call. Parse errors are ignored.
                    notifyStrings = notifyStrings.replace("55 08 02 ", "");
                }
            }
        } catch (Exception e) {
        }

    }


    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Both outcomes end in readyGo(2), which leaves the screen. With no network, a toast is shown
     * and the activity closes without uploading.
     */
    public void httpRun(String BloodSugar, String BloodSugarType) {
        bleDeviceUploadBean.setBloodSugarType(BloodSugarType);
        ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(
                mActivity, new HttpCallback<BLEResultBean>() {

            @Override
            public void success(BLEResultBean vo) {
                if (1 == vo.getSuccess()) {
                    ToastUtil.show(mActivity, vo
                            .getMsg());
                } else {
                    // 提示上传服务器超时
                    ToastUtil.show(
                            mActivity,
                            "服务器连接超时");
                }
                readyGo(2);
            }

            @Override
            public void fail(Exception ex) {
                // 提示上传服务器超时
                ToastUtil.show(
                        mActivity,
                        "服务器连接超时");
                readyGo(2);
            }
        }, BLEResultBean.class);

        if (SystemUtil.checkNet(mActivity)) {
            IdentityBean identityBean = PreferenceHelper.load(
                    mActivity, IdentityBean.class);
            // The health account is loaded from stored preferences just before the upload and is
            // also what readyGo passes on.
            bleDeviceUploadBean.setHealthAccount(identityBean.getHealthAccount());
            try {
                ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
                ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
                ble_manual_inputAsyncTask.run();
            } catch (Exception e) {
                ToastUtil.show(mActivity,
                        VolleyErrorHelper.getMessage(e, mActivity));
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(mActivity,
                    "网络异常，请检查网络");
            mActivity.finish();
        }
    }

    /**
     * Opens HealthRecordTabsActivity at the given tab with the uploaded account id, then finishes
     * the current activity.
     */
    public void readyGo(int position) {
        Intent intent = new Intent(mActivity, HealthRecordTabsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("accountId", bleDeviceUploadBean.getHealthAccount());
        mActivity.startActivity(intent);
        mActivity.finish();
    }


    public interface CallbackListener {
        void onConnectSuccess();

        void onDisConnected();

        void onSendMessage();

        void onMeasure(String BloodSugar);

        void onFinishMeasure(String BloodSugar);
    }


}
