/*
 * Follows a ChunYu doctor from a department's list to his detail and then to a paid question. The
 * list activity gets a department and the base info, which is fetched blocking from ApiService.
 * Its fragment's RecyclerView is polled until rows arrive, and row 0 is bound by hand to check its
 * texts and layout order. Clicking the row yields the detail intent, and the detail activity is
 * built from it. There 咨询 starts the pay screen, whose PayObject trade number must match an order
 * the stub server stored for the logged-in account. The still-living list activity is then used to
 * check its back control.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.core.client.service.pay.PayObject;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDepart;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment.ChunYuDoctorListFragment;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ChunYu doctors: a department's list, a doctor in it opening his detail, asking him ordering a paid
 * question.
 */
@RunWith(StubServerRule.Runner.class)
public class DoctorChunYuJobsTest {

    @Test
    public void listsTheDepartmentsDoctorsAndShowsOnesDetail() throws Exception {
        LoginHandlers.Account account = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(account);
        // The logged-in account as a string, in the form the stored order's healthAccount field is
        // compared against.
        String healthAccount = String.valueOf(account.healthAccount);

        // What the ask-doctor tab passes for a department.
        ChunYuDepart depart = new ChunYuDepart();
        depart.setDepartId(1);
        depart.setDepartName("内科");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorChunYuListActivity.class)
                .putExtra("chunYuDepart", depart)
                .putExtra("baseInfo", ApiService.askDoctor.getBaseInfo().blockingFirst());
        DoctorChunYuListActivity list = Robolectric.buildActivity(DoctorChunYuListActivity.class, open).setup().get();
        final RecyclerView doctors = ((ChunYuDoctorListFragment) list.getSupportFragmentManager()
                .findFragmentById(R.id.doctorList)).getRecyclerView();
        // Polls until the fragment has set an adapter and the department's doctors have arrived.
        StubServerRule.await(() -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() > 0);

        RecyclerView.Adapter adapter = doctors.getAdapter();
        // A holder is created and bound directly for position 0, so its views can be checked
        // without relying on the RecyclerView having laid out children.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(doctors, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // The row shows the doctor's speciality and price (30.00 a question).
        assertTrue(text(holder.itemView, R.id.doctor_item_introduce_txt).contains("高血压、冠心病"));
        assertEquals("￥30.00/次", text(holder.itemView, R.id.doctor_item_price));
        // the doctor's name heads the row, above the hospital and the speciality
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The row is measured at an exact 320px width with free height and then laid out, so the
        // top positions compared next are real; before layout every view's top is 0 and the
        // comparison would fail.
        holder.itemView.layout(0, 0, 320, holder.itemView.getMeasuredHeight());
        assertTrue(top(AppTestSupport.findText(holder.itemView, "张明"), holder.itemView)
                < top(AppTestSupport.findText(holder.itemView, "市第一人民医院"), holder.itemView));
        holder.itemView.performClick();
        // Consumes the started intent; a click that starts nothing leaves it null, and the next
        // line then throws.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorCunYuDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        DoctorCunYuDetailActivity detail = Robolectric.buildActivity(DoctorCunYuDetailActivity.class, detailIntent).setup().get();
        final ViewAnimator animator = (ViewAnimator) detail.findViewById(R.id.doctor_detail_view_animator);
        // Waits until the animator shows child 0, which the following assertions treat as the
        // loaded detail page.
        StubServerRule.await(() -> animator.getDisplayedChild() == 0);
        View page = detail.getWindow().getDecorView();
        assertEquals("张明", text(page, R.id.doctor_detail_name_txt));
        assertEquals("￥30.00/次", text(page, R.id.doctor_detail_ask_price));

        // 咨询 with no order yet creates one and goes to pay it.
        AppTestSupport.clickText(page, "咨询");
        // With no order yet, 咨询 creates one and starts the pay screen; this waits for that start.
        Intent pay = AppTestSupport.waitForStarted(WXPayEntryActivity.class);
        PayObject order = (PayObject) pay.getSerializableExtra("pay_object");
        boolean stored = false;
        for (Map<String, Object> o : StubServerRule.server().<Map<String, Object>>list(AskHandlers.CHUNYU_ORDERS)) {
            // The OR accumulates over all stored orders, so stored becomes true if any one matches
            // both the trade number and the account.
            stored |= order.getOut_trade_no().equals(o.get("ordersNum")) && healthAccount.equals(o.get("healthAccount"));
        }
        assertTrue(stored);

        // the list's back control shows its picture and word, and leaves the list
        assertTrue(((android.widget.ImageView) list.findViewById(R.id.back)).getDrawable() != null);
        // The list activity is still alive after the detail and pay screens, because each
        // Robolectric build is independent of the others.
        AppTestSupport.clickText(list.getWindow().getDecorView(), "返回");
        assertTrue(list.isFinishing());
    }

    private static String text(View root, int id) {
        // Throws if id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
