/*
 * Walks the blood-pressure meter flow in Robolectric with a shadowed Bluetooth adapter that is
 * switched on and reports LE support. Scan results are delivered by hand. The test calls every LE
 * scan callback registered on the adapter with a device it creates there, once on 设备搜索 and again
 * on the measuring screen. Each screen the app starts is built from the intent that waitForStarted
 * returns. The scan screen's controller is kept so it can be paused and resumed after the bind
 * confirmation. The test then checks for the meter's label on the binding, manager and data
 * collection screens.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a meter from 我的指标 (Home → 记指标): the blood-pressure page's 设备采集 opens 设备搜索,
 * the meter found is bound with 绑定, and it is listed on 设备绑定 and then on 数据采集.
 */
@RunWith(StubServerRule.Runner.class)
public class BLEDeviceBindingTest {

    @Test
    public void aFoundMeterIsBoundAndListed() throws Exception {
        loggedInAs(account("abc123"));
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true); // the phone has Bluetooth LE, switched on
        // The adapter state and the LE feature are both set before any screen opens.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);

        View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        clickText(kpi, "血压");
        clickText(kpi, "设备采集");
        // The controller is kept so the scan screen can be paused and resumed later.
        ActivityController<BLEScanActivity> scan = Robolectric.buildActivity(BLEScanActivity.class, waitForStarted(BLEScanActivity.class)).setup();
        View scanView = scan.get().getWindow().getDecorView();

        // getRemoteDevice builds a device for this address string, and its name is then set
        // through the shadow.
        BluetoothDevice meter = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(meter).setName("Bioland-BPM");
        // The callbacks are copied first so a callback that stops the scan cannot change the list
        // being iterated.
        for (BluetoothAdapter.LeScanCallback found : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // The device is reported with an RSSI of -50 and an empty scan record.
            found.onLeScan(meter, -50, new byte[0]);
        }
        // This waits for the found meter's row, labelled 蓝牙血压计.
        waitShown(scanView, "蓝牙血压计");
        clickText(scanView, "绑定");
        View done = Robolectric.buildActivity(BLEBind_UnBindActivity.class, waitForStarted(BLEBind_UnBindActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(done, "设备绑定成功");

        // back from the confirmation, the scan screen has nothing left to bind and goes on to 设备绑定
        scan.pause().resume();
        View binding = Robolectric.buildActivity(BLEDeviceBindingActivity.class, waitForStarted(BLEDeviceBindingActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(binding, "蓝牙血压计");
        clickText(binding, "蓝牙血压计");
        View manager = Robolectric.buildActivity(BLEDeviceManagerActivity.class, waitForStarted(BLEDeviceManagerActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(manager, "蓝牙血压计");
        waitShown(manager, "解除绑定");
        // 返回 is clicked in the binding screen's window, not the manager's, and the data collection
        // screen it starts is awaited next.
        clickText(binding, "返回");
        View collection = Robolectric.buildActivity(BLEDataCollectionActivity.class, waitForStarted(BLEDataCollectionActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(collection, "蓝牙血压计");
        waitShown(collection, "测量");

        // 测量 opens the measuring screen, which looks for that meter and connects to it when it shows
        clickText(collection, "测量");
        View measure = Robolectric.buildActivity(BLEBloodPressureActivity.class, waitForStarted(BLEBloodPressureActivity.class))
                .setup().get().getWindow().getDecorView();
        // Before 开始测量 the screen shows the meter as not connected.
        waitShown(measure, "血压计未连接");
        clickText(measure, "开始测量");
        // A fresh copy of the callbacks is taken, so it includes any scan registered after 开始测量.
        for (BluetoothAdapter.LeScanCallback found : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            found.onLeScan(meter, -50, new byte[0]);
        }
        // The check ends at the connecting message, and no device exchange is simulated.
        waitShown(measure, "蓝牙设备开启,正在连接...");
    }
}
