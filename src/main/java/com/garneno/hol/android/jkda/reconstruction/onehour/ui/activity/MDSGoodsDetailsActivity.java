/*
 * Shows one product for the goods id and pharmacy id taken from the launching intent, split across
 * two fragments in a vertical pager. `init` wires the views and the pager, reads the extras and
 * calls `getGoodsDetail`. That method checks the network, requests the details for `setData`, and
 * starts `fetchCartNum`. `fetchCartNum` gets a session id, loads the cart, sums the quantities
 * held for this pharmacy and shows the total as a bubble; each later resume refreshes it. Adding
 * to the cart is refused for restricted items, and a successful add raises the local count and
 * plays a short animation. The shared static `OneHourShopsActivity.sOneHourAddress` is saved and
 * restored across instance-state recreation.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfomationForT;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfomationForTData;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSAddShopCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSAddShopCartObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSGoodsDetailPagerAdapter;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.MDSGoodsDetailOneFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.MDSGoodsDetailTwoFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class MDSGoodsDetailsActivity extends JZTActivityWithLogin
  implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener{

  private TopBar topBar;
  private VerticalViewPager viewpager;
  private List<Fragment> fragments;
  private MDSGoodsDetailOneFragment mdsGoodsDetailFragmentOne;
  private MDSGoodsDetailTwoFragment mdsGoodsDetailFragmentTwo;
  private MDSGoodsDetailPagerAdapter mdsGoodsDetailPagerAdapter;

  private TextView tv_shop_cart;  // 底部视图(加入购物车)
  private LinearLayout ll_refresh;  // 刷新/错误视图
  private TextView tv_refresh;  // 刷新/错误视图-刷新按钮
  private TextView tv_msg;  // 刷新/错误视图-刷新信息
  private ImageView iv_error;  // 刷新/错误视图-刷新图片
  private RelativeLayout rl_content;  // 内容视图
  private LinearLayout ll_kefu;  // 底部视图(咨询)

  private TextView tv_stay_shipments_status;  // 底部视图(购物车视图)

  /**
   * One shared service instance handles the detail, session, cart and add-to-cart requests below.
   */
  private OneHourRXService mOneHourRXService = ApiService.oneHour;

  private String goodsId; // 药品ID
  private String pharmacyId; // 药店ID
  private LatLng latLng; // 经纬度
  private String accountId;

  private GoodInfomationForTData goodInfomationForTData;
  /**
   * Gates the toolbar cart button. Each load resets it to false, and only a status-0 detail
   * response sets it back to true.
   */
  private boolean canClickCart = false;

  private ImageView mAnimImageView;  // 动画View
  private Animation mAnimation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The static address is restored before `super.onCreate` runs, and only when it is still null,
    // so a value already present in the process is kept.
    if(savedInstanceState != null){
      OneHourAddress oneHourAddress = (OneHourAddress) savedInstanceState.getSerializable("sOneHourAddress");
      if(oneHourAddress != null && OneHourShopsActivity.sOneHourAddress == null)
        OneHourShopsActivity.sOneHourAddress = oneHourAddress;
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the static address in the bundle so `onCreate` can put it back if the process is
    // recreated.
    outState.putSerializable("sOneHourAddress", OneHourShopsActivity.sOneHourAddress);
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.mds_goods_details_activity;
  }

  @Override
  protected void init() {
    // May be null. Every request below adds coordinates only when it is present.
    latLng = getIntent().getParcelableExtra("LATLNG");

    topBar = (TopBar) findViewById(R.id.common_search_topbar);
    topBar.setVisibility(View.VISIBLE);
    topBar.setTitleAndLeftButton("商品详情",R.drawable.back,this);
    topBar.setRightButton(R.drawable.jksc_spxq_gwc,this);
    topBar.getmRightBtn().setText("购物车");

    viewpager= (VerticalViewPager) findViewById(R.id.viewpager);
    tv_shop_cart= (TextView) findViewById(R.id.tv_shop_cart);
    tv_shop_cart.setOnClickListener(this);
    ll_refresh= (LinearLayout) findViewById(R.id.ll_refresh);
    tv_refresh= (TextView) findViewById(R.id.tv_refresh);
    tv_refresh.setOnClickListener(this);
    tv_msg= (TextView) findViewById(R.id.tv_msg);
    iv_error= (ImageView) findViewById(R.id.iv_error);
    rl_content= (RelativeLayout) findViewById(R.id.rl_content);
    ll_kefu= (LinearLayout) findViewById(R.id.ll_kefu);
    ll_kefu.setOnClickListener(this);
    tv_stay_shipments_status= (TextView) findViewById(R.id.tv_stay_shipments_status);
    mAnimImageView = (ImageView) findViewById(R.id.cart_anim_icon);
    setAnimations();

    fragments = new ArrayList<>();
    mdsGoodsDetailFragmentOne = new MDSGoodsDetailOneFragment();
    mdsGoodsDetailFragmentTwo = new MDSGoodsDetailTwoFragment();
    fragments.add(mdsGoodsDetailFragmentOne);
    fragments.add(mdsGoodsDetailFragmentTwo);
    // The order in the list fixes the order of the pages: the summary fragment first, then the
    // info fragment.
    mdsGoodsDetailPagerAdapter = new MDSGoodsDetailPagerAdapter(getSupportFragmentManager(),this,fragments);
    viewpager.setAdapter(mdsGoodsDetailPagerAdapter);


    accountId = AccountUtils.getAccountId(this);
    goodsId = getIntent().getStringExtra("GOODSID");
    pharmacyId = getIntent().getStringExtra("PHARMACYID");

    // This runs as the last step because it needs `accountId`, `goodsId` and `pharmacyId` read
    // just above.
    getGoodsDetail();
  }

  private void getGoodsDetail(){
    // Cleared first so the cart button stays inert while a reload is pending or after it fails.
    canClickCart = false;
    // Without a network no request is sent: the error panel replaces the content, and the cart
    // count is not fetched either.
    if(!SystemUtil.checkNet(this)){
      ll_refresh.setVisibility(View.VISIBLE);
      rl_content.setVisibility(View.INVISIBLE);
      iv_error.setBackgroundResource(R.drawable.wsj_3);
      tv_msg.setText("当前网络连接失败");
    }
    else {
      showProgressDialog();
      Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, this);
      bodiesMap.put("goodsId", goodsId);
      bodiesMap.put("pharmacyId", pharmacyId);
      // Coordinates go under both the short `lat`/`lon` keys and the long `latitude`/`longitude`
      // keys.
      if(latLng != null){
        bodiesMap.put("lat", String.valueOf(latLng.latitude));
        bodiesMap.put("lon", String.valueOf(latLng.longitude));
        bodiesMap.put("latitude", String.valueOf(latLng.latitude));
        bodiesMap.put("longitude", String.valueOf(latLng.longitude));
      }
      Observable<GoodInfomationForT> observable = mOneHourRXService.getGoodInfomationForT(bodiesMap);
      // Work runs on the io scheduler and results are delivered on the main thread.
      // `bindUntilEvent(DESTROY)` disposes the subscription when the activity is destroyed, so
      // callbacks no longer touch the views after that.
      observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose(this.<GoodInfomationForT>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<GoodInfomationForT>() {
          @Override
          public void accept(GoodInfomationForT goodInfomationForT) {
            setData(goodInfomationForT);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
            // A failed request shows a different error image and a fixed retry message, unlike the
            // no-network case above.
            hiddenProgressDialog();
            ll_refresh.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.INVISIBLE);
            iv_error.setBackgroundResource(R.drawable.wsj_1);
            tv_msg.setText("再试一次!");
          }
        });
      // Sent in parallel with the detail request; neither waits for the other.
      fetchCartNum();
    }
  }

  /**
   * Skips the first `onResume`, since the first count comes from `getGoodsDetail`. Later resumes,
   * for example after returning from the cart screen, refetch the count.
   */
  private boolean isFirstTime = true;
  @Override
  protected void onResume() {
    super.onResume();
    if (isFirstTime) {
      isFirstTime = false;
    } else {
      fetchCartNum();
    }
  }

  private void fetchCartNum() {
    // Two chained calls: the first returns a session whose sid becomes a header of the cart
    // request issued inside `flatMap`. An error in either call goes to the empty handler, so the
    // bubble keeps its last value.
    mOneHourRXService.getSessionId(OneHourMDSType.getSessionIdParams(accountId,this))
        .flatMap(new Function<LoginByUserId, ObservableSource<MDSGetCart4>>() {
          @Override
          public Observable<MDSGetCart4> apply(LoginByUserId loginByUserId) {
            Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, MDSGoodsDetailsActivity.this);
            if(latLng != null){
              bodiesMap.put("latitude", String.valueOf(latLng.latitude));
              bodiesMap.put("longitude", String.valueOf(latLng.longitude));
            }
            return mOneHourRXService.getMDSShopCart(OneHourMDSType.getHeaders(loginByUserId.getData().getSid()),
                bodiesMap);
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .compose(this.<MDSGetCart4>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<MDSGetCart4>() {
          @Override
          public void accept(MDSGetCart4 mdsGetCart4) {
            getCartNum(mdsGetCart4);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable throwable) throws Exception {
          }
        });
  }

  /**
   * Sums `productNum` over every cart line of every activity group that belongs to the current
   * pharmacy. For example, with pharmacy P1 holding lines of 2 and 3 and another pharmacy holding
   * 4, the total is 5. A null response or an empty data list leaves `mCartNum` and the bubble
   * unchanged.
   */
  private void getCartNum(MDSGetCart4 mdsGetCart4){
    if(mdsGetCart4 != null){
      List<MDSGetCart4DataObject> data = mdsGetCart4.getData();
      if(data != null && data.size() > 0){
        int allGoodsCount = 0;
        if (data != null) {
          for (MDSGetCart4DataObject mMDSGetCart4DataObject : data) {
            // Entries of other pharmacies, and entries with an empty pharmacy id, add nothing.
            if (!StringUtils.isEmpty(mMDSGetCart4DataObject.getPharmacyId()) && mMDSGetCart4DataObject.getPharmacyId().equals(pharmacyId)) {
              List<MDSGetCart4DataObjectList> mlist = mMDSGetCart4DataObject.getListActivity();
              if (mlist != null && mlist.size() > 0) {
                for (MDSGetCart4DataObjectList mMDSGetCart4DataObjectList : mlist) {
                  List<MDSGetCart4DataObjectListCart> mlistCart = mMDSGetCart4DataObjectList.getListCart();
                  if (mlistCart != null && mlistCart.size() > 0) {
                    for (MDSGetCart4DataObjectListCart mMDSGetCart4DataObjectListCart : mlistCart) {
                      allGoodsCount += Conv.NI(mMDSGetCart4DataObjectListCart.getProductNum());
                    }
                  }
                }
              }
            }
          }
        }
        mCartNum = allGoodsCount;
        setBubbleNum();
      }
    }
  }

  /**
   * The count shown in the bubble. `getCartNum` overwrites it with the server total, and a
   * successful add raises it by one locally.
   */
  private int mCartNum;
  private void setBubbleNum() {
    if (mCartNum > 0) {
      tv_stay_shipments_status.setVisibility(View.VISIBLE);
      // For example, a count of 5 shows "X5"; zero or a negative count hides the bubble instead.
      tv_stay_shipments_status.setText("X"+mCartNum);
    } else {
      tv_stay_shipments_status.setVisibility(View.GONE);
    }
  }

  private void setData(GoodInfomationForT goodInfomationForT){
    // The dialog is hidden here because the success consumer only forwards to this method.
    hiddenProgressDialog();
    if(goodInfomationForT != null){
      // Status is read through `ConvUtil.NI`; only 0 counts as success, and any other value shows
      // the server's message in the error panel.
      switch (ConvUtil.NI(goodInfomationForT.getStatus())){
        case 0:
          canClickCart = true;
          ll_refresh.setVisibility(View.GONE);
          rl_content.setVisibility(View.VISIBLE);
          goodInfomationForTData = goodInfomationForT.getData();
          mdsGoodsDetailFragmentOne.setData(goodInfomationForTData);
          // The first fragment receives the whole data object and the second only its `info` part.
          mdsGoodsDetailFragmentTwo.setData(goodInfomationForTData.getInfo());
          break;
        default:
          ll_refresh.setVisibility(View.VISIBLE);
          rl_content.setVisibility(View.INVISIBLE);
          iv_error.setBackgroundResource(R.drawable.wsj_1);
          tv_msg.setText(goodInfomationForT.getMsg());
          break;
      }
    }
    else{
      ll_refresh.setVisibility(View.VISIBLE);
      rl_content.setVisibility(View.INVISIBLE);
      iv_error.setBackgroundResource(R.drawable.wsj_1);
      tv_msg.setText("再试一次!");
    }
  }

  @Override
  public void onLeftButtonClick() {
    finish();
  }

  @Override
  public void onRightButtonClick() {
    // Taps are ignored until a detail load succeeds.
    if(canClickCart)
      goShopCart();
  }

  private void addShopCart(){
    if (!SystemUtil.checkNet(this)){
      ToastUtil.show(this,getString(R.string.common_network_error));
    }
    else{
      // 处方药及限购药品不可加入购物车
      boolean isOutOfCart = false;

      // Any one of three conditions refuses the item: the prescription flag equals 1, a non-empty
      // `goodsLimits` list, or an identification equal to the prescription label.
      if(goodInfomationForTData.getIsPrescription() == 1)
        isOutOfCart = true;
      else{
        if(goodInfomationForTData.getGoodsLimits() != null && goodInfomationForTData.getGoodsLimits().size() > 0)
          isOutOfCart = true;
        if(!StringUtils.isEmpty(goodInfomationForTData.getIdentification()) && goodInfomationForTData.getIdentification().equals("处方药"))
          isOutOfCart = true;
      }

      if(isOutOfCart == true)
        ToastUtil.show(this, "当前药品限购,不能加入购物车");
      else{
        showProgressDialog();
        // The body carries `cartJson`: a one-element list for this pharmacy, holding one cart line
        // with quantity "1" for this product and member.
        Map<String, String> bodiesMap = OneHourMDSType.getBodies(accountId, this);
        Gson gson = new Gson();
        List<MDSAddShopCart> mdsAddShopCartList = new ArrayList<>();
        MDSAddShopCart mdsAddShopCart = new MDSAddShopCart();
        mdsAddShopCart.setPharmacyId(goodInfomationForTData.getPharmacy().getPharmacyId()+"");
        List<MDSAddShopCartObject> listCart = new ArrayList<>();
        MDSAddShopCartObject mdsAddShopCartObject = new MDSAddShopCartObject();
        mdsAddShopCartObject.setMemberId(accountId);
        mdsAddShopCartObject.setProductNum("1");
        mdsAddShopCartObject.setProductId(goodInfomationForTData.getGoodsId()+"");
        listCart.add(mdsAddShopCartObject);
        mdsAddShopCart.setListCart(listCart);
        mdsAddShopCartList.add(mdsAddShopCart);
        bodiesMap.put("cartJson",gson.toJson(mdsAddShopCartList));
        if(latLng != null){
          bodiesMap.put("latitude", String.valueOf(latLng.latitude));
          bodiesMap.put("longitude", String.valueOf(latLng.longitude));
        }
        Observable<MDSResult> observable = mOneHourRXService.addMDSShopCart(bodiesMap);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .compose(this.<MDSResult>bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new Consumer<MDSResult>() {
            @Override
            public void accept(MDSResult mdsResult) {
              hiddenProgressDialog();
              if(mdsResult != null){
                switch (mdsResult.getStatus()){
                  case 0:
                    // On status 0 the icon is shown and animated; the animation listener hides it
                    // again when the animation ends.
                    mAnimImageView.setVisibility(View.VISIBLE);
                    mAnimImageView.startAnimation(mAnimation);
                    break;
                  default:
                    break;
                }
              }
              String tempMsg;
              // For items flagged as prescription a fixed message replaces the server's, and the
              // count is not raised.
              if(goodInfomationForTData.getIsPrescription() == 1)
                tempMsg = "很抱歉，处方药不支持线上购买哦！";
              else{
                tempMsg = mdsResult.getMsg();
                // 仅在加入成功时增加购物车数量
                if(mdsResult.getStatus() == 0){
                  // Raised locally by one rather than refetched, which matches the quantity of 1
                  // sent in the request.
                  mCartNum++;
                  setBubbleNum();
                }
              }
              ToastUtil.show(MDSGoodsDetailsActivity.this, tempMsg);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
              hiddenProgressDialog();
              ToastUtil.show(MDSGoodsDetailsActivity.this, "再试一次!");
            }
          });
      }

    }
  }

  private void goShopCart(){
    Intent intent = new Intent(this, MDSShoppingCartActivity.class);
    // The cart screen receives the same pharmacy id and coordinates that this screen used for its
    // requests.
    intent.putExtra("PHARMACYID",pharmacyId);
    intent.putExtra("LATLNG",latLng);
    startActivity(intent);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.tv_shop_cart: // 加入购物车
        addShopCart();
        break;
      case R.id.tv_refresh:
        // Retry reruns the whole load, including the network check and the cart count.
        getGoodsDetail();
        break;
      case R.id.ll_kefu:
        // Opens a consultation screen with fixed doctor id, name and type extras.
        Intent intent = new Intent(this, QuickConsultationActivity.class);
        intent.putExtra("doctorId", 20);
        intent.putExtra("doctorName", "张医生");
        intent.putExtra("drType", 2);
        startActivity(intent);
        break;
    }
  }

  /**
   * 动画
   */
  private void setAnimations() {
    // Loaded once in `init` and reused by every successful add.
    mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
    mAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }
      @Override public void onAnimationRepeat(Animation animation) {

      }
      @Override public void onAnimationEnd(Animation animation) {
        mAnimImageView.setVisibility(View.GONE);
      }
    });
  }
}
