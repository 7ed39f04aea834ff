/*
 * Shows one pharmacy's goods as a paged, pull-to-refresh list with a keyword search box. Each page
 * is loaded through a two-step RxJava chain that first fetches a session id and then requests the
 * goods list. Initial view setup, the keyboard search key, the search icon, pull-down, pull-up and
 * the retry text each set loadMore and page and then call getListsData, whose result flows through
 * setData into setAdapter. Only one request is kept alive: each new call disposes the previous
 * subscription, and onDestroy disposes the last one. The pharmacy and coordinates come from the
 * hosting OneHourShopsListActivity, while the selected address is read from the static
 * OneHourShopsActivity.sOneHourAddress, which this fragment also saves to and restores from
 * instance state.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.Pagination;
import com.garneno.hol.android.jkda.data.bean.onehour.Pharmacy;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGood;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGoodsListByKeyword;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.MDSGoodsDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsListActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.OneHourShopsListAdapter;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.PullToRefreshBase;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OneHourShopsListFragment extends JZTBaseFragment implements View.OnClickListener {
    /**
     * Intent extra keys under which a tapped row's goods id, pharmacy id and coordinates are
     * passed to MDSGoodsDetailsActivity.
     */
    public static final String GOODSID = "GOODSID";
    public static final String PHARMACYID = "PHARMACYID";
    public static final String LATLNG = "LATLNG";
    /**
     * Expanded search bar holding et_search; it is made visible when the collapsed bar
     * ll_search_hide_layout is tapped.
     */
    @BindView(R.id.ll_search_value_layout)
    LinearLayout ll_search_value_layout;
    @BindView(R.id.ll_search_hide_layout)
    LinearLayout ll_search_hide_layout;
    @BindView(R.id.iv_search_image_view)
    ImageView iv_search_image_view;
    @BindView(R.id.et_search)
    EditTextWithDelete et_search;
    @BindView(R.id.lv_mds_shops_list)
    PullToRefreshListView lv_mds_shops_list;
    /**
     * Error or empty panel holding tv_msg, iv_error and the tv_refresh retry text. Every path that
     * shows this panel hides rl_content, and every path that shows rl_content hides this panel.
     */
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.iv_error)
    ImageView iv_error;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    private OneHourShopsListAdapter oneHourShopsListAdapter;
    private Pharmacy pharmacy;
    /**
     * Rows shown by the list; passed to the adapter when it is created and again on every later
     * update, so appending here is how new pages reach the screen.
     */
    private List<ShopGood> goodsList = new ArrayList<>();
    /**
     * Request currently in flight. It is replaced on each getListsData call after the old one is
     * disposed.
     */
    protected Disposable subscription;
    /**
     * True only while a pull-up is loading the next page; setAdapter then appends instead of
     * replacing rows, and an empty page gives a toast instead of the empty panel.
     */
    private boolean loadMore = false;
    /**
     * Number of the last page asked for, starting at 1; every fresh load resets it to 1.
     */
    private int page = 1;
    /**
     * Paging totals from the last successful response; while it is null, a pull-up sends no
     * request.
     */
    private Pagination pagination;
    private OneHourShopsListActivity oneHourShopsListActivity;
    private LatLng latLng;
    private String accountId;
    private OneHourAddress oneHourAddress;

    @Override
    protected int getContentViewResId() {
        return R.layout.one_hour_shops_list_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On recreation, the saved address is put back into the static field only if that field is
        // null, so an existing value wins over the saved one.
        if (savedInstanceState != null) {
            //恢复已保存的地址
            OneHourAddress oneHourAddress = (OneHourAddress) savedInstanceState.getSerializable("sOneHourAddress");
            if (oneHourAddress != null) {
                if (OneHourShopsActivity.sOneHourAddress == null) {
                    OneHourShopsActivity.sOneHourAddress = oneHourAddress;
                }
            }

        }
        // The host must be a OneHourShopsListActivity, or this cast throws. latLng and pharmacy
        // are captured once here and reused for every request and every detail screen.
        oneHourShopsListActivity = (OneHourShopsListActivity) getActivity();
        latLng = oneHourShopsListActivity.getLatLng();
        pharmacy = oneHourShopsListActivity.getPharmacy();
        super.onCreate(savedInstanceState);
    }

    /**
     * 描述：保存页面
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The static address is saved rather than a field of this fragment, so onCreate can
        // restore it when the static field has been cleared.
        outState.putSerializable("sOneHourAddress", OneHourShopsActivity.sOneHourAddress);
    }

    @Override
    protected void initWithView(View view) {
        tv_refresh.setOnClickListener(this);
        ll_search_hide_layout.setOnClickListener(this);
        iv_search_image_view.setOnClickListener(this);
        // The keyboard search key starts a fresh search from page 1 when the box is not empty. It
        // returns true for IME_ACTION_SEARCH even on empty input, marking the action as consumed.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isEmpty(v.getText().toString())) {
                        loadMore = false;
                        page = 1;
                        getListsData("1");
                    } else {
                        ToastUtil.show(getContext(), "搜索条件不能为空!");
                    }
                    flag = true;
                }
                return flag;
            }
        });
        lv_mds_shops_list.setPullLoadEnabled(true);
        lv_mds_shops_list.setScrollLoadEnabled(false);
        lv_mds_shops_list.setLastUpdatedLabel(new Date().toLocaleString());
        lv_mds_shops_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = false;
                page = 1;
                getListsData("1");
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the bound check. For example, with totalPage 3
                // and page 3, page becomes 4, no request is sent, and both spinners are closed
                // here because no response will close them.
                loadMore = true;
                if (pagination != null) {
                    ++page;
                    if (page <= pagination.getTotalPage()) {
                        getListsData(String.valueOf(page));
                    } else {
                        ToastUtil.show(getActivity(), "无更多数据,已加载完毕");
                        lv_mds_shops_list.onPullUpRefreshComplete();
                        lv_mds_shops_list.onPullDownRefreshComplete();
                        lv_mds_shops_list.setLastUpdatedLabel(new Date().toLocaleString());
                    }
                }
            }
        });
        lv_mds_shops_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped goods, passing along the location
                // captured in onCreate.
                ShopGood shopGood = oneHourShopsListAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MDSGoodsDetailsActivity.class);
                intent.putExtra(GOODSID, shopGood.getGoodsId());
                intent.putExtra(PHARMACYID, shopGood.getPharmacyId());
                intent.putExtra(LATLNG, latLng);
                startActivity(intent);
            }
        });
        // The account id is read once and used in both the session request and the list request;
        // the first page loads as soon as the views are bound.
        accountId = AccountUtils.getAccountId(getActivity());
        loadMore = false;
        page = 1;
        getListsData(String.valueOf(page));
    }

    /**
     * 描述：加载列表数据
     *
     * @param page 页码
     */
    private void getListsData(final String page) {
        // A statistics event is recorded on every call, including refreshes and next-page loads,
        // before the network check.
        StatisticsEventDao.insert(StatisticsEventEnum.YIXIAOSHIGOUYAO_SOUSUO_CLICK, getActivity());
        // Offline: show the error panel with the network message and send no request.
        if (!SystemUtil.checkNet(getContext())) {
            ll_refresh.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            iv_error.setBackgroundResource(R.drawable.wsj_3);
            tv_msg.setText("当前网络连接失败");
        } else {
            oneHourShopsListActivity.showProgressDialog();
            // An unfinished earlier request is disposed so that only the newest one updates the
            // list; for example, a search started while page 2 is loading drops page 2's result.
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
            // Step one fetches a session, and its sid goes into the body of the second request, so
            // the list call only starts once the session call emits. Both calls run on the io
            // scheduler, and results are delivered on the main thread.
            subscription = mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity())).flatMap(new Function<LoginByUserId, ObservableSource<ShopGoodsListByKeyword>>() {
                @Override
                public Observable<ShopGoodsListByKeyword> apply(LoginByUserId loginByUserId) {
                    Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
                    bodiesMap.put("sid", loginByUserId.getData().getSid());
                    bodiesMap.put("pharmacyId", String.valueOf(pharmacy.getPharmacyId()));
                    // The address is read at request time, so a change to the static field applies
                    // from the next page load on. selLongitude and selLatitude are sent only when
                    // an address is set, and longitude and latitude only when the host supplied a
                    // location.
                    oneHourAddress = OneHourShopsActivity.sOneHourAddress;
                    if (oneHourAddress != null) {
                        bodiesMap.put("selLongitude", Double.toString(oneHourAddress.getGdXcoord()));
                        bodiesMap.put("selLatitude", Double.toString(oneHourAddress.getGdYcoord()));
                    }
                    if (latLng != null) {
                        bodiesMap.put("longitude", Double.toString(latLng.longitude));
                        bodiesMap.put("latitude", Double.toString(latLng.latitude));
                    }
                    bodiesMap.put("type", "1");
                    // cid is added only for an empty keyword, while searchGoodsBrief is always
                    // sent, empty or not.
                    if (StringUtils.isEmpty(et_search.getText().toString())) {
                        bodiesMap.put("cid", "-1");
                    }
                    // This is the method parameter, which shadows the page field.
                    bodiesMap.put("page", page);
                    bodiesMap.put("searchGoodsBrief", et_search.getText().toString());
                    bodiesMap.put("platformType", "0");
                    return mOneHourRXService.getShopGoodsListByKeyword(bodiesMap);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShopGoodsListByKeyword>() {
                @Override
                public void accept(@NonNull ShopGoodsListByKeyword shopGoodsListByKeyword) throws Exception {
                    // Both refresh indicators are closed whichever gesture started the load.
                    oneHourShopsListActivity.hiddenProgressDialog();
                    lv_mds_shops_list.onPullUpRefreshComplete();
                    lv_mds_shops_list.onPullDownRefreshComplete();
                    lv_mds_shops_list.setLastUpdatedLabel(new Date().toLocaleString());
                    setData(shopGoodsListByKeyword);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // A failure in either step lands here and swaps the list for the retry panel,
                    // even during a pull-up; tapping tv_refresh then reloads page 1.
                    oneHourShopsListActivity.hiddenProgressDialog();
                    lv_mds_shops_list.onPullUpRefreshComplete();
                    lv_mds_shops_list.onPullDownRefreshComplete();
                    lv_mds_shops_list.setLastUpdatedLabel(new Date().toLocaleString());
                    ll_refresh.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                    iv_error.setBackgroundResource(R.drawable.wsj_1);
                    tv_msg.setText("再试一次哦!");
                }
            });
        }
    }

    /**
     * 描述：设置数据
     *
     * @param shopGoodsListByKeyword
     */
    private void setData(ShopGoodsListByKeyword shopGoodsListByKeyword) {
        if (shopGoodsListByKeyword != null) {
            // Only status 0 counts as success. Any other status shows the server's message in the
            // error panel, and a null response changes nothing on screen.
            switch (ConvUtil.NI(shopGoodsListByKeyword.getStatus())) {
                case 0:
                    // Pagination is updated only on success, so a failed load keeps the previous
                    // totals.
                    pagination = shopGoodsListByKeyword.getPagination();
                    setAdapter(shopGoodsListByKeyword.getData().getGoodsList());
                    break;

                default:
                    ll_refresh.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                    iv_error.setBackgroundResource(R.drawable.wsj_1);
                    tv_msg.setText(shopGoodsListByKeyword.getMsg());
                    break;
            }
        }
    }

    /**
     * 描述：设置适配器
     *
     * @param goodsList
     */
    private void setAdapter(List<ShopGood> goodsList) {
        // Empty page: a fresh load replaces the list with the empty panel, while a pull-up shows
        // only a toast and keeps the rows already loaded.
        if (goodsList == null || goodsList.size() == 0) {
            if (!loadMore) {
                ll_refresh.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                iv_error.setBackgroundResource(R.drawable.wsj_1);
                tv_msg.setText("暂无数据哦!");
            } else {
                ToastUtil.show(getActivity(), "无更多数据,已加载完毕");
            }
        } else {
            ll_refresh.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            // A fresh load replaces the rows and a pull-up appends them; for example, pages of 10
            // give 10 rows, then 20 after the first pull-up.
            if (!loadMore) {
                this.goodsList.clear();
            }
            this.goodsList.addAll(goodsList);
            // The adapter is created and attached only once; later loads hand it the same list
            // instance through setGoodsList.
            if (oneHourShopsListAdapter == null) {
                oneHourShopsListAdapter = new OneHourShopsListAdapter(getContext(), this.goodsList);
                lv_mds_shops_list.getRefreshableView().setAdapter(oneHourShopsListAdapter);
            } else {
                oneHourShopsListAdapter.setGoodsList(this.goodsList);
            }
        }
    }

    /**
     * 描述：点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                loadMore = false;
                page = 1;
                getListsData(String.valueOf(page));
                break;
            // The search icon behaves like the keyboard search key: a fresh page-1 search, or a
            // toast when the box is empty.
            case R.id.iv_search_image_view:
                if (!StringUtils.isEmpty(et_search.getText().toString())) {
                    loadMore = false;
                    page = 1;
                    getListsData(String.valueOf(page));
                } else {
                    ToastUtil.show(getContext(), "搜索条件不能为空!");
                }
                break;
            // Swaps the collapsed search bar for the expanded one and opens the keyboard on
            // et_search.
            case R.id.ll_search_hide_layout:
                ll_search_hide_layout.setVisibility(View.GONE);
                ll_search_value_layout.setVisibility(View.VISIBLE);
                showKeyBoard(et_search);
                break;
            default:
                break;

        }
    }

    /**
     * 软键盘弹出
     *
     * @param editText
     */
    public void showKeyBoard(EditText editText) {
        // The field is made focusable and focused first, and only then is the input method asked
        // to show for it.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 描述：销毁页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last subscription needs disposing, because getListsData already disposes each
        // older one; after this, no result or error callback runs for this fragment.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
