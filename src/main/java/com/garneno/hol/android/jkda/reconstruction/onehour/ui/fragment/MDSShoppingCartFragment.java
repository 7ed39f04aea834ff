/*
 * Shows the one-hour delivery shopping cart inside a login-gated fragment and reloads it each time
 * the fragment resumes. Loading, quantity changes, deletes and select toggles each build a request
 * body from the account id plus optional coordinates. Each runs on the io scheduler and hands the
 * returned cart to setData on the main thread, which redraws the list, totals, submit button,
 * empty or error panel and the tab badge. The list adapter calls back into this fragment through
 * its listener interfaces for select-all, quantity and delete changes, and edit mode. Checkout
 * goes through prepareCart, which first removes purchase-limited and prescription items and only
 * opens the order screen when the server accepts the remaining selection.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCartRequest;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSubmitPrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCart;
import com.garneno.hol.android.jkda.fragments.JZTFragmentWithLogin;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.MDSGoodsOrderWriterActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.ShopCommonParentCartListAdapter;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 1小时达 购物车
 *
 */
public class MDSShoppingCartFragment extends JZTFragmentWithLogin implements View.OnClickListener, ShopCommonParentCartListAdapter.OnParentListener, ShopCommonParentCartListAdapter.OnParentClickListener, ShopCommonParentCartListAdapter.UpdataCartParentListener, ShopCommonParentCartListAdapter.EditCartParentListener {
    private TextView bt_order_button, tv_total_prices, tv_total_product, tv_total_product_msg1, tv_total_product_msg2, tv_refresh;
    private LinearLayout ll_refresh, rl_content;
    private MedicalListView swip_cart_list;

    /**
     * 显示出错误信息的
     */
    private TextView tv_msg;
    private ImageView iv_error;
    /**
     * Holds the handle of the most recently started request; each new request overwrites it, and
     * onDestroyView disposes whatever it holds then.
     */
    protected Disposable subscription;

    private ShopCommonParentCartListAdapter mdsShopCartListAdapter;
    private String accountId;
    private OneHourRXService mOneHourRXService = ApiService.oneHour;
    /**
     * Selected goods money from the last render that had a selection object, before activity
     * discounts; it is later passed to the order screen as MDS_TOTAL_PRICE.
     */
    private BigDecimal bigDecimal_temp;

    /**
     * True only after a render whose cart list was empty; tv_refresh then opens the shopping
     * screen instead of reloading the cart.
     */
    private Boolean isGoShopping = false;
    /**
     * Optional location read from the host intent; when null, every request body is sent without
     * latitude and longitude.
     */
    private LatLng latLng;


    //更新购物车数量
    private UpdataTabsCount mUpdataTabsCount;

    public void setmUpdataTabsCount(UpdataTabsCount mUpdataTabsCount) {
        this.mUpdataTabsCount = mUpdataTabsCount;
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.shopping_common_cart_activity;
    }

    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        // getParcelableExtra returns null when the intent has no "LATLNG" extra, which leaves
        // latLng null and coordinates out of all requests.
        latLng = (LatLng) getActivity().getIntent().getParcelableExtra("LATLNG");

        swip_cart_list = (MedicalListView) view.findViewById(R.id.swip_cart_list);
        bt_order_button = (TextView) view.findViewById(R.id.bt_order_button);
        bt_order_button.setOnClickListener(this);
        tv_total_prices = (TextView) view.findViewById(R.id.tv_total_prices);
        tv_total_product = (TextView) view.findViewById(R.id.tv_total_product);
        tv_total_product_msg1 = (TextView) view.findViewById(R.id.tv_total_product_msg1);
        tv_total_product_msg2 = (TextView) view.findViewById(R.id.tv_total_product_msg2);

        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        iv_error = (ImageView) view.findViewById(R.id.iv_error);

        rl_content = (LinearLayout) view.findViewById(R.id.rl_content);
        //默认空白数据状态
        rl_content.setVisibility(View.GONE);
        // Read once per view creation and reused in every request body this fragment builds.
        accountId = AccountUtils.getAccountId(getActivity());
    }


    @Override
    public void onResume() {
        // Reloading on every resume makes changes made on other screens, such as the order screen,
        // show up when the user comes back.
        super.onResume();
        //获取购物车数据
        getShopCartData();
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending request keeps its callbacks from touching views after they are
        // destroyed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_button:
                //准备下单
                prepareCart();
                break;
            case R.id.tv_refresh:
                // The same button serves two purposes: in empty-cart mode it leads to shopping,
                // otherwise it retries the load.
                if (isGoShopping) {
                    // When the application reports from-doctor type 1, only a toast is shown, and
                    // the event is neither logged nor is navigation started.
                    if (JztApplication.getInstance().getFromDoctorType() == 1) {
                        ToastUtil.show(getActivity(), "抱歉,此功能暂不支持代下单");
                        return;
                    }
                    //去逛逛
                    StatisticsEventDao.insert(StatisticsEventEnum.GOUYAO_YIXIAOSHI_CLICK, getActivity());
                    startActivity(ActionType.ONE_HOUR_SHOPPING.getValue(), null);
                    // The host activity is closed after the shopping screen is launched, so back
                    // navigation does not return to this empty cart.
                    getActivity().finish();
                } else {
                    //重试
                    getShopCartData();
                }
                break;
        }
    }

    @Override
    public void onClick(View v, Object message, Object obj) {
        // The adapter passes the cart id as message and the current selected state as obj, and the
        // flag is inverted before sending: obj true sends "0", and false sends "1".
        switch (v.getId()) {
            case R.id.rl_cbox_select_all:
                //全选与取消全选
                updateCartSelected((String) message, (Boolean) obj ? "0" : "1");
                break;
        }
    }


    /**
     * 设置购物车数据
     */
    private void setData(MDSGetCart4 mDSGetCart4) {
        // Each render starts in retry mode, so only the empty-list branch below switches the
        // button to go-shopping mode.
        isGoShopping = false;
        tv_refresh.setText("点我刷新");
        //先隐藏掉加载条
        hiddenProgressDialog();
        // There are three outcomes: a null response shows the retry panel, an empty list shows the
        // go-shopping panel, and a non-empty list shows the cart content.
        if (mDSGetCart4 != null) {
            List<MDSGetCart4DataObject> caList = mDSGetCart4.getData();
            if (caList != null && caList.size() > 0) {
                ll_refresh.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
                // The adapter is created once and then given new data, so the list view keeps the
                // same adapter across every refresh.
                if (mdsShopCartListAdapter == null) {
                    //设置Adapter
                    mdsShopCartListAdapter = new ShopCommonParentCartListAdapter(getActivity(), caList);
                    swip_cart_list.setAdapter(mdsShopCartListAdapter);
                } else {
                    mdsShopCartListAdapter.setData(caList);
                }
                // The tab badge shows the adapter's total goods count as a string.
                mUpdataTabsCount.mdsUpdataTabsCountListener(String.valueOf(mdsShopCartListAdapter.getAllGoodsCount()));
                //父类回调
                mdsShopCartListAdapter.setmOnParentListener(this);
                //父类item点击回调
                mdsShopCartListAdapter.setmOnParentClickListener(this);
                //父类更新购物车回调
                mdsShopCartListAdapter.setmUpdataCartParentListener(this);
                //父类编辑状态回调
                mdsShopCartListAdapter.setmEditCartParentListener(this);
                // A null selection object is shown as zero totals with a grey button; otherwise
                // the totals come from the server's selected goods money and its activity
                // discounts.
                MDSGetCart4DataObject mDSGetCart4DataObject = mdsShopCartListAdapter.getmDSGetCart4DataObject();
                BigDecimal all_discountAmount = new BigDecimal(0);
                if (mDSGetCart4DataObject != null) {
                    //更新商品商品总价
                    bigDecimal_temp = mDSGetCart4DataObject.getSelectedGoodsMoney();
                    //活动优惠
                    List<MDSGetCart4DataObjectList> listActivity = mDSGetCart4DataObject.getListActivity();
                    if (listActivity != null && listActivity.size() > 0) {
                        // All activity discounts are summed. For example, discounts of 10.00 and
                        // 5.50 give 15.50.
                        for (MDSGetCart4DataObjectList list : listActivity) {
                            //活动优惠之和
                            all_discountAmount = all_discountAmount.add(list.getDiscountAmount());
                        }
                    }
                    // The displayed price is selected money minus the discount sum. For example,
                    // 100.00 minus 15.50 shows "￥84.50", since BigDecimal keeps two decimal places
                    // here.
                    tv_total_prices.setText(String.valueOf("￥" + bigDecimal_temp.subtract(all_discountAmount)));
                    tv_total_product.setText(String.format(
                            getResources().getString(R.string.order_cart_total_count), mDSGetCart4DataObject.getSelectedGoodsCount()));
                    // The first message line shows the undiscounted selected money, and the second
                    // shows the summed discount.
                    tv_total_product_msg1.setText(String.format(
                            getResources().getString(R.string.order_cart_total_con_msg1), mDSGetCart4DataObject.getSelectedGoodsMoney()));
                    tv_total_product_msg2.setText(String.format(
                            getResources().getString(R.string.order_cart_total_con_msg2), all_discountAmount));
                    bt_order_button.setBackgroundColor(getResources().getColor(R.color.app_green));
                    bt_order_button.setClickable(true);
                } else {
                    tv_total_prices.setText(String.valueOf("￥" + 0));
                    tv_total_product.setText(String.format(
                            getResources().getString(R.string.order_cart_total_count), "0"));
                    tv_total_product_msg1.setText(String.format(
                            getResources().getString(R.string.order_cart_total_con_msg1), "0"));
                    tv_total_product_msg2.setText(String.format(
                            getResources().getString(R.string.order_cart_total_con_msg2), "0"));
                    bt_order_button.setBackgroundColor(getResources().getColor(R.color.app_grey_light));
                    bt_order_button.setClickable(false);
                }

                // This runs after the branch above, so the final button state depends only on the
                // adapter's edit flag: it is grey and not clickable while editing, and green and
                // clickable otherwise.
                setSubmitState(mdsShopCartListAdapter.isEdite());

            } else {
                isGoShopping = true;
                ll_refresh.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                //数据为空
                iv_error.setImageResource(R.drawable.wsj_2);
                tv_msg.setText(this.getResources().getString(R.string.shopping_cart_no_data));
                tv_refresh.setText("马上逛逛");
                // An empty cart resets the tab badge to "0".
                mUpdataTabsCount.mdsUpdataTabsCountListener("0");
            }

        } else {
            // A null response is treated like a failed load: it shows the retry panel and resets
            // the badge to "0".
            ll_refresh.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            //有点我刷新
            iv_error.setImageResource(R.drawable.wsj_1);
            tv_msg.setText("再试一次!");
            mUpdataTabsCount.mdsUpdataTabsCountListener("0");
        }
    }


    /**
     * 设置提交状态
     *
     * @param isEdite
     */
    private void setSubmitState(boolean isEdite) {
        // Edit mode disables checkout so that an order cannot start while quantities are being
        // edited.
        if (!isEdite) {
            bt_order_button.setBackgroundColor(getResources().getColor(R.color.app_green));
            bt_order_button.setClickable(true);
        } else {
            bt_order_button.setBackgroundColor(getResources().getColor(R.color.app_grey_light));
            bt_order_button.setClickable(false);
        }
    }

    public int dp2px(int dp) {
        // The dp value is converted with the screen's display metrics and truncated to int. For
        // example, at density 2.0, 8 dp gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /***********************
     * **************    获取购物车数据
     ***************************************/

    private void getShopCartData() {
        //判断网络
        if (!SystemUtil.checkNet(getActivity())) {
            // Without a network connection, no request is made; the retry panel is shown in retry
            // mode with a connection message.
            isGoShopping = false;
            tv_refresh.setText("点我刷新");
            ll_refresh.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            iv_error.setImageResource(R.drawable.wsj_3);
            tv_msg.setText("当前网络连接失败");
        } else {
            //加载条
            showProgressDialog();
            // The session request runs first, and its result feeds the cart request through
            // flatMap. subscribeOn(io) covers both calls, and only the final cart reaches setData
            // on the main thread.
            subscription =
                    //登录request
                    mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId, getActivity()))
                            //获取购物车数据
                            .flatMap(new Function<LoginByUserId, ObservableSource<MDSGetCart4>>() {
                                @Override
                                public Observable<MDSGetCart4> apply(LoginByUserId loginByUserId) {
                                    // The body map is built inside apply, so each load sends fresh
                                    // account parameters, with coordinates added only when latLng
                                    // is present.
                                    Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
                                    if (latLng != null) {
                                        bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                                        bodiesMap.put("longitude", String.valueOf(latLng.longitude));
                                    }
                                    // The cart request is authorized with the session id taken
                                    // from the login response, passed through the request headers.
                                    return mOneHourRXService.getMDSShopCart(OneHourMDSType.getHeaders(loginByUserId.getData().getSid()), bodiesMap);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<MDSGetCart4>() {
                                @Override
                                public void accept(MDSGetCart4 mDSGetCart4) {
                                    setData(mDSGetCart4);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // On failure of either request, the progress dialog is hidden
                                    // and the retry panel is shown; the content list stays hidden.
                                    hiddenProgressDialog();
                                    ll_refresh.setVisibility(View.VISIBLE);
                                    rl_content.setVisibility(View.GONE);
                                    //有点我刷新
                                    iv_error.setImageResource(R.drawable.wsj_1);
                                    tv_msg.setText("再试一次!");
                                }
                            });
        }

    }


    /***********************
     * **************    更新购物车 -- 数量
     ***************************************/

    public void updateProductToCart(String cartId, String goodsNum) {
        // When offline, only a toast is shown; no progress dialog opens and no request is sent.
        if (!SystemUtil.checkNet(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
            //参数：购物车id
            bodiesMap.put("cartId", cartId);
            //参数：商品数量
            bodiesMap.put("productNum", goodsNum);

            if (latLng != null) {
                bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                bodiesMap.put("longitude", String.valueOf(latLng.longitude));
            }
            // The server answers with the whole updated cart, which replaces the displayed state
            // through setData.
            final Observable<MDSGetCart4> observable = mOneHourRXService.updataMDSShopCart(bodiesMap);
            subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mDSGetCart4) {
                            setData(mDSGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On failure, the previously shown cart stays on screen unchanged, and
                            // only a retry toast appears.
                            hiddenProgressDialog();
                            ToastUtil.show(getActivity(), "再试一次!");
                        }
                    });
        }
    }


    /***********************
     * **************     购物车删除单个商品
     ***************************************/
    public void deleteOneProductCart(String cartId) {
        if (!SystemUtil.checkNet(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
            //参数：购物车id
            bodiesMap.put("cartId", cartId);
            if (latLng != null) {
                bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                bodiesMap.put("longitude", String.valueOf(latLng.longitude));
            }
            final Observable<MDSGetCart4> observable = mOneHourRXService.deleteMDSShopCart(bodiesMap);
            subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mDSGetCart4) {
                            setData(mDSGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(getActivity(), "再试一次!");
                        }
                    });
        }
    }


    /***********************
     * **************    更新购物车 -- 选中
     ***************************************/

    public void updateCartSelected(String cartId, String isSelect) {
        if (!SystemUtil.checkNet(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.common_network_error));
        } else {
            showProgressDialog();
            Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
            //参数：更新的商品id
            bodiesMap.put("cartIds", cartId);
            //参数：是否选中标记
            bodiesMap.put("isSelected", isSelect);


            if (latLng != null) {
                bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                bodiesMap.put("longitude", String.valueOf(latLng.longitude));
            }

            // The returned cart carries the new selection totals, which setData uses to recompute
            // the price and item count.
            final Observable<MDSGetCart4> observable = mOneHourRXService.UpdateCartSelected(bodiesMap);
            subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MDSGetCart4>() {
                        @Override
                        public void accept(MDSGetCart4 mDSGetCart4) {
                            setData(mDSGetCart4);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(getActivity(), "再试一次!");
                        }
                    });
        }
    }





    /***********************
     * **************    准备下单
     ***************************************/

    public void prepareCart() {
        if (!SystemUtil.checkNet(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.common_network_error));
        } else {
            //二次判断 是否选择有处方药 ，无限制的商品
            Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
            Gson gson = new Gson();
            MDSSubmitPrepareCart mdsSubmitPrepareCart = new MDSSubmitPrepareCart();

            MDSGetCart4DataObject mDSGetCart4DataObject = mdsShopCartListAdapter.getmDSGetCart4DataObject();
            // A null selection object means nothing is selected, so checkout stops here with a
            // toast.
            if (mDSGetCart4DataObject == null) {
                hiddenProgressDialog();
                ToastUtil.show(getActivity(), "您还未选中商品");
                return;
            }

            // Only the items the server reports as selected are checked and sent for checkout.
            List<MDSGetCart4DataObjectListCart> listCart_tmp = mDSGetCart4DataObject.getSelect_mdsSelectedShopCartList();
            List<MDSGetCart4DataObjectListCart> del_list_cart = new ArrayList<>();
            //判断限购和处方药
            if (listCart_tmp != null) {
                for (MDSGetCart4DataObjectListCart mDSGetCart4DataObjectListCart : listCart_tmp) {
                    String identification = mDSGetCart4DataObjectListCart.getIdentification();
                    //判断限购
                    if (Conv.NI(mDSGetCart4DataObjectListCart.getGoods_limit_id()) > 0) {
                        del_list_cart.add(mDSGetCart4DataObjectListCart);
                        continue;
                    }
                    //是否有处方药
                    if (!StringUtils.isEmpty(identification)) {
                        if (identification.equals("处方药")) {
                            del_list_cart.add(mDSGetCart4DataObjectListCart);
                        }
                    }
                }
            }
            //剔除限购和处方药
            if (del_list_cart.size() > 0) {
                ToastUtil.show(getActivity(), "部分药品为限购药品，如有疑问请联系客服");
                showProgressDialog();
                //剔除商品
                bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < del_list_cart.size(); i++) {
                    MDSGetCart4DataObjectListCart mDSGetCart4DataObjectListCart = del_list_cart.get(i);
                    String cartId = mDSGetCart4DataObjectListCart.getCartId();
                    list.add(cartId);
                }
                // The flagged cart ids are sent as a JSON string array. For example, ids 12 and 34
                // become ["12","34"].
                String cartId_allList = new Gson().toJson(list, new TypeToken<List<String>>() {
                }.getType());
                bodiesMap.put("cartIds", cartId_allList);
                if (latLng != null) {
                    bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                    bodiesMap.put("longitude", String.valueOf(latLng.longitude));
                }
                final Observable<MDSGetCart4> observableAll = mOneHourRXService.batchDeleteCart(bodiesMap);
                observableAll.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MDSGetCart4>() {
                            @Override
                            public void accept(MDSGetCart4 mdsGetCart4) {
                                // The new cart is rendered only when handleMDSResult accepts the
                                // response; otherwise only the progress dialog is closed.
                                if (OneHourMDSType.handleMDSResult(mdsGetCart4)) {
                                    setData(mdsGetCart4);
                                }else{
                                    hiddenProgressDialog();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                hiddenProgressDialog();
                                ToastUtil.show(getActivity(), "再试一次!");
                            }
                        });
                // Returning here keeps the pre-removal selection from being submitted in the same
                // tap.
                return;
            }
            List<MDSGetCart4DataObjectListCartRequest> listCart = new ArrayList<>();
            if (listCart_tmp == null) {
                ToastUtil.show(getActivity(), "您还未选中商品");
                return;
            }
            // Each selected item becomes a request entry holding its cart id, product id, quantity
            // and purchase flag.
            for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : listCart_tmp) {
                listCart.add(new MDSGetCart4DataObjectListCartRequest(mdsGetCart4DataObjectListCart.getCartId(), mdsGetCart4DataObjectListCart.getProductId(), mdsGetCart4DataObjectListCart.getProductNum(), mdsGetCart4DataObjectListCart.getIsPurchase()));
            }
            // The pharmacy id and the request list are serialized together as the cartJson
            // parameter.
            mdsSubmitPrepareCart.setPharmacyId(mdsShopCartListAdapter.getmDSGetCart4DataObject().getPharmacyId());
            mdsSubmitPrepareCart.setListCartRequests(listCart);
            bodiesMap = OneHourMDSType.getBodies(accountId, getActivity());
            //参数：购物车数据
            String dataObjectList = gson.toJson(mdsSubmitPrepareCart);
            bodiesMap.put("cartJson", dataObjectList);


            if (latLng != null) {
                bodiesMap.put("latitude", String.valueOf(latLng.latitude));
                bodiesMap.put("longitude", String.valueOf(latLng.longitude));
            }
            showProgressDialog();
            // The prepare result is routed to setPrepareCartData instead of setData, because it
            // decides navigation and does not redraw the cart.
            final Observable<PrepareCart> observable = mOneHourRXService.PrepareCart(bodiesMap);
            subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PrepareCart>() {
                        @Override
                        public void accept(PrepareCart mPrepareCart) {
                            setPrepareCartData(mPrepareCart);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            hiddenProgressDialog();
                            ToastUtil.show(getActivity(), "再试一次!");
                        }
                    });
        }
    }

    private void setPrepareCartData(PrepareCart mPrepareCart) {
        // The progress dialog is closed before any branch, so it is hidden whatever the status is.
        hiddenProgressDialog();
        if (mPrepareCart != null) {
            // Only status 0 opens the order screen; any other status falls through to a toast.
            switch (mPrepareCart.getStatus()) {
                case 0:
                    //去下单
                    goOderConfirmActivity(mPrepareCart);
                    return;
                default:
                    break;
            }
        } else {
            ToastUtil.show(getActivity(), "再试一次!");
            return;
        }
        // For a non-zero status, the server's message is shown, or the retry text when the message
        // is empty.
        ToastUtil.show(getActivity(), StringUtils.isEmpty(mPrepareCart.getMsg()) ? "再试一次!" : mPrepareCart.getMsg());

    }


    /**
     * Intent extra key under which the prepare result is passed to the order screen.
     */
    public static final String PREPARECART = "PREPARECART";
    /**
     * 活动标示图
     */
    public static final String ACTIVITYLABELIMG = "ACTIVITYLABELIMG";
    /**
     * 一小时医药，购物车挑选的总金额
     */
    public static final String MDS_TOTAL_PRICE = "MDS_TOTAL_PRICE";

    private void goOderConfirmActivity(PrepareCart mPrepareCart) {
        // The order screen receives the prepare result, the undiscounted selected money, the
        // adapter's activity label image (or "" when there is no adapter), the location, and the
        // value 2 under the order activity's class name key.
        Intent intent = new Intent(getActivity(), MDSGoodsOrderWriterActivity.class);
        intent.putExtra(PREPARECART, mPrepareCart);
        intent.putExtra(MDS_TOTAL_PRICE, bigDecimal_temp);
        intent.putExtra(ACTIVITYLABELIMG, mdsShopCartListAdapter == null ? "" : mdsShopCartListAdapter.getActivitylabelimg());
        intent.putExtra("LATLNG", latLng);
        //传递标识到下个页面
        intent.putExtra(MDSGoodsOrderWriterActivity.class.getName(), 2);
        startActivity(intent);
    }

    /**
     * 全选 回调
     *
     * @param cartId
     * @param isSeleted
     */
    @Override
    public void onParentReply(String cartId, String isSeleted) {
        //全选中
        updateCartSelected(cartId, isSeleted);
    }


    /**
     * 更新数量和删除商品回调
     *
     * @param v             id
     * @param cartId        购物车id
     * @param changeAllSize 更新数量值
     */
    @Override
    public void onUpdataCartParentListener(View v, Object cartId, Object changeAllSize) {
        // The decrement, typed-value and increment views all send the adapter's new absolute count
        // through the same update call, while the product delete view removes the whole line
        // instead.
        switch (v.getId()) {
            case R.id.tv_cart_delete:
                //删除数量
                updateProductToCart((String) cartId, (String) changeAllSize);
                break;
            case R.id.et_cart_num_value:
                //更新数量
                updateProductToCart((String) cartId, (String) changeAllSize);
                break;
            case R.id.tv_cart_add:
                //增加数量
                updateProductToCart((String) cartId, (String) changeAllSize);
                break;
            case R.id.tv_delete_product:
                //删除商品
                deleteOneProductCart((String) cartId);
                break;
        }
    }

    @Override
    public void onEditCartParentListener(boolean isEdite) {
        // The adapter reports edit-mode changes here, so the button state follows edit mode
        // between network refreshes.
        setSubmitState(isEdite);
    }


    /**
     * 接口，，更新 购物车TAB数量
     */
    public interface UpdataTabsCount {
        /**
         * The host receives the cart goods count as a string; it receives "0" when the cart is
         * empty or the response is null.
         */
        void mdsUpdataTabsCountListener(String goodsCount);
    }
}
