/*
 * Runs the delivery-address screens against the test server and checks the results in the server's
 * ADDRESSES list as well as on screen. One test writes a new address, picking its area through
 * province, city and district pickers, then saves, edits and deletes it. The other seeds two
 * addresses and checks which row is marked current. open and pickFirst build each next screen from
 * the Intent the previous one started, and countOf counts one account's records while holding the
 * list's lock.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseAreaAddressActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseCityAddressActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.ChoseProvinceAddressActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Delivery addresses: a new one is written (its area picked province, city, district), it is listed,
 * and it is deleted.
 */
@RunWith(StubServerRule.Runner.class)
public class AddressListActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and first loads
     * are ready when it is returned.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks row 0 of the picker's location_list and returns the Intent it starts; picking the
     * first row at each level gives the 北京市 and 东城区 checked later.
     */
    private static Intent pickFirst(android.app.Activity picker, Class<?> next) throws Exception {
        ListView list = (ListView) picker.findViewById(R.id.location_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return waitForStarted(next);
    }

    @Test
    public void newAddressIsListedEditedThenDeleted() throws Exception {
        final LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        final List<Map<String, Object>> stored = StubServerRule.server().list(PersonalCenterHandlers.ADDRESSES);

        AddressListActivity list = open(AddressListActivity.class, new Intent());
        clickText(list.getWindow().getDecorView(), "新增收货地址");
        NewAddressActivity form = open(NewAddressActivity.class, waitForStarted(NewAddressActivity.class));

        form.findViewById(R.id.tv_consignee_city).performClick();
        // Each picker's Intent opens the next level; the district picker's Intent reopens
        // NewAddressActivity with the area filled in.
        Intent city = pickFirst(open(ChoseProvinceAddressActivity.class, waitForStarted(ChoseProvinceAddressActivity.class)), ChoseCityAddressActivity.class);
        Intent area = pickFirst(open(ChoseCityAddressActivity.class, city), ChoseAreaAddressActivity.class);
        Intent filled = pickFirst(open(ChoseAreaAddressActivity.class, area), NewAddressActivity.class);

        NewAddressActivity formWithArea = open(NewAddressActivity.class, filled);
        type(formWithArea.getWindow().getDecorView(), "收货人", "张三");
        type(formWithArea.getWindow().getDecorView(), "手机号码", "13800000000");
        type(formWithArea.getWindow().getDecorView(), "详细地址", "长安街1号");
        // The button's text begins with a space, and the lookup uses it exactly as written.
        clickText(formWithArea.getWindow().getDecorView(), " 保存");

        // Saving goes back to the list screen; that Intent is kept to build the list further down.
        Intent back = waitForStarted(AddressListActivity.class);
        assertEquals(1, countOf(stored, account.healthAccount));
        // Takes the last element as the one just saved, which holds only if new records are
        // appended at the end.
        Map<String, Object> saved = stored.get(stored.size() - 1);
        assertEquals("北京市", saved.get("province"));
        assertEquals("东城区", saved.get("district"));
        assertEquals("长安街1号", saved.get("street"));

        // The list is rebuilt from the returned Intent, and its 编辑 button shows only once the rows
        // have loaded.
        final AddressListActivity listed = open(AddressListActivity.class, back);
        waitFor(() -> findText(listed.getWindow().getDecorView(), "编辑") != null);
        clickText(listed.getWindow().getDecorView(), "编辑");

        NewAddressActivity edit = open(NewAddressActivity.class, waitForStarted(NewAddressActivity.class));
        type(edit.getWindow().getDecorView(), "详细地址", "建国路2号");
        clickText(edit.getWindow().getDecorView(), " 保存");

        final AddressListActivity edited = open(AddressListActivity.class, waitForStarted(AddressListActivity.class));
        // Still one record after the edit, so saving an existing address replaced its street and
        // did not add a second address.
        assertEquals(1, countOf(stored, account.healthAccount));
        assertEquals("建国路2号", stored.get(stored.size() - 1).get("street"));
        waitFor(() -> findText(edited.getWindow().getDecorView(), "删除") != null);
        clickText(edited.getWindow().getDecorView(), "删除");

        // Deleting is done in the background, so the test polls until no record of the account is
        // left.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countOf(stored, account.healthAccount) == 0;
            }
        });
        clickText(edited.getWindow().getDecorView(), "返回");
        // "返回" must finish the list screen.
        assertTrue(edited.isFinishing());
    }

    @Test
    public void theServersDefaultAddressStaysTheOnlyCurrentOne() throws Exception {
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        List<Map<String, Object>> stored = StubServerRule.server().list(PersonalCenterHandlers.ADDRESSES);
        // Seeds 李四 with isDefault 0 and 王五 with isDefault 1, each with a fresh id from nextId.
        for (String[] a : new String[][]{{"李四", "0"}, {"王五", "1"}}) {
            stored.add(StubServer.obj("id", String.valueOf(StubServerRule.server().nextId()), "healthAccount", account.healthAccount,
                    "isDefault", Integer.valueOf(a[1]), "contacts", a[0], "contactNumber", "13800000000", "fullAddress", "北京市东城区长安街1号"));
        }

        AddressListActivity list = open(AddressListActivity.class, new Intent());
        final ListView rows = (ListView) list.findViewById(R.id.lv_address_list);
        // Waits until both rows are laid out so getChildAt can reach them.
        waitFor(() -> rows.getChildCount() == 2);
        // Rows follow the stored order: the row that is not the default offers "设置当前", and the
        // default row reads "当前地址".
        assertEquals("设置当前", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_tolerant)).getText().toString());
        assertEquals("当前地址", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_tolerant)).getText().toString());
    }

    /**
     * Casting to Number accepts the Integer or Long that a record may hold. The loop runs while
     * holding the list's lock, so it does not overlap changes made by code that locks the same
     * list.
     */
    private static int countOf(List<Map<String, Object>> stored, long healthAccount) {
        int n = 0;
        synchronized (stored) {
            for (Map<String, Object> m : stored) {
                if (((Number) m.get("healthAccount")).longValue() == healthAccount) {
                    n++;
                }
            }
        }
        return n;
    }
}
