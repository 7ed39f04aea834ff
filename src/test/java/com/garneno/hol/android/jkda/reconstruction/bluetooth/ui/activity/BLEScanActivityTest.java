/*
 * One long Robolectric scenario for binding a Bluetooth LE blood-pressure meter, with the shadow
 * BluetoothAdapter driven by hand. The test logs in, turns the adapter on and opens the scan
 * screen from the record tab. It then plays a found device into every LE scan callback the app has
 * registered and works through the dialog that lists it. After binding, the device manager screen
 * is built from the started intent. A second round from 添加设备 repeats the scan and expects the same
 * device shown as already bound, so the binding made in the first half must persist.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.open;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a new meter: 设备采集 → 绑定 on the blood-pressure meter scans; the meter found is
 * bound from the scan dialog and 立即连接 lists it among the bound devices.
 */
@RunWith(StubServerRule.Runner.class)
public class BLEScanActivityTest {

    @Test
    public void aFoundMeterIsBoundAndListed() throws Exception {
        loggedInAs(account("abc123"));
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Marked enabled before the screen opens, so the screen sees Bluetooth on when 绑定 starts
        // the scan.
        shadowOf(adapter).setEnabled(true);

        // with no meter bound yet, 设备采集 opens the scan screen
        BLEScanActivity scan = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "设备采集", BLEScanActivity.class);
        // 绑定 on the scan screen registers the LE scan callbacks that the loop below feeds.
        clickText(scan.getWindow().getDecorView(), "绑定");

        BluetoothDevice meter = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The name is set before the device is reported, since the scan result hands this device
        // object to the app.
        shadowOf(meter).setName("Bioland-BPM");
        for (BluetoothAdapter.LeScanCallback found : shadowOf(adapter).getLeScanCallbacks()) {
            // Every registered callback gets the same device with signal -50 and an empty scan
            // record, as the radio would report a find.
            found.onLeScan(meter, -50, new byte[0]);
        }
        // Idling the main looper lets the UI work posted from the callbacks run, so the dialog
        // exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the list shows once the spinner has faded
        // isShown alone is not enough: the list must also have a height above zero, showing it was
        // laid out once the spinner faded.
        assertTrue(findText(dialog, "绑定").isShown() && dialog.findViewById(R.id.lv_device).getHeight() > 0);
        clickText(dialog, "绑定");
        clickText(dialog, "立即连接");

        // The manager screen is built from the intent the dialog started, so any extras set by
        // 立即连接 reach it.
        BLEDeviceManagerActivity manager = Robolectric.buildActivity(BLEDeviceManagerActivity.class,
                waitForStarted(BLEDeviceManagerActivity.class)).setup().get();
        View bound = manager.getWindow().getDecorView();
        assertNotNull(findText(bound, "爱奥乐A222-1血压计"));
        // the back picture says 返回
        clickText(bound, "返回");
        assertTrue(manager.isFinishing());

        // 设备采集 now opens the bound devices; a scan from their 添加设备 lists the meter as bound
        BLEDeviceManagerActivity again = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "设备采集", BLEDeviceManagerActivity.class);
        clickText(again.getWindow().getDecorView(), "添加设备");
        BLEScanActivity rescan = open(BLEScanActivity.class);
        // Reset so that getLatestDialog returns the rescan's dialog and not the one left from the
        // first scan.
        ShadowDialog.reset();
        clickText(rescan.getWindow().getDecorView(), "绑定");
        // The callbacks are copied first, so a callback that starts or stops scanning while it
        // runs does not change the list being iterated.
        for (BluetoothAdapter.LeScanCallback found : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            found.onLeScan(meter, -50, new byte[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View listed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 已绑定 in the rescan dialog shows the binding was stored, not only shown on the manager
        // screen.
        assertTrue(findText(listed, "已绑定").isShown());
    }
}
