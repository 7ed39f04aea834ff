/*
 * Shows the message types, lets the user open one or swipe to delete it, and keeps the list
 * current. MessageMainPresenterImpl fetches the types and calls bindDatas, which filters them
 * before building the adapter. A tap opens a dedicated screen for status 5 or 11; other statuses
 * open MessageListActivity with the type's name and status. Two preference flags, "updateMessage"
 * and "pushNewMessage", are cleared on start and checked in onResume to trigger a reload.
 * MessageListActivity sets the first flag when it empties a type. currentPosition links the swipe
 * menu or a tap to the later delete callbacks.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthInterveneActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.MessageMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.MessageMainPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter.MessageMainAdapter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageMainView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageMainActivity extends BaseSearchActivity implements MessageMainView, AppDialogButtonListener, View.OnClickListener, TopBar.onLeftButtonClickListener {
    public static String NEW_MESSAGE = "NEW_MESSAGE";
    private TopBar topBar;
    private View noDatasImageView;
    private MessageMainPresenter messageMainPresenter;
    private AppLoadingDialog loading;
    private SwipeMenuListView swipListView;
    private MessageMainAdapter adapter;
    /**
     * Holds the new list built by filterDatas, so row positions index the filtered order.
     */
    private List<MessageListBean.MessageBean> list;
    private AppDialog dialog;
    /**
     * Row index set by the swipe menu or a tap. clickButton1 and deleteTypeSuccess index list with
     * it.
     */
    private int currentPosition;
    private Timer timer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.message_main_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both flags are cleared here because this load already fetches fresh data. onResume
        // reloads only when one of them is set again.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "updateMessage", false);
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "pushNewMessage", false);
        // The presenter must exist before initListView, which asks it for the swipe menu creator.
        messageMainPresenter = new MessageMainPresenterImpl(this, this);
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.message_title), R.drawable.back, this);
        noDatasImageView = findView(R.id.iv_no_data_image_view);
        swipListView = (SwipeMenuListView) findView(R.id.swlv_message_list);
        initListView();
        showLoading("正在加载...");
        messageMainPresenter.getMessageTypeListHttp();
        messageMainPresenter.registerReceiver();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    @Override
    public void initListView() {
        swipListView.setMenuCreator(messageMainPresenter.setListViewMenu());
        swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only menu index 0 acts. It opens a delete confirmation that names the type,
                // using event code 1.
                currentPosition = position;
                switch (index) {
                    case 0:
                        dialog = new AppDialog(MessageMainActivity.this, MessageMainActivity.this, "",
                                "确定要删除" + list.get(position).getMessageName() + "消息吗?", "确定", "取消", 1);
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                }
                return false;
            }
        });
        swipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                MessageListBean.MessageBean messageBean = list.get(position);
                // Without a network nothing changes, not even the read state, and only an error
                // toast appears.
                if (SystemUtil.checkNet(MessageMainActivity.this)) {
                    // State 0 is unread. It is marked read locally before navigating.
                    if (list.get(position).getState() == 0) {
                        list.get(position).setState(1);
                        adapter.notifyDataSetChanged();
                    }
                    // Status 4 records a statistics event and then continues to the generic list
                    // screen below. Statuses 5 and 11 return early after opening their own
                    // screens.
                    switch (messageBean.getPrimaryStatus()) {
                        case 4:
                            StatisticsEventDao.insert(StatisticsEventEnum.WODE_XITONGXINXI_CLICK, MessageMainActivity.this);
                            break;
                        case 5:
                            Bundle bundle = new Bundle();
                            bundle.putInt("notification", 1);
                            startActivity(HealthInterveneActivity.class, bundle);
                            return;
                        case 11:
                            Bundle bundle_chat = new Bundle();
                            MessageListBean.MessageBeanExt ext = messageBean.getExt();
                            // With an operator id in ext, the chat receives that operator's id,
                            // name and photo. Otherwise it receives only "notification" = 1.
                            if (ext != null && !StringUtils.isEmpty(ext.getOperatorId())) {
                                bundle_chat.putString("operateId", ext.getOperatorId());
                                bundle_chat.putString("drName", ext.getOperatorName());
                                bundle_chat.putString("doctorPhoto", ext.getOperatorImg());
                            } else {
                                bundle_chat.putInt("notification", 1);
                            }
                            startActivity(SingleChatActivity.class, bundle_chat);
                            return;
                    }

                    // Any status without an early return reaches here, for example 1, 2, 4 or 12.
                    // It is passed as typeId, which MessageListActivity uses to load its list and
                    // choose its adapter.
                    Intent intent = new Intent(MessageMainActivity.this, MessageListActivity.class);
                    intent.putExtra("title", messageBean.getMessageName());
                    intent.putExtra("typeId", messageBean.getPrimaryStatus());
                    startActivity(intent);
                } else {
                    showError(getString(R.string.common_network_error));
                }
            }
        });
    }


    /**
     * filterDatas always returns a list, possibly empty, and an empty list shows the no-data view.
     */
    @Override
    public void bindDatas(List<MessageListBean.MessageBean> result) {
        list = filterDatas(result);
        if (list != null && list.size() > 0) {
            noDatasImageView.setVisibility(View.GONE);
            swipListView.setVisibility(View.VISIBLE);
            adapter = new MessageMainAdapter(list, this);
            swipListView.setAdapter(adapter);
        } else {
            noDatasImageView.setVisibility(View.VISIBLE);
            swipListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteTypeSuccess() {
        hideLoading();
        // Removes only the row. The type's status was already passed to the presenter's
        // deleteMessage in clickButton1.
        list.remove(currentPosition);
        if (list.size() == 0) {
            noDatasImageView.setVisibility(View.VISIBLE);
            swipListView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call cancels the previous Timer and schedules one fetch 3000 ms later on the Timer's
     * thread. For example, three calls within a second yield a single request about 3 s after the
     * last one. The isFinishing check skips the fetch if the screen is closing by then. Nothing is
     * scheduled without a network.
     */
    @Override
    public void refreshDatas() {
        if (SystemUtil.checkNet(this)) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        messageMainPresenter.getMessageTypeListHttp();
                    }
                }
            };
            timer.schedule(timerTask, 3000);
        }
    }

    /**
     * The dialog is built once, with the first text passed in. Later calls reuse it and do not
     * pass their own text to it.
     */
    @Override
    public void showLoading(String loadText) {
        if (loading == null) {
            loading = new AppLoadingDialog(this, loadText, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing())
            loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void showRetry(String msg) {
        toast(msg);
    }

    /**
     * Cancelling the timer keeps a scheduled reload from running after destruction. Pending HTTP
     * work for this activity is cancelled through HttpExecuter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        messageMainPresenter.unRegisterReceiver();
        HttpExecuter.getInstance().cancelAll(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Event 1 is the code used by the swipe delete dialog. The whole type is deleted by its
     * primary status, and deleteTypeSuccess then drops the row.
     */
    @Override
    public void clickButton1(int event) {
        if (event == 1) {
            if (SystemUtil.checkNet(this)) {
                showLoading("正在删除....");
                messageMainPresenter.deleteMessage(list.get(currentPosition).getPrimaryStatus());
            } else {
                ToastUtil.show(this, getString(R.string.common_network_error));
            }

        }
    }

    @Override
    public void clickButton2(int event) {
    }

    /**
     * Reloads only when a push or a child list has set one of the flags and a network is present.
     * Both flags are reset first, so the reload happens once. Without a network the flags stay
     * set, and the next resume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Boolean pushMessage = GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "pushNewMessage");
        Boolean updateMessage = GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "updateMessage");
        if ((pushMessage || updateMessage) && SystemUtil.checkNet(this)) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "pushNewMessage", false);
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "updateMessage", false);
            messageMainPresenter.getMessageTypeListHttp();
        }
    }

    /**
     * Builds a new list that keeps only primary statuses 1, 2, 4, 5, 11 and 12. For example,
     * statuses [1, 3, 5, 7] give [1, 5]. Null or empty input gives an empty list, never null.
     */
    protected List<MessageListBean.MessageBean> filterDatas(List<MessageListBean.MessageBean> list) {
        List<MessageListBean.MessageBean> temp = new ArrayList<MessageListBean.MessageBean>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i).getPrimaryStatus()) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 11:
                    case 12:
                        temp.add(list.get(i));
                        break;
                }
            }
        }
        return temp;
    }

    /**
     * BACK closes the screen; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the top-bar button and the BACK key, so both leave the screen the same way.
     */
    private void back() {
        finish();
    }
}
