/*
 * Lists the doctors the user follows, page by page, and lets the user unfollow one from its row.
 * fetchData builds the request body from baseBodies plus page and page size. parseResponse either
 * returns the page's doctors or, when the response is empty, caps the page count at the current
 * page. Tapping a row opens that doctor's info screen. Tapping a row's follow button shows a
 * confirmation sheet, and its callback sends a cancel request; a result code of 1 or 3 removes the
 * row from items. An AttentionListRefreshEvent only sets a flag, and the actual refresh waits for
 * the next onResumeLazy.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.AttentionListRefreshEvent;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.SystemManageUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionDoctor;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionListResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionResult;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.widget.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAttentionListFragment extends PagedItemFragment<AttentionListResult, AttentionDoctor, UserAttentionListFragment.AttentionDoctorListHolder> {
    /**
     * The host activity, cast in onCreate; it shows and dismisses the loading dialog around a
     * cancel request.
     */
    private BaseActivity baseActivity;
    /**
     * Sent as pageSize with every list request; the pager is not asked for a size here.
     */
    private int pageSize = 10;
    /**
     * The doctor whose follow button was tapped last; the confirmation callback reads its operator
     * id from here.
     */
    private AttentionDoctor attentionDoctor;
    /**
     * Set by the refresh event and cleared on the next lazy resume, so any number of events before
     * a resume cause one refresh.
     */
    private boolean isDoRefresh;

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Refreshing here rather than in the event handler means events that arrive while the
        // fragment is not resumed are handled only when it resumes.
        if (isDoRefresh){
            isDoRefresh = false;
            postDelayRefresh();
        }
    }

    @Subscribe
    public void onAttentionListRefreshEvent(AttentionListRefreshEvent event){
        isDoRefresh = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager();
    }

    @Override
    protected boolean needSaveItems() {
        return false;
    }

    @Override
    protected List<AttentionDoctor> parseResponse(AttentionListResult response, ResourcePager pager, boolean isCache) {
        List<AttentionDoctor> result = null;
        // With a null or empty response, the page count becomes the current page (an empty page 3
        // gives a count of 3) and null is returned.
        if (null == response || null == response.getData() || response.getData().isEmpty()) {
            pager.setPageCount(pager.getPage());
        } else {
            // Otherwise the server's count is stored as the item count and the page's list is
            // returned.
            pager.setItemCount(response.getCount());
            result = response.getData();
        }
        return result;
    }

    @Override
    protected ItemListFragment<AttentionDoctor, AttentionDoctorListHolder>.RecyclerViewAdapter createAdapter() {
        return new AttentionDoctorListAdapter();
    }

    @Override
    protected List<AttentionDoctor> getCacheFromLocal() {
        return null;
    }

    @Override
    public void onListItemClick(View v, int position, AttentionDoctor dataBean) {
        // The info screen is opened with the doctor's operator id and doc id.
        String operatorId = dataBean.getOperatorId();
        int docId = dataBean.getDocId();
        AskDoctorInfoMain.start(getContext(), new AskDoctorInfoParam(operatorId, docId, 1));
    }

    @Override
    protected int getNoDataViewTextId() {
        return R.string.attention_list_no_data;
    }

    /**
     * The fields sent with both the list request and the cancel request: app version, os, release
     * version, health account and location.
     */
    private Map<String, String> baseBodies() {
        // Built fresh on each call, so the list request and the cancel request can each add their
        // own keys without affecting the other.
        Map<String, String> bodiesMap = new HashMap<>();
        String versionOfApp = SystemManageUtils.getAppVersionName(getContext());
        String os = "android";
        String versionOfRelease = Build.VERSION.RELEASE;
        String healthAccount = GlobalUtil.sharedPreferencesRead(getContext(), "healthAccount");
        bodiesMap.put("appversion", versionOfApp);
        bodiesMap.put("os", os);
        bodiesMap.put("version", versionOfRelease);
        bodiesMap.put("healthaccount", healthAccount);
        String location = GlobalUtil.sharedPreferencesRead(getContext(), "location");
        bodiesMap.put("location", location);
        return bodiesMap;
    }

    @Override
    protected void fetchData() {
        Map<String, String> bodiesMap = baseBodies();
        // Page size and page number are sent as decimal strings.
        bodiesMap.put("pageSize", pageSize+"");
        bodiesMap.put("page",pager.getPage() + "");
        // Every emitted response goes to handleResult, and null or empty data is dealt with in
        // parseResponse.
        ApiService.askDoctor.getAttentionDoctorList(bodiesMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionListResult>() {
            @Override
            public void accept(@NonNull AttentionListResult attentionListResult) throws Exception {
                handleResult(attentionListResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                handleError();
            }
        });
    }

    @Override
    protected int getDividerLayout() {
        return R.drawable.order_list_narrow_divider;
    }

    public class AttentionDoctorListAdapter extends ItemListFragment<AttentionDoctor, AttentionDoctorListHolder>.RecyclerViewAdapter {
        @Override
        protected void handleListItemContent(AttentionDoctorListHolder holder, final AttentionDoctor element, final int position) {
            LoggerUtils.d("handleListItemContent", "element = " + element + ", position = " + position);
            ImageUtils.loadImageUrl(holder.attention_doctor_list_item_avatar, ImageUtils.getImageUrl(element.getPhoto()), false);
            holder.attention_doctor_list_item_name.setText(element.getName());
            // Shows department and rank joined by one space.
            holder.attention_doctor_list_item_info.setText(element.getDepartment() + " " + element.getRank());
            holder.attention_doctor_list_item_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the dialog opens because the runnable below takes the operator
                    // id from this field instead of from element.
                    attentionDoctor = element;
                    // The runnable passed here sends the cancel request.
                    new CommonSheetDialog().showCancelAttentionDialog(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> bodiesMap = baseBodies();
                            // The cancel body is the base fields plus action 0 and the doctor's
                            // operator id.
                            bodiesMap.put("action", 0 + "");
                            bodiesMap.put("operatorId", attentionDoctor.getOperatorId());
                            ApiService.askDoctor.cancelAttentionDoctor(bodiesMap)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionResult>() {
                                @Override
                                public void accept(@NonNull AttentionResult attentionResult) throws Exception {
                                    // The loading dialog is dismissed on both the success path and
                                    // the error path.
                                    baseActivity.dismissAppLoadDialog();
                                    if (null != attentionResult) {
                                        int code = attentionResult.getCode();
                                        // Only codes 1 and 3 remove the row; any other code leaves
                                        // the list as it was. The row is removed by matching the
                                        // element, not by position.
                                        if ((code == 1 || code == 3) && items != null) {
                                            items.remove(element);
                                            notifyDataSetChanged();
                                            // Once the last visible row is gone, the pager decides
                                            // the next step: on its last page, child 3 is shown;
                                            // otherwise child 2 is shown and the list is reloaded
                                            // with startRefresh.
                                            if (items.isEmpty()) {
                                                if (pager.isTheLastPage()) {
                                                    mViewAnimator.setDisplayedChild(3);
                                                } else {
                                                    mViewAnimator.setDisplayedChild(2);
                                                    startRefresh();
                                                }
                                            }
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    baseActivity.dismissAppLoadDialog();
                                }
                            });
                            // Shown after subscribing, yet always before the dismiss calls,
                            // because results are delivered to the main thread only after this
                            // main-thread callback returns.
                            baseActivity.showAppLoadingDialog("正在取消关注...");
                        }
                    });
                }
            });
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.attention_doctor_list_item;
        }

        @Override
        protected AttentionDoctorListHolder createHolder(View v) {
            // Views are found here by id and cast, because the holder's constructor does not bind
            // them.
            AttentionDoctorListHolder holder = new AttentionDoctorListHolder(v);
            holder.attention_doctor_list_item_avatar = (CircleImageView) v.findViewById(R.id.attention_doctor_list_item_avatar);
            holder.attention_doctor_list_item_name = (TextView) v.findViewById(R.id.attention_doctor_list_item_name);
            holder.attention_doctor_list_item_info = (TextView) v.findViewById(R.id.attention_doctor_list_item_info);
            holder.attention_doctor_list_item_attention = (TextView) v.findViewById(R.id.attention_doctor_list_item_attention);
            return holder;
        }
    }

    /**
     * Plain fields that createHolder fills; the holder constructor only passes the view to the
     * base holder.
     */
    public class AttentionDoctorListHolder extends ItemListFragment.Holder {
        CircleImageView attention_doctor_list_item_avatar;
        TextView attention_doctor_list_item_name;
        TextView attention_doctor_list_item_info;
        TextView attention_doctor_list_item_attention;

        public AttentionDoctorListHolder(View v) {
            super(v);
        }
    }

}
