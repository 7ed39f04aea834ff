/*
 * Lists the messages of one type, chosen by the "typeId" and "title" extras, and lets the user
 * open or delete them. MessageListPresenterImpl loads the list and calls back into bindDatas. A
 * tap marks an unread item read and asks the presenter to navigate. A long press opens a
 * confirmation dialog whose first button sends the delete. currentPosition is the state these
 * paths share: the tap or long press sets it, and clickButton1 and deleteMessageSuccess read it
 * later. The presenter's receiver is registered on start and removed in onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.MessageListPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.MessageListPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter.MessageListAdapter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageListView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageListActivity extends BaseSearchActivity implements MessageListView, View.OnClickListener,
        AppDialogButtonListener, TopBar.onLeftButtonClickListener, OnMsgLongClick {
    private TopBar topBar;
    private ImageView noDatasImageView;
    private ListView listView;
    private MessageListPresenter messageListPresenter;
    private AppLoadingDialog loading;
    private MessageListAdapter adapter;
    /**
     * bindDatas assigns the presenter's result here as-is. It stays null until the first load
     * arrives.
     */
    private List<MessageSecondListBean.MessageDetail> list;
    private AppDialog dialog;
    /**
     * Index of the last tapped or long-pressed row. The delete confirmation and the success
     * callback both index list with it.
     */
    private int currentPosition;
    /**
     * 0 means no type, and refreshDatas skips reloading in that case. A value of 12 selects the
     * other adapter constructor in bindDatas.
     */
    private int typeId = 0;
    /**
     * getBundle replaces this value with the "title" extra, and the result is null if that extra
     * is absent.
     */
    private String title = "消息";
    private Timer timer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.message_list_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // getBundle must run before the top bar is set up, because it supplies title and typeId.
        getBundle();
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(title, R.drawable.back, this);
        noDatasImageView = (ImageView) findView(R.id.iv_no_data_image_view);
        listView = (ListView) findView(R.id.lv_message_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                MessageSecondListBean.MessageDetail messageBean = list.get(position);
                // State 0 counts as unread. It is flipped to 1 locally and the list is redrawn
                // before navigating.
                if (messageBean.getState() == 0) {
                    messageBean.setState(1);
                    adapter.notifyDataSetChanged();
                }
                goToDetail(messageBean);
            }
        });
        messageListPresenter = new MessageListPresenterImpl(this, this);
        // The loading dialog goes up before the request, which uses the typeId read from the
        // extras.
        showLoading("正在加载...");
        messageListPresenter.getMessageListHttp(typeId);
        messageListPresenter.registerReceiver();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Each call builds a fresh adapter instead of updating the old one. A null or empty result
     * shows the empty-state image in place of the list. For typeId 12 the adapter also receives
     * the argument 1.
     */
    @Override
    public void bindDatas(List<MessageSecondListBean.MessageDetail> result) {
        list = result;
        if (list != null && list.size() > 0) {
            noDatasImageView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (typeId == 12) {
                adapter = new MessageListAdapter(list, this, 1);
            } else {
                adapter = new MessageListAdapter(list, this);
            }
            listView.setAdapter(adapter);
        } else {
            noDatasImageView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteMessageSuccess() {
        hideLoading();
        // A message with primary status 3 and second status 1 removes every row that shares its
        // second status and resource id. For example, three rows with resource id "7" and second
        // status 1 all disappear at once. Any other message drops only the row at currentPosition.
        MessageSecondListBean.MessageDetail currentBean = list.get(currentPosition);
        if (currentBean.getPrimaryStatus() == 3 && currentBean.getSecondStatus() == 1) {
            List<MessageSecondListBean.MessageDetail> tempList = new ArrayList<MessageSecondListBean.MessageDetail>();
            for (int i = 0; i < list.size(); i++) {
                MessageSecondListBean.MessageDetail messageBean = list.get(i);
                if (messageBean.getSecondStatus() == currentBean.getSecondStatus() && messageBean.getResourceId().equals(currentBean.getResourceId())) {
                    tempList.add(messageBean);
                }
            }
            list.removeAll(tempList);
        } else {
            list.remove(currentPosition);
        }
        // Emptying the list sets the "updateMessage" preference. MessageMainActivity reads it in
        // onResume and then reloads its type list.
        if (list.size() == 0) {
            GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "updateMessage", true);
            noDatasImageView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBundle() {
        typeId = getIntent().getIntExtra("typeId", 0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void goToDetail(MessageSecondListBean.MessageDetail messageBean) {
        messageListPresenter.goToDetail(messageBean);
    }

    /**
     * Navigation callback for the presenter. A null bundle starts the target without extras.
     */
    @Override
    public void skipActivity(Class cl, Bundle bundle) {
        if (bundle != null) {
            startActivity(cl, bundle);
        } else {
            startActivity(cl);
        }
    }

    @Override
    public void refreshDatas() {
        // The reload happens only with a network connection and a known type. It runs 3000 ms
        // later on the Timer's own thread, and each call replaces the previous Timer.
        if (SystemUtil.checkNet(this) && typeId != 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    messageListPresenter.getMessageListHttp(typeId);
                }
            };
            timer.schedule(timerTask, 3000);
        }
    }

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
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps a queued reload from firing after the screen is gone. Pending
        // HTTP work for this activity is cancelled through HttpExecuter.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        hideLoading();
        messageListPresenter.unRegisterReceiver();
        HttpExecuter.getInstance().cancelAll(this);
    }

    /**
     * Event 1 is the code given to the delete dialog in onLongClick. The message id and the
     * resource id, converted by Conv.NI, go to the presenter, and success comes back through
     * deleteMessageSuccess.
     */
    @Override
    public void clickButton1(int event) {
        if (event == 1) {
            if (SystemUtil.checkNet(this)) {
                showLoading("正在删除....");
                messageListPresenter.deleteMessage(list.get(currentPosition).getMessageId(),Conv.NI(list.get(currentPosition).getResourceId()));
            } else {
                ToastUtil.show(this, getString(R.string.common_network_error));
            }

        }
    }

    @Override
    public void clickButton2(int event) {
    }

    /**
     * Records the row before showing the dialog, because clickButton1 reads currentPosition later.
     * With setCancelable(false), neither BACK nor an outside tap dismisses the dialog.
     */
    @Override
    public void onLongClick(int position) {
        currentPosition = position;
        dialog = new AppDialog(this, this, "",
                "确定要删除这条消息吗?", "确定", "取消", 1);
        dialog.setCancelable(false);
        dialog.show();
    }
}
