/*
 * Lists the signed-in user's medication reminders and lets them add, edit or delete reminders, or
 * open a drug consultation. The screen starts only when the stored login flag allows it. The full
 * reminder list is read from storage and handed to the presenter, which fills the list view; rows
 * are mapped back to full-list indexes through the health account. Add and edit open
 * AddMedicationReminderActivity with the whole list. A returned list replaces the local one. A
 * delete updates the calendar, the stored file and the adapter in that order.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.DrugConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugReminderBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.MedicationReminderPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.MedicationReminderPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter.MedicationReminderAdpter;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.OperateCalendar;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MedicationReminderActivity extends BaseSearchActivity implements View.OnClickListener {
    public static final String MEDICATION_REMINDER_FILE_NAME = "reminder.txt";
    private Context context;

    /**
     * Account of the signed-in identity; indexOf compares each reminder against it to turn a
     * visible row into a full-list index.
     */
    private String healthAccount;
    //顶部栏
    private Button mTitleBackButton;
    /**返回按钮的点击区域*/
    private LinearLayout mTitleBackButtonFocusLayout;
    /**标题*/
    private TextView mTitleTextView;
    /** "添加"按钮*/
    private TextView mTitleRightTextView;

    private MedicationReminderAdpter medicationReminderAdpter;

    private PullToRefreshListView pullListView;
    /**
     * Holds reminders for every account, not just the visible rows, so it is what gets saved,
     * passed to the editor and replaced on return.
     */
    private List<DrugReminderBean> drugReminderBeanList;
    private LinearLayout backLL;

    private TextView askDrugsTextView;

    /**
     * Rebuilds the list view from drugReminderBeanList and decides how many reminders count toward
     * the add limit.
     */
    private MedicationReminderPresenter medicationReminderPresenter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.medication_reminders;
    }

    @Override
    protected void initViewsAndEvents() {
        context = this;
        //判断是否登录
        String login_val = Global.sharedPreferencesRead(context, "login_val");
        // Only a stored value other than "1" counts as logged out, so a missing (null) value falls
        // through. The method returns after finish(), so no further setup runs.
        if(login_val!=null&&!login_val.equals("1")){//没有登录状态
            Intent intent = new Intent(context,LoginTabsActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Loaded only after the login check passes; healthAccount must be set before any row click
        // or delete uses indexOf.
        IdentityBean bean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = bean.getHealthAccount();
        mTitleBackButton = (Button) findView(R.id.titleBackButton);
        mTitleBackButton.setVisibility(View.VISIBLE);
        mTitleBackButton.setOnClickListener(this);
        mTitleBackButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        mTitleBackButtonFocusLayout.setVisibility(View.VISIBLE);
        mTitleBackButtonFocusLayout.setOnClickListener(this);
        mTitleTextView = (TextView) findView(R.id.titleBarTxtValue);
        mTitleTextView.setText("用药提醒");
        mTitleRightTextView = (TextView) findView(R.id.titleRightButton);
        mTitleRightTextView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setText("  添加");
        mTitleRightTextView.setTextColor(getResources().getColor(R.color.app_green));
        mTitleRightTextView.setOnClickListener(this);
        askDrugsTextView= (TextView) findView(R.id.wys_quick_drug_tv);
        askDrugsTextView.setOnClickListener(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.drugs_list);
        // Every pull gesture is disabled, so the list only changes through add, edit, delete or a
        // returned result.
        pullListView.setHasMoreData(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(false);
        pullListView.setScrollLoadEnabled(false);
        pullListView.setHasMoreData(false);
        // The label is the time the screen was built, shown in the device's locale format.
        pullListView.setLastUpdatedLabel(new Date().toLocaleString());
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Any pull-up that still fires is closed at once and reports no more data.
                pullListView.setHasMoreData(false);
                pullListView.onPullUpRefreshComplete();
            }
        });

        pullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Confirmation dialog for deleting the long-pressed row; button2 only closes it
                // and button3 performs the delete.
                final DialogModel dm = new DialogModel(context, "提示", "确定要删除吗?", null, MedicationReminderActivity.this.getString(R.string.cancelButton), MedicationReminderActivity.this.getString(R.string.okButton));
                dm.show();
                dm.button2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dm.dismiss();
                    }


                });
                dm.button3.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View arg0) {
                        // The calendar entry is removed using the bean before it leaves the list.
                        // The shortened list is then saved and the adapter rebuilt, so the file,
                        // the calendar and the screen stay in step. position is converted into an
                        // index in the full list, as for an item click.
                        int index = indexOf(position);
                        OperateCalendar.deleteCalenderByBean(context, drugReminderBeanList.get(index));
                        drugReminderBeanList.remove(index);

                        DrugReminderBean.saveDrugReminderBeanList(context, drugReminderBeanList);
                        medicationReminderPresenter.setListAdapter(pullListView, medicationReminderAdpter,drugReminderBeanList, backLL);

                        // The dialog is dismissed only after the list has been rebuilt, and only
                        // if it is still open.
                        if (dm.isShowing()) {
                            dm.dismiss();
                        }
                    }
                });
                // Returning true consumes the long press, so the row's item click does not also
                // open the editor.
                return true;
            }
        });

        pullListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AddMedicationReminderActivity.class);
                Bundle bundle = new Bundle();
                // The whole list is passed, not just this account's entries, with index pointing
                // into it. This lets the editor change one entry and send the full list back in
                // onActivityResult.
                bundle.putSerializable("drugReminderBeenList", (Serializable) drugReminderBeanList);
                bundle.putInt("index", indexOf(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUSET);
            }
        });

        // backLL starts hidden and is passed to the presenter whenever the list is rebuilt.
        backLL = (LinearLayout) findView(R.id.back_llt);
        backLL.setVisibility(View.GONE);
        medicationReminderPresenter=new MedicationReminderPresenterImpl(context);
        // The first load comes from storage; later rebuilds use the list as changed in memory or
        // returned by the editor.
        drugReminderBeanList=DrugReminderBean.readDrugReminderBeanList(context);
        medicationReminderPresenter.setListAdapter(pullListView, medicationReminderAdpter,drugReminderBeanList, backLL);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                back();
                break;
            case R.id.wys_quick_drug_tv:
                //统计用药提醒->咨询事件
                MobclickAgent.onEvent(context, "yongyaotixing_zixun");
                // The click is logged twice, once to the Umeng analytics service and once to the
                // local statistics table, before the consultation screen opens.
                StatisticsEventDao.insert(StatisticsEventEnum.YONGYAOTIXING_ZIXUN_CLICK,this);
                Intent intent = new Intent(context, DrugConsultationActivity.class);
                startActivity(intent);
                break;
            case R.id.titleRightButton:

                // The limit counts the presenter's list derived from the full list, not the full
                // list itself. For example, 19 entries open the add screen, while 20 show the
                // toast.
                List<DrugReminderBean> list=medicationReminderPresenter.getListByhealthAccount(drugReminderBeanList);
                if(list.size()<20){
                    Intent intentdr = new Intent(context, AddMedicationReminderActivity.class);
                    Bundle bundle = new Bundle();
                    // No index is put in the bundle, unlike an item click.
                    bundle.putSerializable("drugReminderBeenList", (Serializable) drugReminderBeanList);
                    intentdr.putExtras(bundle);
                    startActivityForResult(intentdr, REQUSET);
                }else {
                    toast("用药提醒数量不能超过20条!");
                }

                break;
            default:
                break;
        }
    }

    private void back() {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used both as the request code and as the result code expected back from the add or edit
     * screen.
     */
    public static final int REQUSET = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return with result code 2 replaces the list; a cancelled or other result keeps
        // the current list and view.
        if (requestCode == REQUSET && resultCode == REQUSET) {
            drugReminderBeanList = (List<DrugReminderBean>) data.getExtras().getSerializable("drugReminderBeenList");
            medicationReminderPresenter.setListAdapter(pullListView, medicationReminderAdpter, drugReminderBeanList,backLL);

        }
    }

    /**
     * Converts the visible row position into an index in the full list. Only non-null entries
     * whose health account equals healthAccount are counted. Example: for [other, mine, mine],
     * position 1 gives index 2.
     */
    private int indexOf(int position) {
        int index = 0;
        for (int i = 0; i < drugReminderBeanList.size(); i++) {
            if (drugReminderBeanList.get(i) != null && healthAccount.equals(drugReminderBeanList.get(i).getHealthAccount())) {
                if (index == position) {
                    // index has two roles. Before a match it counts this account's rows; at the
                    // match it becomes the full-list position and the loop stops.
                    index = i;
                    break;
                }
                index++;
            }
        }
        return index;
    }
}
