/*
 * Drives the examination booking screens under Robolectric against the server that
 * StubServerRule.Runner sets up. Each test logs an account in, opens a package's detail from an
 * Intent built with PEComboDetailParam, and builds each following screen from the Intent the
 * previous one started, read with shadowOf(...).getNextStartedActivity(). The first test fills the
 * order form, picks a day on the date screen, submits, and then reads the stored order back from
 * the server's "pe.orders" list. The second test checks the marriage picker on the same form. Any
 * check that needs loaded data first waits in StubServerRule.await.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.PEComboDetailParam;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.MNCalendarView;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking an examination: from a package's detail the order is written, a day is chosen on the
 * calendar and the order is submitted; it waits unpaid and the payment screen opens.
 */
@RunWith(StubServerRule.Runner.class)
public class PEBookingJobTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts logged in, and the first test later expects
        // this account number on the stored order.
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97015", "13900000025");
    }

    @Test
    public void aBookedPackageWaitsUnpaid() throws Exception {
        // The package and centre codes travel as Bundle extras, in the form the detail screen
        // reads them.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PEComboDetailActivity.class)
                .putExtras(new PEComboDetailParam("c1", "t1").writeToBundle());
        PEComboDetailActivity detail = Robolectric.buildActivity(PEComboDetailActivity.class, open).setup().get();
        final TextView price = (TextView) detail.findViewById(R.id.tv_pay_price);
        // The price text stays empty until the package detail has loaded, so waiting on it keeps
        // the checks and the click below off an unloaded screen.
        StubServerRule.await(() -> price.getText().length() > 0);
        // the struck price beside the package's price is named as the counter price
        assertNotNull(findText(detail.getWindow().getDecorView(), "门市价：￥599"));
        // The buy button's Intent is not run by Robolectric; the order activity is built from it
        // by hand.
        clickText(detail.getWindow().getDecorView(), "立即购买");

        final PESubmitOrderActivity order = Robolectric.buildActivity(PESubmitOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final View form = order.getWindow().getDecorView();
        // Text fields are found by their hint text through type(), while the birthday and marriage
        // values are set straight on their TextViews without opening a picker.
        type(form, "请输入体检人姓名", "钱八");
        type(form, "请输入身份证号", "420101199001011234");
        ((TextView) order.findViewById(R.id.tv_pe_birthday)).setText("1990-01-01");
        ((TextView) order.findViewById(R.id.tv_pe_marriage)).setText("未婚");
        type(form, "请输入手机号", "13900000025");
        // The schedule loads with the screen; then the calendar opens on its days.
        StubServerRule.await(() -> {
            // The click is repeated inside await because the date screen can only start once the
            // schedule has loaded; peek leaves the Intent queued for the get below.
            clickText(form, "体检日期");
            return shadowOf(order).peekNextStartedActivity() != null;
        });
        PEChsoeAppointmentTimeActivity time = Robolectric.buildActivity(PEChsoeAppointmentTimeActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // Chooses the day two days ahead and moves it off a Sunday: if today is Friday, two days
        // on is Sunday, so Monday is taken.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The date screen shows two month calendars, and a day that has passed the month's end
        // (two days after the 30th of a 30-day month) is chosen on the second one.
        boolean thisMonth = day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        ((MNCalendarView) time.findViewById(thisMonth ? R.id.id_calendar1 : R.id.id_calendar2)).chooseDay(day.get(Calendar.DAY_OF_MONTH));
        // Confirms the chosen day, which hands it back to the order form.
        time.onRightButtonClick();

        clickText(form, "提交订单");
        // The order screen finishes only once the submit call has been answered, so waiting on it
        // orders the checks after the server has the order.
        StubServerRule.await(order::isFinishing);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // The first stored order is taken as this test's order; it must carry the account logged
        // in by setUp and the birthday exactly as set on the form.
        List<Map<String, Object>> orders = StubServer.shared().list("pe.orders");
        assertEquals("0", orders.get(0).get("paystate"));
        assertEquals("97015", orders.get(0).get("account"));
        assertEquals("1990-01-01", orders.get(0).get("birthday"));
    }

    @Test
    public void theMarriageShownInThePickerIsTakenOnConfirm() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PEComboDetailActivity.class)
                .putExtras(new PEComboDetailParam("c1", "t3").writeToBundle());
        PEComboDetailActivity detail = Robolectric.buildActivity(PEComboDetailActivity.class, open).setup().get();
        // Both the buy label and the price are awaited, so the click lands on a fully loaded
        // detail.
        StubServerRule.await(() -> findText(detail.getWindow().getDecorView(), "立即购买") != null
                && ((TextView) detail.findViewById(R.id.tv_pay_price)).getText().length() > 0);
        clickText(detail.getWindow().getDecorView(), "立即购买");
        PESubmitOrderActivity order = Robolectric.buildActivity(PESubmitOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final View form = order.getWindow().getDecorView();

        // the picker opens on 已婚, and the user confirms it as it stands
        clickText(form, "婚否");
        // The marriage picker is shown as a PopupWindow, so its view is read from the application
        // shadow's latest popup rather than from the activity.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("已婚", ((PickerView) picker.findViewById(R.id.pv_height)).getSelectedText());
        // Confirming without scrolling must copy the picker's current value into the form field.
        clickText(picker, "确定");
        assertEquals("已婚", ((TextView) order.findViewById(R.id.tv_pe_marriage)).getText().toString());
    }
}
