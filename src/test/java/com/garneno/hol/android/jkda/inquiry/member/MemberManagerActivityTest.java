package com.garneno.hol.android.jkda.inquiry.member;

import android.widget.ListView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.RecordHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The people the user asks for: the account holder, the members the server keeps, and the row
 * that adds one.
 */
@RunWith(StubServerRule.Runner.class)
public class MemberManagerActivityTest {

    @Test
    public void listsTheHolderTheMembersAndTheAddRow() throws Exception {
        StubServer server = StubServerRule.server();
        String account = "88" + server.nextId();
        RecordHandlers.addMember(server, account, account + "_1", "李奶奶", 2);
        RecordHandlers.addMember(server, account, account + "_2", "小宝", 1);
        IdentityBean identity = new IdentityBean();
        identity.setHealthAccount(account);
        identity.setUserName("李先生");
        PreferenceHelper.save(RuntimeEnvironment.getApplication(), identity);
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "healthAccount", account);
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "login_val", "1");

        MemberManagerActivity activity = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.member_info_animator);
        final ListView list = (ListView) activity.findViewById(R.id.swlv_member_list);
        StubServerRule.await(() -> animator.getDisplayedChild() == 0 && list.getAdapter().getCount() == 4);

        assertEquals("李奶奶", ((com.garneno.hol.android.jkda.common.bean.InquiryerBean) list.getAdapter().getItem(1)).getName());
    }
}
