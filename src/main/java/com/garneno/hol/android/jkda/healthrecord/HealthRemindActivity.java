/*
 * Shows a paged, pull-to-refresh list of health reminders for the signed-in user or for a family
 * member picked from the title popup, and lets the user open, complete, ignore, silence or delete
 * each reminder. Every request goes through RemindBusiness with updateUi as the callback, and the
 * replies come back to successBack or errorBack, which tell them apart only by action URL. Several
 * fields carry state across that round trip: currentPage and pullData steer paging, operateType
 * records which operation is pending, and the item and position from the last tap are kept for
 * RemindPop. A tap on an item whose message state is 0 first sends a message request, and the
 * detail is shown only when that request succeeds.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEManualInputActivity;
import com.garneno.hol.android.jkda.adapter.RemindListAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.bean.RemindDataBean;
import com.garneno.hol.android.jkda.common.bean.RemindDataItemBean;
import com.garneno.hol.android.jkda.common.bean.RemindFoodItem;
import com.garneno.hol.android.jkda.common.bean.RemindMemberBean;
import com.garneno.hol.android.jkda.common.bean.RemindMemberItemBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.healthrecord.business.HealthRecordBusiness;
import com.garneno.hol.android.jkda.healthrecord.business.RemindBusiness;
import com.garneno.hol.android.jkda.healthrecord.dialog.RemindInfoDialog;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.widget.TitlePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthRemindActivity extends HealthRecordBaseActivity {

    private RemindInfoDialog remindInfoDialog; // 详情弹出框

    /**
     * Set in onPause and cleared in onResume, so showLoadingDialog does not pop up a loading
     * dialog while the activity is in the background.
     */
    private boolean isPause = false;

    /**
     * Account whose reminders are listed and whose messages are requested; initData sets it to the
     * user's own account and the member popup replaces it.
     */
    private String healthAccount = "";
    /**
     * Null while the user's own reminders are shown, the chosen member's nickname otherwise;
     * RemindPop passes it on as the member name.
     */
    private String nikeName;

    private RemindListAdapter adapter;
    private TitlePopupWindow titlePopupWindow;
    private List<String> membersName; // 成员列表
    /**
     * Passed to TitlePopupWindow as the currently selected row, so reopening the popup keeps the
     * last choice.
     */
    private int memberClickIndex = 0; // switcheuser的index
    /**
     * Written together with remindDataItemBeantemp on every item tap; RemindPop reads both later,
     * possibly after a network round trip.
     */
    private int positiontemp;

    /**
     * The reply to an operation carries no type of its own, so this value, set just before each
     * operate request, is what successBack and errorBack use to pick the follow-up and toast; 3 is
     * set only from the delete dialog.
     */
    private int operateType = -1; // -1查询，0完成，2忽略，3删除，4不再提醒
    /**
     * Captured on long press and held until the confirmation dialog's first button sends the
     * delete request.
     */
    private String deleteId = "";

    private String deleteGroudId = "";

    @BindView(id = R.id.iv_leftBtn)
    private ImageView iv_leftBtn;// 左边按钮
    @BindView(id = R.id.tv_consult)
    private TextView tv_consult;// 咨询
    @BindView(id = R.id.rl_msg)
    private RelativeLayout rl_msg; // 没有数据
    @BindView(id = R.id.rl_wifi_msg)
    private RelativeLayout rl_wifi_msg; // 无网络
    @BindView(id = R.id.rl_wys)
    private LinearLayout rl_wys;
    @BindView(click = true, id = R.id.tv_refresh)
    private TextView tv_refresh; // 刷新
    @BindView(id = R.id.iv_titleImg)
    private ImageView iv_titleImg;
    @BindView(id = R.id.tv_title)
    private TextView tv_title;
    @BindView(id = R.id.layout_title)
    private RelativeLayout layout_title; // titile
    @BindView(id = R.id.lv_remindList)
    private PullToRefreshListView lv_remindList;

    private RemindDataItemBean remindDataItemBeantemp;

    /**
     * The same list instance is handed to the adapter, so pages are appended to or cleared from it
     * in place.
     */
    private List<RemindDataItemBean> remindData; // 健康数据
    private List<RemindMemberItemBean> memberData; // 成员数据

    private DialogLoading loading;
    private AppDialog appDialog;
    /**
     * True only for a pull-up "load more"; successBack then appends instead of replacing, and
     * errorBack uses it to step the page number back.
     */
    private boolean pullData = false;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            positiontemp = position;
            remindDataItemBeantemp = adapter.getItem(position);
            // State 0 means the item's message has not been fetched yet: the request goes out
            // first, and the HEALTH_REMIND_MSG success branch sets the state to 1 and then calls
            // RemindPop.
            if (remindDataItemBeantemp.getMsgState() == 0) {
                loadRemindMsg(remindDataItemBeantemp.getId());
            } else {
                RemindPop();
            }
        }
    };
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the item from remindData by position and keeps only its ids; nothing is
            // deleted until the user confirms in showAppDialog.
            deleteId = remindData.get(position).getId();
            deleteGroudId = remindData.get(position).getGroupId();
            showAppDialog();
            return true;
        }
    };

    View.OnClickListener remindClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The detail dialog is closed first so the loading dialog is not hidden behind it.
            if (remindInfoDialog != null) {
                remindInfoDialog.dismiss();
            }
            showLoadingDialog();
            // RemindInfoDialog is expected to tag each button with the item it shows, which
            // supplies the ids for the request.
            RemindDataItemBean remindDataItemBean = (RemindDataItemBean) v.getTag();
            switch (v.getId()) {
                // 完成并上传
                case R.id.tv_finishRemind:
                    operateType = 0;
                    // The string code sent to the server matches the operateType set on the line
                    // before, so the callback can tell which action finished.
                    RemindBusiness.operateRemind(updateUi, HealthRemindActivity.this, remindDataItemBean.getId(),
                            remindDataItemBean.getGroupId(), "0");
                    break;
                // 忽略
                case R.id.tv_ingoreRemind:
                    operateType = 2;
                    RemindBusiness.operateRemind(updateUi, HealthRemindActivity.this, remindDataItemBean.getId(),
                            remindDataItemBean.getGroupId(), "2");
                    break;
                // 不再提醒
                case R.id.tv_noRemind:
                    operateType = 4;
                    RemindBusiness.operateRemind(updateUi, HealthRemindActivity.this, remindDataItemBean.getId(),
                            remindDataItemBean.getGroupId(), "4");
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener foodClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The food entry arrives as the view tag and is passed whole to the food screen under
            // the "FOOD" extra.
            RemindFoodItem remindFoodItem = (RemindFoodItem) v.getTag();
            Intent intent = new Intent(HealthRemindActivity.this, HealthRemindFoodAcitvity.class);
            intent.putExtra("FOOD", remindFoodItem);
            startActivity(intent);
        }
    };

    private PopupWindowListListen popClickListener = new PopupWindowListListen() {
        @Override
        public void popupWindowOnItemClick(int position) {
            if (titlePopupWindow != null) {
                titlePopupWindow.dismiss();
            }
            // Choosing a member starts a fresh first-page load that replaces the list instead of
            // appending to it.
            pullData = false;
            memberClickIndex = position;
            memberData.get(position).getHealthAccount();
            healthAccount = memberData.get(position).getHealthAccount().trim();
            currentPage = 1;
            // Picking the user's own row restores the default title and clears nikeName, while any
            // other member shows their nickname as the title.
            if (PreferenceHelper.load(HealthRemindActivity.this, IdentityBean.class).getHealthAccount().equals(healthAccount)) {
                nikeName = null;
                tv_title.setText("我的健康提醒");
            } else {
                nikeName = memberData.get(position).getNickName();
                tv_title.setText(nikeName);
            }

            loadRemindList();
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_health_remind);
    }

    @Override
    public void initData() {
        // The base class setup runs first, because the bound views and listeners used below must
        // already be in place.
        super.initData();
        // Title
        tv_title.setText("我的健康提醒");
        tv_title.setOnClickListener(this);
        iv_titleImg.setVisibility(View.VISIBLE);
        iv_titleImg.setOnClickListener(this);
        iv_titleImg.setImageResource(R.drawable.jtx);

        iv_leftBtn.setVisibility(View.VISIBLE);
        iv_leftBtn.setOnClickListener(this);

        tv_consult.setOnClickListener(this);
        remindData = new ArrayList<RemindDataItemBean>();

        // 获取一些默认参数
        healthAccount = PreferenceHelper.load(this, IdentityBean.class).getHealthAccount(); // 健康账号
        // 上拉，下拉
        lv_remindList.setPullLoadEnabled(true);
        lv_remindList.setPullRefreshEnabled(true);
        lv_remindList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1 and empties the current list before the
                // reload.
                pullData = false;
                currentPage = 1;
                remindData.clear();
                loadRemindList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullData = true;
                // With currentPage 2 and pageCount 3 the next page, 3, is requested; at page 3 of
                // 3 only the toast appears.
                if (currentPage < pageCount) {
                    currentPage++;
                    loadRemindList();
                } else {
                    showToast("当前已是最后一页");
                    // No request is sent in this branch, so the footer has to be closed here or it
                    // would keep spinning.
                    lv_remindList.onPullUpRefreshComplete();
                }
            }
        });

        lv_remindList.getRefreshableView().setOnItemLongClickListener(longClickListener);
        lv_remindList.getRefreshableView().setOnItemClickListener(itemClickListener);
    }

    @Override
    public void RunBack(HttpBackResult backResult) {

    }

    private void loadRemindList() {
        if (SystemTool.checkNet(this)) {
            rl_wifi_msg.setVisibility(View.GONE);
            rl_wys.setVisibility(View.VISIBLE);
            showLoadingDialog();
            // The page size is fixed at 20 and, like the page number, is sent as a string.
            RemindBusiness.loadRemindList(updateUi, this, healthAccount, 20 + "", currentPage + "");
        } else {
            // When offline, the detail dialog is closed and the no-network panel takes the place
            // of the list; the loaded data is kept for when refresh is tapped.
            if (remindInfoDialog != null) {
                remindInfoDialog.dismiss();
            }

            rl_wifi_msg.setVisibility(View.VISIBLE);
            rl_wys.setVisibility(View.GONE);
        }
    }

    private void loadMember() {
        showLoadingDialog();
        // The member list is always requested for the signed-in account, whoever is currently
        // being viewed.
        RemindBusiness.loadRemindMemberList(updateUi, this, PreferenceHelper.load(this, IdentityBean.class).getHealthAccount());
    }

    private void loadRemindMsg(String txId) {
        if (SystemTool.checkNet(this)) {
            showLoadingDialog();
            // Both the viewed account and the reminder id are sent; the success reply marks the
            // tapped item as read.
            RemindBusiness.MsgRemind(updateUi, this, healthAccount, txId);
        } else {
            ToastUtil.show(this, "网络异常，请检查网络");
        }
    }

    @Override
    protected void successBack(String actionUrl, Object result) {
        // Closes the loading dialog before the URL dispatch, whichever request has just finished.
        dismissLoadingDialog();
        if (URLs.HEALTH_REMIND_LIST.equals(actionUrl)) {
            // Both pull states are closed, since the reply does not say which gesture started the
            // load.
            lv_remindList.onPullDownRefreshComplete();
            lv_remindList.onPullUpRefreshComplete();
            lv_remindList.setLastUpdatedLabel(new Date().toLocaleString()); // 设置更新时间
            RemindDataBean remindDataBean = (RemindDataBean) result;
            // The server's page numbers replace the local ones, so the next pull-up compares
            // against the reported pageCount.
            currentPage = remindDataBean.getCurrentPage();
            pageCount = remindDataBean.getPageCount();
            // When the reply has no data list, the current list and the empty and list panels are
            // left as they were.
            if (null != remindDataBean.getData()) {
                // 这个是区分是否是加载更多
                if (!pullData) {
                    remindData.clear();
                }
                remindData.addAll(remindDataBean.getData());
                if (remindData != null && remindData.size() != 0) {
                    rl_msg.setVisibility(View.GONE);
                    lv_remindList.setVisibility(View.VISIBLE);
                    // The adapter is created once over remindData; later loads only hand it the
                    // refreshed list.
                    if (adapter == null) {
                        adapter = new RemindListAdapter(HealthRemindActivity.this, remindData);
                        lv_remindList.getRefreshableView().setAdapter(adapter);
                    } else {
                        adapter.setData(remindData);
                    }
                } else {
                    rl_msg.setVisibility(View.VISIBLE);
                    lv_remindList.setVisibility(View.GONE);
                }
            }
        } else if (URLs.HEALTH_REMIND_MEMBER_LIST.equals(actionUrl)) { // 获取成员列表
            RemindMemberBean memberDataTemp = (RemindMemberBean) result;
            // The members are stored before the popup is built, because popClickListener reads
            // them by position later.
            memberData = memberDataTemp.getData();
            showMemberChoose();
        } else if (URLs.HEALTH_REMIND_OPERATE.equals(actionUrl)) {
            // Every successful operation reloads page 1 and replaces the list; only completion
            // (type 0) has no toast.
            pullData = false;
            currentPage = 1;
            switch (operateType) {
                case 0:
                    loadRemindList();
                    break;
                case 2:
                    loadRemindList();
                    ToastUtil.show(this, "忽略提醒成功");
                    break;
                case 3:
                    loadRemindList();
                    ToastUtil.show(this, "删除提醒成功");
                    break;
                case 4:
                    loadRemindList();
                    ToastUtil.show(this, "不再提醒成功");
                    break;
                default:
                    break;
            }

        } else if (URLs.HEALTH_REMIND_MSG.equals(actionUrl)) {
            // The state is updated locally so the row redraws as read without reloading the list.
            remindDataItemBeantemp.setMsgState(1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            RemindPop();
        }
    }

    @Override
    protected void errorBack(String actionUrl, String message) {
        dismissLoadingDialog();
        if (URLs.HEALTH_REMIND_LIST.equals(actionUrl)) {
            lv_remindList.onPullDownRefreshComplete();
            lv_remindList.onPullUpRefreshComplete();
            // A pull-up that failed after moving from page 2 to 3 moves back to 2, so the next
            // pull-up asks for page 3 again.
            if (pullData && currentPage > 1) {
                currentPage--;
            }
            // The empty panel is shown only when nothing was loaded before; earlier pages stay
            // visible after a failed load.
            if (remindData != null && remindData.size() != 0) {
                rl_msg.setVisibility(View.GONE);
                lv_remindList.setVisibility(View.VISIBLE);
            } else {
                rl_msg.setVisibility(View.VISIBLE);
                lv_remindList.setVisibility(View.GONE);
            }
        } else if (URLs.HEALTH_REMIND_OPERATE.equals(actionUrl)) {
            switch (operateType) {
                case 2:
                    ToastUtil.show(this, "忽略提醒失败");
                    break;
                case 3:
                    ToastUtil.show(this, "删除提醒失败");
                    break;
                case 4:
                    ToastUtil.show(this, "不再提醒失败");
                    break;
                default:
                    break;
            }
        } else if (URLs.HEALTH_REMIND_MSG.equals(actionUrl)) {
            ToastUtil.show(this, "服务器连接异常");
        }
        // The server's message is always shown, after any operation-specific toast from above.
        ToastUtil.show(this, message);
    }

    private void RemindPop() {
        // 干预项目 4 直接进入手动录入页面，其余弹出详情框
        if (4 == Conv.NI(remindDataItemBeantemp.getInterventionProjectId())) {
            MemberInfoBean memberInfoBean = new MemberInfoBean();
            // The manual-entry screen gets the viewed account and nickname, so readings are
            // entered for the member being viewed.
            memberInfoBean.setHealthAccount(healthAccount);
            // nikeName holds a name only while a member other than the user is picked in the title
            // popup. Otherwise it is null.
            memberInfoBean.setName(nikeName);
            Intent intent = new Intent(HealthRemindActivity.this, BLEManualInputActivity.class);
            // The data type is the name that HealthRecordBusiness gives for the reminder's index
            // id.
            intent.putExtra("DATA_TYPE", HealthRecordBusiness.getNameByID(remindDataItemBeantemp.getIndexId()));
            intent.putExtra("NUMBER_OBJECT", memberInfoBean);
            intent.putExtra("fromMainActivity", false);
            startActivity(intent);
        } else {
            // The dialog is built once with remindClick and reused for later items.
            if (remindInfoDialog == null) {
                remindInfoDialog = new RemindInfoDialog(HealthRemindActivity.this, remindClick);
            }

            // Reads the item at the position saved by the last tap, so that position has to be
            // valid in remindData when the reply arrives.
            remindInfoDialog.show(remindData.get(positiontemp), foodClick);
        }
    }

    /**
     * Creates the loading dialog on first use, then shows it only if it is not already showing and
     * the activity is not paused.
     */
    private void showLoadingDialog() {
        if (loading == null) {
            loading = new DialogLoading(this, "数据获取中...");
        }
        if (!loading.isShowing() && !isPause) {
            loading.show();
        }

    }

    private void dismissLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void showAppDialog() {
        if (appDialog == null) {
            // The last argument, 0, is the tag that comes back to clickButton1, where 0 starts the
            // delete.
            appDialog = new AppDialog(this, this, "提示", "删除这条健康提醒", "是", "否", 0);
            appDialog.setCancelable(false);
        }

        if (!appDialog.isShowing()) {
            appDialog.show();
        }
    }

    @Override
    public void clickButton1(int tag) {
        switch (tag) {
            case 0:
                // Marks the pending operation as delete so the reply produces the delete toasts,
                // using the ids saved by the long press.
                operateType = 3;
                RemindBusiness.operateRemind(updateUi, HealthRemindActivity.this, deleteId, deleteGroudId, "3");
                break;
            default:
                break;
        }
    }

    /**
     * 标题选择
     */
    private void showMemberChoose() {
        // The popup is rebuilt only when none exists or the old one is closed, so a tap while it
        // is open changes nothing.
        if (titlePopupWindow == null || !titlePopupWindow.isShowing()) {
            // The arrow switches to the open icon here and goes back in the dismiss listener.
            iv_titleImg.setImageResource(R.drawable.jts1);
            if (membersName == null) {
                membersName = new ArrayList<String>();
            } else {
                membersName.clear();
            }
            if (memberData != null && memberData.size() > 0) {
                for (RemindMemberItemBean bean : memberData) {
                    String name = "";
                    // The signed-in account is labelled "自己" and any other member by nickname; a
                    // non-"0" count is appended, so a nickname with a count of 3 becomes
                    // "nickname（3）".
                    if (PreferenceHelper.load(this, IdentityBean.class).getHealthAccount().equals(bean.getHealthAccount().trim())) {
                        name = "自己";
                    } else {
                        name = bean.getNickName();
                    }
                    String count = "";
                    if ("0".equals(bean.getRemindCount())) {
                        count = name;
                    } else {
                        count = name + "（" + bean.getRemindCount() + "）";
                    }
                    membersName.add(count);
                }
            }

            // A new popup is created each time, with the current selection index and the labels
            // built above.
            titlePopupWindow = new TitlePopupWindow(this, layout_title, memberClickIndex, membersName, popClickListener);
            titlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_titleImg.setImageResource(R.drawable.jtx);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1 and replaces the list, so changes made in
        // the screens this activity opened show up here.
        isPause = false;
        pullData = false;
        currentPage = 1;
        loadRemindList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.iv_titleImg:
                // Tapping the title or its arrow first fetches the member list; the popup is built
                // only in the success callback.
                loadMember();
                break;
            case R.id.tv_consult:
                MobclickAgent.onEvent(HealthRemindActivity.this, "jiankangtixing_zixun");
                // The consult tap is recorded both with the analytics SDK and in the local
                // statistics table before the consultation screen opens.
                StatisticsEventDao.insert(StatisticsEventEnum.JIANKANGTIXING_ZIXUN_CLICK, HealthRemindActivity.this);
                Intent intent = new Intent(this, QuickConsultationActivity.class);
                intent.putExtra("first", false);
                startActivity(intent);
                break;
            case R.id.tv_refresh: // 刷新
                loadRemindList();
                break;
            case R.id.iv_leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes this screen and consumes the key, skipping the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
