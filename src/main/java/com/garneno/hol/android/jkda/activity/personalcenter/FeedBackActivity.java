/*
 * Shows a feedback screen where the user types a suggestion and can edit a prefilled phone number,
 * then sends both through PersonalCenterService with this activity as the Back callback. A send
 * click first shows a loading dialog. checkInfo then either dismisses it with a toast or calls
 * sure(), and RunBack later dismisses it and reports the result. The contact rows open the dialer
 * or a mail-app chooser, both exit paths store the isRequestJifen preference, and every click
 * except one on the content field hides the soft keyboard. Paging helpers use totalCount,
 * currentPage and currentDateState to drive the footer of a history list sorted by suggest id.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.FeedBackAdapter;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.utils.PageAction;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements Back {
    private int totalCount;// 数据总行数

    private int currentDateState;// 当前数据状态:1可加载更多，3已全部加载，4暂无数据
    private PageAction currentPage;// 当前页
    private TextView kefu, loadmore;
    private ImageView kefu_photo;
    private Button titleBackButton, feed_back_sure;
    private EditText feed_back_content;
    private LinearLayout kefu_lin, ll_titleback, ll_phone, ll_email;
    private TextView titleBarTxtValue, tv_phoeNumbere, tv_phone, tv_email;

    private List<PersonalInfoBean> list = new ArrayList<PersonalInfoBean>();
    public static PersonalInfoBean PersonalInfoBean;

    private Back back;

    DialogLoading loading;

    private ListView back_list;
    private FeedBackAdapter adapter;

    /**
     * Row index that initBackList scrolls back to after it reattaches the adapter on later calls.
     */
    private int stop_position;
    JifenPopupWindow menuWindow;
    PersonalCenterService pcs;
    String iv_val = "2";

    @Override
    public void setRootView() {
        setContentView(R.layout.feed_back);
        back = this;
        initView();

    }

    private void initView() {
        // Loaded once here to fill the phone field with the stored telephone; sure() loads the
        // bean again to read the health account.
        final IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        feed_back_content = (EditText) findViewById(R.id.feed_back_content);
        feed_back_sure = (Button) findViewById(R.id.feed_back_sure);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_phone.setOnClickListener(this);
        ll_email.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phoeNumbere = (TextView) findViewById(R.id.tv_phoneNumber);
        // Concatenating with an empty string turns the telephone into text, so a null telephone
        // shows as the word null.
        tv_phoeNumbere.setText("" + identityBean.getTelephone());
        ScrollView sc = (ScrollView) findViewById(R.id.sc);
        // The scroll view and the root layout also get the listener, so taps on empty space reach
        // widgetClick, which then hides the keyboard.
        sc.setOnClickListener(this);
        LinearLayout ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
        feed_back_sure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "意见反馈", titleBackButton);
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both exit paths, this one and the title back button, store isRequestJifen as 1
            // before finishing.
            GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isRequestJifen", "1");
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        // Other key codes go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_phone:
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone.getText().toString()));
                // ACTION_DIAL only opens the dialer with the tv_phone number filled in after the
                // tel: prefix; no call is placed until the user confirms.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_email:
                //发送电子邮箱
                Uri uri = Uri.parse("mailto:" + tv_email.getText().toString());
                // A mailto URI with ACTION_SENDTO limits the targets to mail apps, and the chooser
                // lets the user pick one each time.
                Intent intent2 = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(intent2, "请选择邮件类应用"));
                break;
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                // Drops the list, list view and adapter references before the activity finishes.
                clearDatas();
                GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isRequestJifen", "1");
                finish();
                break;
            case R.id.feed_back_sure:
                // The dialog is shown before validation, so checkInfo dismisses it on each
                // rejected case and RunBack dismisses it after a send.
                loading = new DialogLoading(this, "发送中...");
                loading.show();
                if (checkInfo()) {
                    sure();
                }
                break;
        }
        // Hides the keyboard for any click except one on the content field itself.
        if (v.getId() != R.id.feed_back_content || v.getId() == R.id.tv_phoneNumber) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    // 加载数据
    private void backList() {


        PersonalCenterService pcs = new PersonalCenterServiceImp();
        // Requests the page at currentPage's index, passing a random number from 0 to 9999, and
        // the response comes back to this activity as Back.
        pcs.ideaBacklist(currentPage.getPageIndex(), (int) (Math.random() * 10000), this);

    }

    private boolean checkInfo() {
        boolean isok = false;
        String content = feed_back_content.getText().toString().trim();
        // The content is trimmed first, so input made only of whitespace counts as empty and is
        // rejected.
        if (StringUtils.isNull(content)) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, "意见反馈内容不能为空！");
            return false;
        } else if (!StringUtils.isNull(tv_phoeNumbere.getText().toString()) && !StringUtils.idMobleNum(tv_phoeNumbere.getText().toString())) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, "手机号格式错误！");
        } else {
            isok = true;
        }
        // Both failure branches yield false: the first returns at once, and the second leaves isok
        // false.
        return isok;
    }

    private void sure() {

        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String content = feed_back_content.getText().toString().trim();
        PersonalCenterService pcs = new PersonalCenterServiceImp();
        // Sends the stored health account, the trimmed content and the phone field text as shown,
        // all after checkInfo has accepted them.
        pcs.ideaBack(identityBean.getHealthAccount(), content, tv_phoeNumbere.getText().toString(), (int) (Math.random() * 10000), this);

    }

    public void initBackList(List<PersonalInfoBean> list) {
        if (adapter == null) {
            // First call: rows stack from the bottom, the list is sorted by suggest id, and a new
            // adapter wraps it.
            back_list.setStackFromBottom(true);
            sortBySId(list);
            adapter = new FeedBackAdapter(this, list);

            back_list.setAdapter(adapter);
        } else {
            // Later calls refresh the existing adapter, reattach it and jump back to
            // stop_position.
            adapter.notifyDataSetChanged();
            sortBySId(list);
            back_list.setAdapter(adapter);

            back_list.setSelection(stop_position);
        }
    }


    /**
     * Sorts the given list in place in ascending suggest id order; for example, ids 7, 3, 5 become
     * 3, 5, 7.
     */
    public static void sortBySId(List<PersonalInfoBean> pib) {

        Collections.sort(pib, new Comparator<PersonalInfoBean>() {
            @Override
            public int compare(PersonalInfoBean lhs, PersonalInfoBean rhs) {
                int s1 = lhs.getSuggestId();
                int s2 = rhs.getSuggestId();
                return s1 < s2 ? -1 : 1;
            }

        });
    }


    public void setFootViewState(List<PersonalInfoBean> searchList) {// 底部显示
        // Because && binds tighter than ||, this reads as (list not empty and the page came back
        // short) or (list not empty and it already holds totalCount rows); for example, page size
        // 10 with 4 new rows and 14 loaded gives state 3 and hides the footer.
        if (list.size() != 0 && (searchList.size() < currentPage.getPageSize()) || list.size() > 0
                && list.size() == totalCount) {
            currentDateState = 3;
            searchFootMore.setText(getString(R.string.load_full));
            searchFootProgress.setVisibility(View.GONE);
            searchFootMore.setVisibility(View.GONE);
        } else if (searchList.size() >= currentPage.getPageSize() && list.size() < totalCount) {

            currentDateState = 1;
            searchFootMore.setText(getString(R.string.load_more));
            searchFootProgress.setVisibility(View.VISIBLE);
        } else if (searchList.size() == 0 && list.size() == 0) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            currentDateState = 4;
            searchFootMore.setText(getString(R.string.load_empty));
            searchFootProgress.setVisibility(View.GONE);
        } else if (searchList.size() == 0 && list.size() != 0) {

            currentDateState = 3;
            searchFootMore.setText(getString(R.string.load_full));
            searchFootProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {
        // Only a non-null result with success code 1 counts as sent; the loading dialog is
        // dismissed in both branches.
        if (result != null && result.getSuccess() == 1) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            // Records that a feedback was sent, then empties the input field.
            GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isCompleteFeed", "1");
            feed_back_content.setText("");
            ToastUtil.show(this, "发送成功");
        } else {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, "发送失败");
        }

    }

    @Override
    public void clearDatas() {

        // Replaces the list with a new empty one and drops the list view and adapter references.
        if (list != null) {
            list = new ArrayList<PersonalInfoBean>();
        }
        if (back_list != null) {
            back_list = null;
        }

        if (adapter != null) {
            adapter = null;
        }
    }

}
