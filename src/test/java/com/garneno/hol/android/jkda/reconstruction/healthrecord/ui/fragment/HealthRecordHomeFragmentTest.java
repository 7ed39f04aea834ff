/*
 * Robolectric tests of the health-record tab, opened inside MainFragmentActivity at
 * RECORD_FRAGMENT_INDEX. Data is seeded before the activity is built: readings and members through
 * the server, or a bound meter through the BLE device cache. Screen content loads after setup, so
 * tests poll with waitFor for the expected text before asserting. A tap on a card, the member
 * strip or the device list is checked through the Intent of the next activity, which
 * waitForStarted returns. The member-adding test builds AddInquiryerActivity from that Intent and
 * fills in its form.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLECategoryBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEDeviceListEntity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEBloodPressureActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEDeviceManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BindBLEDeviceCacheUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MedicationReminderActivityTest;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXtIndexDataActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.RecordHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health-record tab: each index card shows the member's latest reading; a card with a reading
 * opens its history, a card without one opens the entry screen; the member strip lists the members
 * and folds back up with 收起.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthRecordHomeFragmentTest {

    @Test
    public void cardsShowTheLatestReadingsAndOpenHistoryOrEntry() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // dataType 11 stores a blood-pressure reading of 147/93 with heart rate 71 for the
        // logged-in account, so the card has a latest reading to show.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "147", "lowPressure", "93", "heartRate", "71");

        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // the record tab's own views (the other tabs stay beside it)
        final View root = main.findViewById(R.id.health_record_content_layout);
        // The readings arrive after setup; polling for "147" ensures the card has been filled
        // before the other checks.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, "147") != null;
            }
        });
        assertNotNull(findText(root, "93"));
        // The 147/93 reading puts 高血压 on the card.
        assertNotNull(findText(root, "高血压"));

        // The blood-pressure card has a reading, so the tap opens the history tabs. They open on
        // the position matching HealthRecordType.xy, for this account.
        clickText(root, "血压");
        Intent history = waitForStarted(HealthRecordTabsActivity.class);
        assertEquals(me, history.getStringExtra("accountId"));
        assertEquals(HealthRecordFragment.HealthRecordType.xy.ordinal(), history.getIntExtra("position", -1));

        shadowOf(Looper.getMainLooper()).idle(); // taps come one after the other
        // No glucose reading was seeded, so the glucose card opens the entry screen rather than
        // the history.
        clickText(root, "血糖");
        assertEquals(me, waitForStarted(WriteXtIndexDataActivity.class).getStringExtra("healthAccount"));
    }

    @Test
    public void switchingTheMemberShowsTheirReadings() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // The member's account is the owner's number with "01" appended.
        String son = me + "01";
        RecordHandlers.addMember(StubServerRule.server(), me, son, "李四", 1);
        // dataType 7 stores a uric-acid reading of 512, for the added member only, so "512"
        // appears only after switching to them.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", son, "checkTime", "2024-05-02 08:00:00",
                "dataType", "7", "uricAcid", "512");

        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // The root view is the whole window, so 切换成员 is found wherever it sits in the tab.
        final View tab = main.findViewById(R.id.health_record_members_layout).getRootView();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(tab, "切换成员");
        // The member list loads after the strip opens; the wait makes sure 李四 is there to tap.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(main.findViewById(R.id.health_record_member_recycler_view), "李四") != null;
            }
        });
        clickText(main.findViewById(R.id.health_record_member_recycler_view), "李四");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(main.findViewById(R.id.health_record_content_layout), "512") != null;
            }
        });
        // After the switch, the header shows the chosen member's name, and the strip's background
        // is hidden.
        assertEquals("李四", ((TextView) main.findViewById(R.id.health_record_login)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.health_record_members_bg_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void theStripOfTwoMembersFoldsUpWithItsWord() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        RecordHandlers.addMember(StubServerRule.server(), me, me + "01", "李四", 1);
        RecordHandlers.addMember(StubServerRule.server(), me, me + "02", "王五", 2);
        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        final View tab = main.findViewById(R.id.health_record_members_layout);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(tab, "切换成员");
        // Waiting for the second member ensures the strip holds both rows before it is measured.
        waitFor(() -> findText(main.findViewById(R.id.health_record_member_recycler_view), "王五") != null);
        // A further idle lets the loaded list settle its layout, so the width and location read
        // below are final.
        shadowOf(Looper.getMainLooper()).idle();
        TextView fold = (TextView) findText(tab, "收起");
        int[] at = new int[2];
        fold.getLocationInWindow(at);
        // The 收起 label must be visible, wide enough for its measured text, and have its right edge
        // inside the strip.
        assertTrue(fold.isShown() && fold.getWidth() >= fold.getPaint().measureText("收起") && at[0] + fold.getWidth() <= tab.getWidth());
        clickText(tab, "收起");
        assertEquals(View.GONE, main.findViewById(R.id.health_record_members_bg_layout).getVisibility());
    }

    @Test
    public void aFamilyMemberAddedFromTheMemberStripIsListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        final View tab = main.findViewById(R.id.health_record_members_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the strip and idling lets the 添加成员 entry appear before it is tapped.
        clickText(tab, "切换成员");
        shadowOf(Looper.getMainLooper()).idle();
        clickText(tab, "添加成员");
        // The started activity is only recorded, so the form is built by hand from the Intent the
        // tap produced.
        Intent add = waitForStarted(AddInquiryerActivity.class);

        AddInquiryerActivity form = Robolectric.buildActivity(AddInquiryerActivity.class, add).setup().get();
        View screen = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_add_inquiryer_name)).setText("王小明");
        clickText(screen, "性别");
        // Each picker opens as a popup window; the latest popup is the one just opened by the tap
        // before it.
        View sex = shadowOf(app()).getLatestPopupWindow().getContentView();
        sex.findViewById(R.id.rb_report_male).performClick();
        sex.findViewById(R.id.iv_sex_ok).performClick();
        clickText(screen, "出生日期");
        // The date picker is confirmed with its preselected date.
        clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "确定");
        clickText(screen, "关系");
        View relation = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The relation picker is turned to 子女 with the helper from MedicationReminderActivityTest,
        // then confirmed.
        MedicationReminderActivityTest.turn((PickerView) relation.findViewById(R.id.pv_height), "子女");
        relation.findViewById(R.id.iv_height_ok).performClick();
        clickText(screen, "保存");
        // The form finishing marks a completed save, so the new member exists on the server before
        // the strip is opened again.
        waitFor(form::isFinishing);

        // the strip fetches the members again on the next tap
        clickText(tab, "切换成员");
        // The new member's name in the list shows that the strip fetched the members again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(main.findViewById(R.id.health_record_member_recycler_view), "王小明") != null;
            }
        });
    }

    @Test
    public void aBoundBloodPressureMeterIsMeasuredFromTheDeviceList() throws Exception {
        loggedInAs(account("abc123"));
        // a meter bound earlier on the scan screen, as its cache holds it
        BLEToothBean meter = new BLEToothBean(0, "Bioland-BPM", "Bioland-BPM", "我的血压计", "00:11:22:33:44:55", null);
        meter.setImgUrl(R.drawable.lysb_xyj);
        BLECategoryBean kind = new BLECategoryBean();
        kind.setName("血压智能设备");
        kind.setImgUrl(R.drawable.lysb_sbgl_xy);
        kind.setDeviceType("Bioland-BPM");
        kind.setBluetoothDevices(Collections.singletonList(meter));
        BLEDeviceListEntity bound = new BLEDeviceListEntity();
        bound.list = Collections.singletonList(kind);
        // The meter is wrapped in a blood-pressure category and saved to the bound-device cache,
        // which the device list reads.
        BindBLEDeviceCacheUtil.saveBLEDeviceListEntity(app(), bound);

        // Tapping 设备采集 on the record tab must start BLEDeviceManagerActivity; openFromTab returns
        // that activity.
        View devices = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "设备采集", BLEDeviceManagerActivity.class)
                .getWindow().getDecorView();
        // The device list shows the meter under the name given at binding.
        assertNotNull(findText(devices, "我的血压计"));
        clickText(devices, "测量");
        // Measuring starts the blood-pressure activity; the meter travels as the toothBean
        // parcelable, so its address is read from there.
        BLEToothBean measured = waitForStarted(BLEBloodPressureActivity.class).getParcelableExtra("toothBean");
        assertEquals("00:11:22:33:44:55", measured.getDeviceAddress());
    }
}
