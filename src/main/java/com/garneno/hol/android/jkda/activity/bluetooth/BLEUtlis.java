/*
 * Builds and parses the byte and hex frames exchanged with a Bluetooth LE device, and sends the
 * user to the right BLE screen. encodeMessage hides a payload behind a three-byte header and a
 * random XOR key, and decodeMessage undoes that header and returns hex. The four package builders
 * turn the current local time into hex command strings, which hexToBytes turns back into bytes.
 * The instance methods need an Activity context: chechBLE and showBleOpen check the adapter and
 * switch it on, and goActivity first calls hasBindDivece to load the stored device JSON into the
 * fields before it picks the next screen.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEDevicesBean;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEMeasureResult;
import com.garneno.hol.android.jkda.activity.bluetooth.ble_task_bean.BLEToothBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BLEUtlis {
    /**
     * Shared parser for the "Devices" preference JSON read in hasBindDivece.
     */
    private Gson gson = new Gson();
    /**
     * These four fields stay null until hasBindDivece runs, and goActivity reads devicesBeans
     * straight after calling it.
     */
    private BLEDevicesBean bleDevicesBean;
    private ArrayList<BLEToothBean> devicesBeans;
    private HashMap<String, ArrayList<BLEMeasureResult>> measureResultsMap;
    private ArrayList<BLEMeasureResult> bleMeasureResultArrayList;
    /**
     * Kept as a field so the button listeners and closeBLEDialog can dismiss the dialog built in
     * showBleOpen.
     */
    private DialogModel exitDialog;
    private Context context;

    public BLEUtlis(Context context) {
        this.context = context;
    }

    /**
     * Reverses the header written by encodeMessage and returns the payload as lowercase hex, two
     * digits per byte. The array is changed in place and must hold at least three bytes. Byte 1
     * becomes the payload length, byte 2 becomes the XOR key, and every byte from index 3 on is
     * unmasked with that key.
     */
    public static String decodeMessage(byte[] reciverBytes) {
        String decodeData = "";
        int length = 0, Onum = 0;
        // The length was stored as header ^ (length + 1). With header 0x54 and a stored byte of
        // 0x57, this gives (0x54 ^ 0x57) - 1 = 3 - 1 = 2.
        length = (reciverBytes[0] ^ reciverBytes[1]) - 1;
        reciverBytes[1] = (byte) length;
        // Byte 2 was written as byte0 ^ key, so XOR with byte0 again cancels it and leaves the
        // key.
        Onum = reciverBytes[0] ^ reciverBytes[2];
        reciverBytes[2] = (byte) Onum;
        for (int i = 3; i < reciverBytes.length; i++) {
            reciverBytes[i] = (byte) (reciverBytes[i] ^ Onum);
        }
        for (int i = 3; i < reciverBytes.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255 before toHexString.
            // Without it, 0xFF would print as ffffffff.
            int num = reciverBytes[i];
            if (num < 0) {
                num += 256;
                reciverBytes[i] = (byte) num;
            }
            String mm = Integer.toHexString(num);
            // Pads values below 16, so 0x0A gives "a" and then "0a", which keeps exactly two
            // characters per byte.
            if (mm.length() == 1) {
                mm = "0" + mm;
            }
            decodeData += mm;
        }
        return decodeData;

    }


    /**
     * The frame is the payload length plus 3 bytes: 'T', then (length + 1) XOR 'T', then the key
     * XOR 'T', then each payload byte XORed with the key. The length lives in one byte, so
     * decodeMessage recovers it modulo 256.
     */
    public static byte[] encodeMessage(byte[] bytes) {
        byte[] encodeByte = new byte[bytes.length + 3];
        encodeByte[0] = (byte) 'T';
        encodeByte[1] = (byte) bytes.length;
        encodeByte[1] = (byte) (encodeByte[0] ^ (encodeByte[1] + 1));
        // The key is an integer from 0 to 9, so consecutive calls on the same payload usually give
        // different bytes.
        int num = (int) (Math.random() * 10);
        encodeByte[2] = (byte) (encodeByte[0] ^ num);
        for (int i = 0; i < bytes.length; i++) {
            encodeByte[3 + i] = (byte) (bytes[i] ^ num);
        }
        for (int i = 0; i < encodeByte.length; i++) {

        }

        return encodeByte;
    }

    /**
     * Reads two hex digits per byte. An odd-length string gets a 0 inserted before its last digit,
     * so "ABC" becomes "AB0C" and yields 0xAB, 0x0C. An empty string gives an empty array, and
     * non-hex characters throw NumberFormatException.
     */
    public static final byte[] hexToBytes(String s) {
        if (s.length() % 2 != 0) {
            String bytes = s.substring(0, s.length() - 1);
            String i = s.substring(s.length() - 1, s.length());
            s = bytes + "0" + i;
        }
        byte[] result = new byte[s.length() / 2];
        for (int index = 0; index < result.length; ++index) {
            // parseInt returns 0..255, and the cast keeps the low 8 bits, so "FF" is stored as -1.
            result[index] = (byte) Integer.parseInt(s.substring(index * 2, index * 2 + 2), 16);
        }
        return result;
    }


    /**
     * 检查蓝牙的状态
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothAdapter chechBLE() {
        // Returns null and finishes the screen when the platform is below API 18, lacks the BLE
        // feature or has no adapter. In those cases the context must be an Activity, and callers
        // must test for null. A non-null adapter may still be switched off, which showBleOpen
        // handles.
        BluetoothAdapter mBluetoothAdapter = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ToastUtil.show(context, "改设备不支持蓝牙交换数据");
            ((Activity) context).finish();
        } else if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.show(context, "改设备不支持蓝牙");
            ((Activity) context).finish();
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                ToastUtil.show(context, "改设备不支持蓝牙");
                ((Activity) context).finish();
            }
        }
        return mBluetoothAdapter;
    }


    /**
     * 提示用户打开蓝牙
     *
     * @param mBluetoothAdapter 要打开的蓝牙适配器
     */
    public void showBleOpen(final BluetoothAdapter mBluetoothAdapter) {
        // button2 switches Bluetooth on directly, and button3 opens the system Bluetooth settings.
        // Both dismiss the dialog.
        exitDialog = new DialogModel(context, "", "打开蓝牙来允许\"健康998\"连接到配件", null, "取消", "设置", false);
        exitDialog.show();
        exitDialog.button2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the adapter to turn on without showing the settings screen. The boolean
                // result is not checked.
                mBluetoothAdapter.enable();
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });

    }

    private void closeBLEDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Returns 20 uppercase hex characters: a fixed three-byte prefix ending in 00, then year minus
     * 2000, month, day, hour, minute and second, each as one byte, then a checksum byte. The time
     * is read in the device's default time zone.
     */
    public static String getDeviceInfoPackage() {
        String cceString = getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        String[] strings = cceString.split(" ");
        String datePart = strings[0];
        String timePart = strings[1];
        String[] dateFields = datePart.split("-");
        String[] timeFields = timePart.split(":");
        String tempY = dateFields[0];
        String tempM = dateFields[1];
        String tempD = dateFields[2];
        System.out.println(tempY + "/" + tempM + "/" + tempD);
        String tempH = timeFields[0];
        String tempMs = timeFields[1];
        String tempSs = timeFields[2];
        int sum = 0;
        int tempYY = Integer.valueOf(tempY) - 2000;
        // The checksum is the six time values plus 100, then plus 2 on the next line, keeping only
        // the last two hex digits. For example, year offset 5, month 1, day 1 and midnight give
        // 107 + 2 = 109, which is "6D". A total of 0x1C3 would keep "C3".
        sum = tempYY + 100 + Integer.valueOf(tempM) + Integer.valueOf(tempD) + Integer.valueOf(tempH) + Integer.valueOf(tempMs) + Integer.valueOf(tempSs);
        String sumtemp = String.format("%02X", sum + 2);
        sumtemp = sumtemp.substring(sumtemp.length() - 2);
        String tempString = "5A0A00" + String.format("%02X", tempYY) + String.format("%02X", Integer.valueOf(tempM)) + String.format("%02X", Integer.valueOf(tempD))
                + String.format("%02X", Integer.valueOf(tempH)) + String.format("%02X", Integer.valueOf(tempMs)) + String.format("%02X", Integer.valueOf(tempSs)) + sumtemp;
        Log.d("BLEUtils 发送信息读取包: ", tempString.toUpperCase() + "");
        return tempString.toUpperCase();
    }

    /**
     * Same layout and checksum as getDeviceInfoPackage, but the prefix ends in 01 and the constant
     * is 101.
     */
    public static String getMeasurementPackage() {
        String cceString = getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        String[] strings = cceString.split(" ");
        String datePart = strings[0];
        String timePart = strings[1];
        String[] dateFields = datePart.split("-");
        String[] timeFields = timePart.split(":");
        String tempY = dateFields[0];
        String tempM = dateFields[1];
        String tempD = dateFields[2];
        System.out.println(tempY + "/" + tempM + "/" + tempD);
        String tempH = timeFields[0];
        String tempMs = timeFields[1];
        String tempSs = timeFields[2];
        int sum = 0;
        int tempYY = Integer.valueOf(tempY) - 2000;
        sum = tempYY + 101 + Integer.valueOf(tempM) + Integer.valueOf(tempD) + Integer.valueOf(tempH) + Integer.valueOf(tempMs) + Integer.valueOf(tempSs);
        String sumtemp = String.format("%02X", sum + 2);
        sumtemp = sumtemp.substring(sumtemp.length() - 2);
        String tempString = "5A0A01" + String.format("%02X", tempYY) + String.format("%02X", Integer.valueOf(tempM)) + String.format("%02X", Integer.valueOf(tempD))
                + String.format("%02X", Integer.valueOf(tempH)) + String.format("%02X", Integer.valueOf(tempMs)) + String.format("%02X", Integer.valueOf(tempSs)) + sumtemp;
        Log.d("BLEUtils 发送启动测量包: ", tempString.toUpperCase() + "");
        return tempString.toUpperCase();
    }

    /**
     * Same layout as the other time packages, with a prefix ending in 05 and the constant 101 in
     * the checksum.
     */
    public static String getResultPackage() {
        String cceString = getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        String[] strings = cceString.split(" ");
        String datePart = strings[0];
        String timePart = strings[1];
        String[] dateFields = datePart.split("-");
        String[] timeFields = timePart.split(":");
        String tempY = dateFields[0];
        String tempM = dateFields[1];
        String tempD = dateFields[2];
        System.out.println(tempY + "/" + tempM + "/" + tempD);
        String tempH = timeFields[0];
        String tempMs = timeFields[1];
        String tempSs = timeFields[2];
        int sum = 0;
        int tempYY = Integer.valueOf(tempY) - 2000;
        sum = tempYY + 101 + Integer.valueOf(tempM) + Integer.valueOf(tempD) + Integer.valueOf(tempH) + Integer.valueOf(tempMs) + Integer.valueOf(tempSs);
        String sumtemp = String.format("%02X", sum + 2);
        sumtemp = sumtemp.substring(sumtemp.length() - 2);
        String tempString = "5A0A05" + String.format("%02X", tempYY) + String.format("%02X", Integer.valueOf(tempM)) + String.format("%02X", Integer.valueOf(tempD))
                + String.format("%02X", Integer.valueOf(tempH)) + String.format("%02X", Integer.valueOf(tempMs)) + String.format("%02X", Integer.valueOf(tempSs)) + sumtemp;
        Log.d("BLEUtils 发送数据确认包: ", tempString.toUpperCase() + "");
        return tempString.toUpperCase();
    }

    /**
     * Seconds are left out, and the checksum takes three bytes, so the result is 22 hex
     * characters: prefix, five time bytes, then the full sum written low byte first.
     */
    public static String getSendData() {
        String cceString = getStrTime_ymd_hms(System.currentTimeMillis() / 1000);
        String[] strings = cceString.split(" ");
        String datePart = strings[0];
        String timePart = strings[1];
        String[] dateFields = datePart.split("-");
        String[] timeFields = timePart.split(":");
        String tempY = dateFields[0];
        String tempM = dateFields[1];
        String tempD = dateFields[2];
        System.out.println(tempY + "/" + tempM + "/" + tempD);
        String tempH = timeFields[0];
        String tempMs = timeFields[1];
        int sum = 0;
        int tempYY = Integer.valueOf(tempY) - 2000;
        sum = tempYY + 106 + Integer.valueOf(tempM) + Integer.valueOf(tempD) + Integer.valueOf(tempH) + Integer.valueOf(tempMs);
        // The sum is padded to six hex digits and then reversed bytewise. For example, 0x12C gives
        // "00012C", which becomes "2C0100".
        String sumtemp = String.format("%06X", sum);
        // 校验和按字节倒序排列
        String highByte = sumtemp.substring(0, 2);
        String midByte = sumtemp.substring(2, 4);
        String lowByte = sumtemp.substring(4, sumtemp.length());
        sumtemp = lowByte + midByte + highByte;
        // The prefix is lowercase here, but the whole string is uppercased on return.
        String tempString = "5a0b05" + String.format("%02X", tempYY) + String.format("%02X", Integer.valueOf(tempM)) + String.format("%02X", Integer.valueOf(tempD))
                + String.format("%02X", Integer.valueOf(tempH)) + String.format("%02X", Integer.valueOf(tempMs)) + sumtemp;
        Log.d("BLEUtils 发送旧数据包: ", tempString.toUpperCase() + "");
        return tempString.toUpperCase();

    }

    /**
     * Takes seconds and multiplies by 1000L as a long, so large values don't overflow int. The
     * builders split the result on ' ', '-' and ':', so they depend on this exact pattern.
     */
    public static String getStrTime_ymd_hms(long cc_time) {
        String re_StrTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        re_StrTime = sdf.format(new Date(cc_time * 1000L));
        return re_StrTime;
    }

    /**
     * Matches only these four action strings, so a broadcaster must send exactly the same strings
     * for a receiver registered with this filter to fire.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Going through Double.toString keeps the decimal as printed. round(2.675, 2) reads "2.675"
     * and gives 2.68, while new BigDecimal(2.675) holds 2.67499… and would round to 2.67. A
     * negative scale is rejected.
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * A logged-in user ("login_val" equal to "1") with at least one stored device goes to data
     * collection. A logged-in user with none goes to scanning, and anyone else goes to login.
     */
    public void goActivity() {
        // 根据登录和绑定状态跳转到不同的页面
        hasBindDivece();
        Intent intent;
        if (Global.sharedPreferencesRead(context, "login_val").equals("1")) {
            if (devicesBeans != null && devicesBeans.size() > 0) {     // 已绑定过设备
                intent = new Intent(context, BLEDataCollectionActivity.class);
            } else {
                intent = new Intent(context, BLEScanActivity.class);
            }
        } else {
            intent = new Intent(context, LoginTabsActivity.class);
        }
        context.startActivity(intent);
    }


    /**
     * A missing or empty "Devices" preference gives fresh empty containers. Otherwise the JSON is
     * parsed and the device list and result map are taken from the bean, where Gson leaves absent
     * fields null. bleMeasureResultArrayList is set only in the empty branch.
     */
    public void hasBindDivece() {
        String getDeviceString = GlobalUtil.sharedPreferencesRead(context, "Devices");
        if (StringUtils.isEmpty(getDeviceString)) {
            bleDevicesBean = new BLEDevicesBean();
            devicesBeans = new ArrayList<>();
            measureResultsMap = new HashMap<>();
            bleMeasureResultArrayList = new ArrayList<>();
        } else {
            bleDevicesBean = gson.fromJson(getDeviceString, new TypeToken<BLEDevicesBean>() {
            }.getType());
            devicesBeans = bleDevicesBean.getBluetoothDevices();
            measureResultsMap = bleDevicesBean.getMeasureResults();
        }
    }

}
