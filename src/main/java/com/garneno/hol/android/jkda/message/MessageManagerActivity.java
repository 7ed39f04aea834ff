/*
 * Shows the user's messages in a swipe-to-delete list, fills it from a list task whose reply
 * replaces the list, and lets a tapped row or a confirmed delete drive further requests. Tapping a
 * row records its position and sends a read request, or builds a successful read reply locally for
 * handled info messages. readHttpBack then marks the row read and picks a detail screen, an info
 * dialog or an update check from the message's primary and second status. A confirmed delete calls
 * DeleteCashManager.message_list_cash and reloads. The "pushNewMessage" preference flag and push
 * callbacks trigger reloads that skip the cache. One loading dialog is shared by all these flows
 * and closed by list replies, failures and goBack.
 */
package com.garneno.hol.android.jkda.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.MessageDeleteTask;
import com.android.volley.task.MessageListTask;
import com.android.volley.task.MessageReadTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.healthreport.ClinicreCords;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.MessageBean;
import com.garneno.hol.android.jkda.common.bean.MessageListBackBean;
import com.garneno.hol.android.jkda.common.bean.MessageReadBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.inquiry.ReceiverJpushActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthMedicalDetailActivity;
import com.garneno.hol.android.jkda.ui.report.ReportMainActivity;
import com.garneno.hol.android.jkda.ui.report.activity.NoReportActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AppDialog buttons come back through clickButton1/clickButton2 with the event code given when the
 * dialog was built: 1 for the delete confirmation, 2 for the info dialogs.
 */
public class MessageManagerActivity extends ReceiverJpushActivity implements
        AppDialogButtonListener, View.OnClickListener {

    // 控件相关
    private TextView titleTextView;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private ImageView noDatasImageView;
    // 会诊消息列表显示
    private SwipeMenuListView swipListView;
    //adapter
    private MessageListAdapter adapter;
    /**
     * Reassigned rather than cleared by each successful list reply; row positions from clicks and
     * the stored position index whatever object this field holds at the time they are used.
     */
    private List<MessageBean> list = new ArrayList<MessageBean>();
    /**
     * Holds at most the latest loading dialog; showDialog overwrites it and closeDialog dismisses
     * and nulls it only while it is showing.
     */
    private AppLoadingDialog loading;
    //操作下标
    int position = 0;
    //待删除的消息
    private MessageBean deleteMessage;
    //dialog
    private AppDialog dialog;
    private AlertDialog.Builder builder;

    /**
     * Taken from the launching intent's "type" extra, and stays 0 when there are no extras or that
     * key is missing; only 18 changes what goBack does.
     */
    private int type = 0;
    /**
     * Builds the views and an empty adapter first, so the list view exists before the first reply
     * replaces its data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_manager_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        initViews();

        setAdapter();

        // 列表请求
        showDialog("正在操作, 请等待...");
        // Clearing the flag here as well as in listHttpRun keeps the onResume that follows
        // onCreate from starting a second, cache-bypassing load.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "pushNewMessage", false);
        // The first load may be served from cache; the loading dialog opened just above is closed
        // by listHttpBack or the task's fail callback.
        listHttpRun(CacheType.CACHE_AVAILABLE, false);
    }

    /**
     * 初始化画面
     */
    private void initViews() {
        // initTitle
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getResources().getString(R.string.message_title));
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setVisibility(View.VISIBLE);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 会诊消息列表显示
        swipListView = (SwipeMenuListView) findViewById(R.id.swlv_message_list);
        noDatasImageView = (ImageView) findViewById(R.id.iv_no_data_image_view);

        initSwipListView();
    }


    /**
     * Reloads without cache when a push set "pushNewMessage" while the screen was away. With no
     * network nothing happens and the flag stays set, so a later resume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Boolean pushMessage = GlobalUtil.sharedPreferencesReadBooleanVlaue(this, "pushNewMessage");
        if (pushMessage && SystemUtil.checkNet(this)) {
            // If a dialog is already up, no new loading dialog is opened, because showDialog would
            // overwrite the reference and the older dialog could then no longer be closed through
            // closeDialog.
            if ((loading != null && loading.isShowing()) || (dialog != null && dialog.isShowing())) {
                listHttpRun(CacheType.NO_CACHE, false);
            } else {
                showDialog("有新消息，正在刷新...");
                listHttpRun(CacheType.NO_CACHE, false);
            }
        }
    }

    /**
     * Each row gets one red "删除" item 80dp wide; the menu listener handles deletion and the row
     * listener handles reading.
     */
    private void initSwipListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F86249")));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        swipListView.setMenuCreator(creator);
        swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the only item the creator adds, so it is the delete action.
                    case 0:
                        // Stored for clickButton1, which deletes this message once the user
                        // confirms, even if a reload has replaced the list meanwhile.
                        deleteMessage = list.get(position);
                        // Event code 1 sends the "确定" button to clickButton1's delete branch. The
                        // dialog cannot be cancelled, so the user must pick one of the two
                        // buttons.
                        dialog = new AppDialog(MessageManagerActivity.this, MessageManagerActivity.this,
                                "", "确定要删除" + list.get(position).getMessageName() + "这条消息吗?", "确定", "取消", 1);
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                }
                return false;
            }
        });
        //设置消息点击监听器
        swipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is kept for the read reply, which reads list.get(position) later, so it
                // must still index the current list when it runs.
                MessageManagerActivity.this.position = position;
                MessageBean messageBean = list.get(position);
                if (SystemUtil.checkNet(MessageManagerActivity.this)) {
                    // A message already in state 1 with second status 0 only needs its info
                    // dialog, so a successful read reply is built here and passed straight to
                    // readHttpBack without a request. For primary status 4 with second status 0
                    // that path shows nothing.
                    if (messageBean.getState() == 1 && messageBean.getSecondStatus() == 0) {
                        MessageReadBean messageReadBean = new MessageReadBean();
                        messageReadBean.setSuccess(1);
                        readHttpBack(messageReadBean);
                    } else {
                        readHttpRun(messageBean.getMessageId());
                    }
                } else {
                    ToastUtil.show(MessageManagerActivity.this, getString(R.string.common_network_error));
                }

            }
        });
    }

    /**
     * A new adapter is built around the current list object, because listHttpBack swaps in a new
     * list instead of filling the old one.
     */
    private void setAdapter() {
        adapter = new MessageListAdapter(list);
        swipListView.setAdapter(adapter);
    }


    /**
     * 拉取会诊消息列表
     *
     * @param cacheType
     */
    private void listHttpRun(CacheType cacheType, Boolean showDialog) {
        try {
            // Any push that sets the flag after this point makes the next onResume reload again.
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "pushNewMessage", false);
            messageListrTask.setHealthAccount(healthAccount);
            messageListrTask.setCacheType(cacheType);
            messageListrTask.setIsMonopolize(false);
            // 是否需求加载框
            if (!showDialog) {
                // Every caller in this class passes false, so the task never shows its own dialog
                // and the activity's loading dialog is used instead.
                messageListrTask.dialogProcessor = null;
            } else {
                messageListrTask.dialogProcessor = new JztDialogProcessor(
                        this);
            }
            messageListrTask.run();
        } catch (Exception e) {
            // Exceptions thrown while configuring or starting the request are caught here, so the
            // loading dialog is closed and the error shown here.
            closeDialog();
            ToastUtil
                    .show(this,
                            VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * 会诊消息列表逻辑
     *
     * @param bean
     */
    private void listHttpBack(MessageListBackBean bean) {
        if (bean != null) {
            // A success value of 0 shows the server's message. Any value other than 0 or 1 changes
            // nothing and only closes the dialog.
            switch (bean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, bean.getMsg());
                    break;
                case 1:
                    // 成功
                    list = bean.getList() != null ? bean.getList() : new ArrayList<MessageBean>();
                    //判断是否还有成员
                    if (list.size() > 0) {
                        //隐藏无数据提示
                        noDatasImageView.setVisibility(View.GONE);
                        swipListView.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt only for a non-empty list. An empty reply just
                        // hides the list view behind the no-data image.
                        setAdapter();
                    } else {
                        //显示无数据
                        noDatasImageView.setVisibility(View.VISIBLE);
                        swipListView.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            ToastUtil.show(this, getString(R.string.common_http_error));
        }
        // Runs for every outcome, including a null bean, so each reload started with a loading
        // dialog ends with it closed.
        closeDialog();
    }

    /**
     * 删除请求
     *
     * @param messageId
     * @param isShow
     */
    private void deleteHttpRun(int messageId, int resourceId, Boolean isShow) {
        try {
            messageDeleteTask.setMessageId(messageId);
            messageDeleteTask.setResourceId(resourceId);
            // 是否需求加载框
            if (!isShow) {
                // The only caller passes false, so the loading dialog opened in clickButton1 is
                // the one shown while the delete runs.
                messageDeleteTask.dialogProcessor = null;
            } else {
                messageDeleteTask.dialogProcessor = new JztDialogProcessor(
                        this);
            }
            messageDeleteTask.run();
        } catch (Exception e) {
            ToastUtil
                    .show(this,
                            VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * 删除请求
     */
    private void deleteHttpBack(HttpBackResult bean) {
        if (bean != null) {
            // Only a failed or null reply closes the loading dialog here; on success the dialog
            // stays up until the reload's reply reaches listHttpBack.
            switch (bean.getSuccess()) {
                case 0:
                    closeDialog();
                    ToastUtil.show(this, bean.getMsg());
                    break;
                case 1:
                    DeleteCashManager.getInstance();
                    // Called before the reload starts, and that reload is allowed to use the
                    // cache.
                    DeleteCashManager.message_list_cash(this);
                    listHttpRun(CacheType.CACHE_AVAILABLE, false);
                    break;
            }
        } else {
            closeDialog();
            ToastUtil.show(this, "请求服务器失败");
        }
    }

    /**
     * 消息已读请求
     *
     * @param messageId
     */
    private void readHttpRun(int messageId) {
        // No dialog is opened for reads, and the task's fail callback shows only a toast.
        try {
            messageReadTask.setId(messageId);
            messageReadTask.run();
        } catch (Exception e) {
            ToastUtil
                    .show(this,
                            VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * 消息已读请求
     */
    private void readHttpBack(MessageReadBean bean) {
        if (bean != null) {
            switch (bean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, bean.getMsg());
                    break;
                case 1:
                    // Only an unread message (state 0) is set to state 1 locally and redrawn,
                    // after message_list_cash is called. This depends on position still indexing
                    // the tapped row in the current list.
                    if (list.get(position).getState() == 0) {
                        DeleteCashManager.getInstance();
                        DeleteCashManager.message_list_cash(this);
                        list.get(position).setState(1);
                        adapter.notifyDataSetChanged();
                    }
                    MessageBean currenMessage = list.get(position);
                    Intent intent = new Intent();
                    // Each branch below that starts an activity uses this same intent, so every
                    // one of them is launched with FLAG_ACTIVITY_CLEAR_TOP.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    switch (currenMessage.getPrimaryStatus()) {
                        case 1:
                            // 1：档案解析
                            if (currenMessage.getSecondStatus() == 0) {
                                // clickButton1 ignores event 2, so this dialog only shows the
                                // message's name and content.
                                dialog = new AppDialog(this, this, currenMessage.getMessageName(), currenMessage.getMessageContent(), "确定", null, 2);
                                dialog.show();
                            } else if (currenMessage.getSecondStatus() == 3) {
                                // Example: second status 3 with reInfo 2 opens
                                // HealthMedicalDetailActivity with structuring_id set to the
                                // resource id. With reInfo 0 it opens NoReportActivity with
                                // caseType 3.
                                if (bean.getReInfo() > 0) {
                                    intent.setClass(this, HealthMedicalDetailActivity.class);
                                    intent.putExtra("type", 17);
                                    intent.putExtra("structuring_id", currenMessage.getResourceId());
                                    intent.putExtra("healthAccount", Conv.NS(currenMessage.getInquiryerHealthAccount()));
                                    startActivity(intent);
                                } else {
                                    intent.setClass(this, NoReportActivity.class);
                                    intent.putExtra("caseType", currenMessage.getSecondStatus());
                                    intent.putExtra("type", 17);
                                    startActivity(intent);
                                }
                            } else {
                                // Any second status other than 0 or 3, such as 1 or 2, lands here
                                // and opens ClinicreCords when reInfo is positive, otherwise
                                // NoReportActivity with that status as caseType.
                                if (bean.getReInfo() > 0) {
                                    intent.setClass(this, ClinicreCords.class);
                                    intent.putExtra("structuring_id", currenMessage.getResourceId());
                                    intent.putExtra("type", 17);
                                    intent.putExtra("healthAccount", Conv.NS(currenMessage.getInquiryerHealthAccount()));
                                    startActivity(intent);
                                } else {
                                    intent.setClass(this, NoReportActivity.class);
                                    intent.putExtra("caseType", currenMessage.getSecondStatus());
                                    intent.putExtra("type", 17);
                                    startActivity(intent);
                                }
                            }
                            break;
                        case 2:
                            //2：报告解析
                            if (currenMessage.getSecondStatus() == 0) {
                                dialog = new AppDialog(this, this, currenMessage.getMessageName(), currenMessage.getMessageContent(), "确定", null, 2);
                                dialog.show();
                            } else if (currenMessage.getSecondStatus() == 1) {
                                intent.putExtra("reportHealthAccount", Conv.NS(currenMessage.getInquiryerHealthAccount()));
                                intent.putExtra("type", 17);
                                // Second statuses other than 0 and 1 under this primary status
                                // only mark the row read and open nothing.
                                intent.setClass(this, ReportMainActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 3:
                            //3：咨询详情
                            if (currenMessage.getSecondStatus() == 0) {
                                dialog = new AppDialog(this, this, currenMessage.getMessageName(), currenMessage.getMessageContent(), "确定", null, 2);
                                dialog.show();
                            } else if (currenMessage.getSecondStatus() == 1) {
                                intent.setClass(this, ConsultationDetailActivity.class);
                                intent.putExtra("questionId", currenMessage.getResourceId());
                                intent.putExtra("type", 17);
                                startActivity(intent);
                            }
                            break;
                        case 4:
                            // 系统消息：3 显示详情，1、2 检查版本更新
                            if (currenMessage.getSecondStatus() == 3) {
                                intent.setClass(this, SystemMessageActivity.class);
                                intent.putExtra("systemMessage", currenMessage.getMessageContent());
                                startActivity(intent);
                            }else if (currenMessage.getSecondStatus() == 1 || currenMessage.getSecondStatus() == 2){
                                // Second status 1 or 2 of a system message runs the update check
                                // instead of opening a screen.
                                updateversion();
                            }
                            break;

                    }
                    break;
            }
        } else {
            ToastUtil.show(this, "请求服务器失败");
        }
    }

    @Override
    public void clickButton1(int event) {
        // Only event 1, the swipe-delete confirmation, acts here. It deletes the message stored
        // when the swipe menu was tapped, not the one at the current position.
        if (event == 1) {
            if (SystemUtil.checkNet(this)) {
                showDialog("正在删除...");
                deleteHttpRun(deleteMessage.getMessageId(), deleteMessage.getResourceId(), false);
            } else {
                ToastUtil.show(this, getString(R.string.common_network_error));
            }
        }
    }

    /**
     * Cancelling does nothing; deleteMessage keeps its value until the next swipe overwrites it.
     */
    @Override
    public void clickButton2(int event) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * dp转化为px
     *
     * @param dp 密度
     * @return 像素PX
     */
    private int dp2px(int dp) {
        // Example: 80dp at a display density of 2.0 gives 160px. The cast drops any fractional
        // pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    // 会诊消息列表
    private final MessageListTask messageListrTask = new MessageListTask(this,
            new HttpCallback<MessageListBackBean>() {
                @Override
                public void success(MessageListBackBean bean) {
                    // The same final task instance is reconfigured and run again by every
                    // listHttpRun call, so all list replies arrive through this one callback.
                    listHttpBack(bean);
                }

                @Override
                public void fail(Exception error) {
                    // Closing here means a failed load never leaves the loading dialog from
                    // onCreate, onResume or a delete running.
                    closeDialog();
                    LoggerUtils.e(MessageManagerActivity.class.getName(),
                            "error at InquiryerListActivity task", error);
                    ToastUtil.show(
                            MessageManagerActivity.this,
                            VolleyErrorHelper.getMessage(error,
                                    MessageManagerActivity.this));
                }
            }, MessageListBackBean.class);
    //删除
    private final MessageDeleteTask messageDeleteTask = new MessageDeleteTask(this,
            new HttpCallback<HttpBackResult>() {
                @Override
                public void success(HttpBackResult bean) {
                    deleteHttpBack(bean);
                }

                @Override
                public void fail(Exception e) {
                    // Closes the loading dialog that clickButton1 opened before the delete
                    // request.
                    closeDialog();
                    LoggerUtils.e(MessageManagerActivity.class
                            .getName(), "error at MessageManagerActivity task", e);
                    ToastUtil.show(MessageManagerActivity.this,
                            VolleyErrorHelper.getMessage(e,
                                    MessageManagerActivity.this));
                }
            }, HttpBackResult.class);
    //消息已读
    private final MessageReadTask messageReadTask = new MessageReadTask(this,
            new HttpCallback<MessageReadBean>() {
                @Override
                public void success(MessageReadBean bean) {
                    readHttpBack(bean);
                }

                @Override
                public void fail(Exception e) {
                    // Only logs and shows a toast, because no dialog is opened for read requests.
                    LoggerUtils.e(MessageManagerActivity.class
                            .getName(), "error at MessageManagerActivity task", e);
                    ToastUtil.show(MessageManagerActivity.this,
                            VolleyErrorHelper.getMessage(e,
                                    MessageManagerActivity.this));
                }
            }, MessageReadBean.class);

    @Override
    public void onClick(View v) {
        // The back button and its wider tap layout both lead to goBack.
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                goBack();
                break;
            case R.id.ll_member_add:
                Intent intent = new Intent(this,AddInquiryerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type",16);
                intent.putExtra("action","add");
                startActivity(intent);
                break;
        }
    }

    /**
     * Always creates a new dialog and overwrites loading. Callers that might already have one
     * showing check isShowing first.
     */
    private void showDialog(String msg) {
        loading = new AppLoadingDialog(this, msg, 2);
        // Because it can be cancelled, the user may dismiss it; isShowing is then false, and
        // closeDialog leaves the reference in place until the next showDialog replaces it.
        loading.setCancelable(true);
        loading.show();
    }

    private void closeDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * unReadNum is not used; a push only triggers a delayed reload without cache, and only when
     * the network is up.
     */
    @Override
    protected void doMainInquiryAction(int unReadNum) {
        if (SystemUtil.checkNet(this)) {
            if ((loading != null && loading.isShowing()) || (dialog != null && dialog.isShowing())) {
                freshMessageList();
            } else {
                showDialog("有新消息，正在刷新...");
                freshMessageList();
            }
        }
    }

    @Override
    protected void doConsultationDetailAction(int questionId) {

    }

    @Override
    protected void doMyConsultationAction(int questionId, String updateTime) {

    }

    /**
     * Waits 3000 ms before reloading. The TimerTask runs on the Timer's own thread, not the UI
     * thread, and every call creates a new Timer.
     */
    private void freshMessageList() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                listHttpRun(CacheType.NO_CACHE, false);
            }
        };
        timer.schedule(timerTask, 3000);
    }
    /**
     * Registers the Pgyer update check only when flavor equals "Jzt" and the network is up. An
     * available update shows a dialog that cannot be cancelled; its confirm button downloads from
     * the reported URL and its cancel button just dismisses.
     */
    private void updateversion() {
        String flavor = "JztVideo";
        if (flavor.equals("Jzt") && SystemUtil.checkNet(this)) {
            // 调用自动更新
            PgyUpdateManager.register(this, getPackageName() + ".provider",
                    new UpdateManagerListener() {

                        @Override
                        public void onUpdateAvailable(final String result) {

                            final AppBean appBean = getAppBeanFromString(result);

                            builder = new AlertDialog.Builder(MessageManagerActivity.this).setTitle("更新").setMessage("检测到新版本, 立即更新吗?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startDownloadTask(MessageManagerActivity.this, appBean.getDownloadURL());
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.show();

                        }

                        @Override
                        public void onNoUpdateAvailable() {
                            ToastUtil.show(MessageManagerActivity.this, "当前版本为最新版本！");
                        }
                    });
        }
    }

    /**
     * Back always goes through goBack; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Type 18 brings MainActivity to the front with FLAG_ACTIVITY_CLEAR_TOP before this activity
     * finishes. The loading dialog is closed first so it is not left attached to a finishing
     * activity.
     */
    private void goBack(){
        if (type == 18){
            Intent temp = new Intent();
            temp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            temp.setClass(this, MainActivity.class);
            startActivity(temp);
        }
        closeDialog();
        finish();
    }
}
