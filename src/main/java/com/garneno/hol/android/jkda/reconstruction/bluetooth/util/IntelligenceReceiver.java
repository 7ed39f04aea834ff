/*
 * Turns Bluetooth LE broadcasts from a measuring device into one reading, uploads it, then opens
 * the health record screen. onReceive passes connection events to a CallbackListener. For data
 * notifications it hex-formats the payload and hands it to getBaiJieData, which decodes a 13-byte
 * frame into a value and a measurement type stored in a shared BLEDeviceUploadBean. The owner then
 * calls httpRun to send that bean, and upload's success and failure callbacks both end in readyGo,
 * which picks a tab from measureType and finishes the activity. setCallbackListener must be called
 * before any broadcast arrives.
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
import com.garneno.hol.android.jkda.activity.bluetooth.BLEUtlis;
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

public class IntelligenceReceiver extends BroadcastReceiver{
	private BLE_Manual_InputAsyncTask ble_manual_inputAsyncTask;
	
	private Activity mActivity;
	
	/**
	 * Holds the latest payload as space-separated two-digit uppercase hex and is reset on each
	 * data broadcast.
	 */
	private String notifyString = "";
	private String notifyStrings = "";
	
	/**
	 * Set by getBaiJieData to "1", "2" or "3" and read by readyGo to choose a tab; a frame with an
	 * unmatched lab code leaves the previous value.
	 */
	private String measureType;
	private String mDeviceAddress;
	private ArrayList<String> datalists=new ArrayList<String>();
	private List<String> datalistsAll=new ArrayList<String>();
	private boolean isTrue3=false;
	
	private BLEDeviceUploadBean bleDeviceUploadBean;

	
   private CallbackListener callbackListener;

	public IntelligenceReceiver(Activity activity,String deviceAddress){
		this.mActivity=activity;
		this.mDeviceAddress = deviceAddress;
		init();
	}

	/**
	 * The bean is created once per receiver, so fields set by one reading carry into later uploads
	 * unless overwritten.
	 */
	public void init() {
		bleDeviceUploadBean=new BLEDeviceUploadBean();
		bleDeviceUploadBean.setCollectionType("1");
	}

	/**
	 * Every reporting branch dereferences callbackListener without a check; the connected action
	 * is ignored, and services discovered is what is reported as a successful connection.
	 */
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			callbackListener.onDisConnected();
		} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
				.equals(action)) {
			callbackListener.onConnectSuccess();

		} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
			callbackListener.onMeasure();

			// Both buffers are cleared first so each notification is decoded alone, without bytes
			// from an earlier one.
			datalistsAll.clear();
			notifyString = "";
			final byte[] notify = intent
					.getByteArrayExtra("com.example.bluetooth.le.EXTRA_NOTIFY_DATA");
			if (notify != null) {
				StringBuilder sb = new StringBuilder(notify.length);
				for (byte byteChar : notify) {
					// A byte of -1 gives "FF "; split drops the trailing empty token, so a 13-byte
					// payload yields exactly 13 tokens.
					String bb = String.format("%02X ", byteChar);
					sb.append(bb);
					datalistsAll.add(bb.trim());
				}
				notifyString = notifyString + sb.toString();
			}

			if ((!StringUtils.isEmpty(notifyString))) {
				getBaiJieData(notifyString);
			}
		}
	}

	/**
	 * Only 13-token frames are decoded; any other length, or bytes 10 and 11 reading 00 80, is
	 * reported as a disconnect. Bytes 1 and 2 form the lab code and bytes 10 and 11 the value.
	 * onReceive ignores the returned string.
	 */
	private String getBaiJieData(String data) {

		String[] datas = data.split(" ");

		if (datas.length == 13) {

			if ((datas[10] + datas[11]).equals("0080") == true) {
				callbackListener.onDisConnected();
				return "";

			} else {

				Conv.NS(Integer.parseInt(datas[0], 16));

				String labString = datas[1] + datas[2];
				Conv.NS(Integer.parseInt(datas[4] + datas[3], 16));

				String strm = Conv.NS(Integer.parseInt(datas[5], 16));

				String strd = Conv.NS(Integer.parseInt(datas[6], 16));

				String strh = Conv.NS(Integer.parseInt(datas[7], 16));

				String strmm = Conv.NS(Integer.parseInt(datas[8], 16));

				String strs = Conv.NS(Integer.parseInt(datas[9], 16));
				if (strm.length() == 1) {
					strm = 0 + strm;
				}
				if (strd.length() == 1) {
					strd = 0 + strd;
				}

				if (strh.length() == 1) {
					strh = 0 + strh;
				}

				if (strmm.length() == 1) {
					strmm = 0 + strmm;
				}

				if (strs.length() == 1) {
					strs = 0 + strs;
				}

				// Measured value: first hex digit is the exponent, the remaining digits the mantissa
				String valueStrings = datas[11] + datas[10];
				// Bytes 10 and 11 are swapped into big-endian order, so F4 C1 gives "C1F4", and
				// dropping its first digit leaves mantissa 0x1F4 = 500.
				String s1 = valueStrings.substring(1);
				int mantissa = Integer.parseInt(s1, 16);

				String valueStringName = Conv
						.NS(valueStrings.charAt(0));

				int exponentDigit = Integer.parseInt(valueStringName, 16);
				// OR-ing with 0x10 forces a fifth bit so the binary string keeps leading zeros;
				// dropping that bit turns 3 ("10011") into "0011".
				String exponentBits = Integer.toBinaryString(0x10 | exponentDigit).substring(1);

				double pow;

				// The exponent digit is a 4-bit two's-complement value, padded to four bits, so
				// only digits 8 to F start with 1. For C, "1100" becomes "0011"
				// = 3, plus 1 gives 10^-4, so the value is 500 * 10^-4 = 0.05.
				if ("1".equals(Conv.NS(exponentBits.charAt(0)))) {
					// Negative exponent: invert the bits and add one
					exponentBits = exponentBits.replace("1", "9");
					// Swapping 0 and 1 goes through the placeholder 9, because replacing 1 with 0
					// directly would merge both digits.
					exponentBits = exponentBits.replace("0", "1");
					String invertedBits = (exponentBits.replace("9", "0")).toString()
							.trim();
					int exponent = Integer.parseInt(invertedBits, 2) + 1;
					pow = mantissa * Math.pow(10, -exponent);
				} else {
					int exponent = Integer.parseInt(exponentBits.toString()
							.trim(), 2);
					pow = mantissa * Math.pow(10, exponent);
				}

				// The 0.05 example becomes 50 here, before rounding.
				double valueStrw = pow * 1000;

				String measure_time_strs=RemindBusiness.getFormatTime("yyyy-MM-dd HH:mm:ss");

				bleDeviceUploadBean.setCheckTime(measure_time_strs);
				bleDeviceUploadBean.setEquipmentId(mDeviceAddress);
				double value=0.0;
				// An unmatched lab code leaves value at 0.0 and the bean's data fields unchanged,
				// yet onFinishMeasure is still called.
				switch (Conv.NI(labString)){
					case 4100:
						measureType="3";
						value=BLEUtlis.round(valueStrw,1);
						bleDeviceUploadBean.setDataType("2");
						bleDeviceUploadBean.setBloodSugarValue(value + "");

						break;
					case 5100:
						measureType="2";
						value=BLEUtlis.round(valueStrw,2);
						bleDeviceUploadBean.setDataType("7");
						bleDeviceUploadBean.setUricAcid(value + "");

						break;
					case 6100:
						measureType="1";
						value=BLEUtlis.round(valueStrw,2);
						bleDeviceUploadBean.setDataType("4");
						bleDeviceUploadBean.setCholesterolTotal(value + "");

						break;
				}
				callbackListener.onFinishMeasure(value+"",measureType);

				return "";
			}
		} else {
            callbackListener.onDisConnected();
        }
		return data;
	}

	public void setCallbackListener(CallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	/**
	 * Sets the sugar type on the shared bean, then sends it the same way as the no-argument form.
	 */
	public void httpRun(String bloodSugar,String sugarType) {
		bleDeviceUploadBean.setBloodSugarType(sugarType);
		upload();
	}

	public void httpRun() {
		upload();
	}
	/**
	 * A new task is built on each call. With a network, the health account is loaded from saved
	 * preferences before the task runs. Without one, the code only shows a message and closes the
	 * activity, so readyGo is not reached.
	 */
	public void upload(){
		ble_manual_inputAsyncTask = new BLE_Manual_InputAsyncTask(mActivity, new HttpCallback<BLEResultBean>() {

			public void success(BLEResultBean bleResultBean) {
				// A successful result or any non-null message shows the server's message; the
				// fixed text appears only for a failed result with no message.
				if(1==bleResultBean.getSuccess()){
					ToastUtil.show(mActivity , bleResultBean.getMsg());
				}else if(bleResultBean.getMsg()!=null){
					ToastUtil.show(mActivity , bleResultBean.getMsg());
				}else{
					ToastUtil.show(mActivity , "服务器连接超时");
				}
				readyGo();
			}

			public void fail(Exception error) {
				ToastUtil.show(mActivity , "服务器连接超时");
				readyGo();
			}

		},BLEResultBean.class);
		if(SystemUtil.checkNet(mActivity)){
			IdentityBean identityBean =PreferenceHelper.load(mActivity, IdentityBean.class);
			bleDeviceUploadBean.setHealthAccount(identityBean.getHealthAccount());
			try {
				ble_manual_inputAsyncTask.setCacheType(CacheType.NO_CACHE);
				ble_manual_inputAsyncTask.setBleDeviceUploadBean(bleDeviceUploadBean);
				ble_manual_inputAsyncTask.run();
			} catch (Exception e) {
				ToastUtil.show(mActivity, VolleyErrorHelper.getMessage(e, mActivity));
				e.printStackTrace();
			}

		}else{
			ToastUtil.show(mActivity, "网络异常，请检查网络");
			mActivity.finish();
		}
	}

	/**
	 * "1" gives tab 3, "2" tab 4 and "3" tab 2; null or any other value gives 0. The account
	 * passed on is whatever upload set on the bean.
	 */
	public void readyGo(){
		int position = 0;
		switch (measureType == null ? "" : measureType){
			case "1":
				position = 3;
				break;
			case "2":
				position = 4;
				break;
			case "3":
				position = 2;
				break;
		}
		Intent intentDialog = new Intent(mActivity,HealthRecordTabsActivity.class);
		intentDialog.putExtra("position" , position);
		intentDialog.putExtra("accountId",bleDeviceUploadBean.getHealthAccount());
		mActivity.startActivity(intentDialog);
		mActivity.finish();
	}

	public interface CallbackListener {
		public void onFinishMeasure(String value, String measures);

		public void onDisConnected();

		public void onConnectSuccess();

		public void onMeasure();

	}
}
