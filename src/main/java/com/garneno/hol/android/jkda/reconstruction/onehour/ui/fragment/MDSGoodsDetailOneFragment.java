/*
 * Fills a goods detail page for a one-hour delivery pharmacy: an image banner, name, spec, price,
 * manufacturer, delivery address, pharmacy name, address and star rating, plus a dial button.
 * onViewCreated binds the views and keeps the scroll area invisible until setData supplies the
 * goods data. setData must therefore run after the view is created, and the phone button only
 * works after setData has stored the goods. The delivery address is read from the static
 * OneHourShopsActivity.sOneHourAddress at the moment setData runs.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.BannerBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfomationForTData;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.PharmacyDetail;
import com.garneno.hol.android.jkda.reconstruction.home.NetworkImageHolderView1;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.view.ScrollViewForTop;
import com.garneno.hol.android.jkda.widget.convenientbanner.CBViewHolderCreator;
import com.garneno.hol.android.jkda.widget.convenientbanner.ConvenientBanner;
import com.garneno.hol.android.jkda.widget.convenientbanner.CusConvenientBanner;
import com.garneno.hol.android.jkda.widget.convenientbanner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品商品信息的fragment
 */

public class MDSGoodsDetailOneFragment extends Fragment implements View.OnClickListener{


    /**
     * ButterKnife fills these fields in onViewCreated and they are released in onDestroyView.
     */
    @BindView(R.id.convenientBanner_top)
    CusConvenientBanner convenientBanner_top;

    @BindView(R.id.tv_tejia)
    TextView tv_tejia;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_discr_content)
    TextView tv_discr_content;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.tv_otc)
    TextView tv_otc;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    private ScrollViewForTop scrollview_top;//自定义控制滚动的scrollview
    private Unbinder unbinder;

    private OneHourAddress oneHourAddress;

    private GoodInfomationForTData goodInfomationForTData;

    private List<BannerBean.DataEntity>topBanneUrls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mds_goods_detail_fragment_one, null, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        //设置view高度==屏幕高度
        LinearLayout ll_view1= (LinearLayout) view.findViewById(R.id.ll_view1);
        // The cast expects ll_view1's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) ll_view1.getLayoutParams();
        params.height=ImageUtils.getScreenHeight(getActivity());
        ll_view1.setLayoutParams(params);

        scrollview_top= (ScrollViewForTop) view.findViewById(R.id.scrollview_top);
        // Hidden until setData supplies content.
        scrollview_top.setVisibility(View.INVISIBLE);

        iv_phone.setOnClickListener(this);

        // Collects banner entries built from the goods' picture list in setData.
        topBanneUrls=new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder makes a second onDestroyView call skip the unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public void setData(GoodInfomationForTData goodInfomationForTData){ //填充数据
        scrollview_top.setVisibility(View.VISIBLE);
        // Reads whatever address OneHourShopsActivity holds when this runs; null shows "暂无" in the
        // delivery line.
        oneHourAddress = OneHourShopsActivity.sOneHourAddress;
        this.goodInfomationForTData = goodInfomationForTData;

        // Each empty field falls back to "暂无".
        tv_goods_name.setText(StringUtils.isEmpty(goodInfomationForTData.getName())?"暂无":goodInfomationForTData.getName());
        tv_discr_content.setText(StringUtils.isEmpty(goodInfomationForTData.getSpec())?"暂无":goodInfomationForTData.getSpec());
        tv_price.setText(StringUtils.isEmpty(String.valueOf(goodInfomationForTData.getPrice()))?"暂无":"￥"+String.valueOf(goodInfomationForTData.getPrice()));
        tv_company_name.setText(StringUtils.isEmpty(goodInfomationForTData.getManufacturer())?"暂无":goodInfomationForTData.getManufacturer());
        //送至
        if (oneHourAddress!=null){
            // Joins the address and the detailed address with one space, for example "A Road" and
            // "Room 3" give "A Road Room 3", and leaves the space out when the detail is empty.
            String temp = oneHourAddress.getAddr() + (StringUtils.isEmpty(oneHourAddress.getDetailedAddress()) ? "" : " " + oneHourAddress.getDetailedAddress());
            tv_otc.setText("送至 "+temp);
        }else {
            tv_otc.setText("暂无");
        }


        //药店店名
        PharmacyDetail pharmacyDetail = goodInfomationForTData.getPharmacy();
        // getPharmacy() is used with no null check, so the goods data must include a pharmacy.
        tv_shop_name.setText(StringUtils.isEmpty(pharmacyDetail.getPharmShortName())?"暂无":pharmacyDetail.getPharmShortName());
        tv_location.setText(StringUtils.isEmpty(pharmacyDetail.getPharmAddress())?"暂无":pharmacyDetail.getPharmAddress());

        //药店评星
        int starLevel = pharmacyDetail.getServicesLevel();
        // The integer service level is used directly as the number of stars.
        ratingbar.setRating(starLevel);
        //设置图片数组
        if (StringUtils.isEmpty(goodInfomationForTData.getSmallPic()))return;
        // The picture field is a comma-separated list, so "a.jpg,b.jpg" gives two banner entries,
        // each with type 3.
        String[] strings = goodInfomationForTData.getSmallPic().split(",");
        for (String string : strings) {
            BannerBean.DataEntity bannerBeanTemp = new BannerBean.DataEntity();
            bannerBeanTemp.setTypeURL(3);
            bannerBeanTemp.setImageUrl(string);
            topBanneUrls.add(bannerBeanTemp);
            // Each pass reconfigures the banner with the entries gathered so far, so after the
            // last pass it shows every picture.
            convenientBanner_top.setPages(new CBViewHolderCreator<NetworkImageHolderView1>() {
                @Override
                public NetworkImageHolderView1 createHolder() {
                    return new NetworkImageHolderView1();
                }
            }, topBanneUrls)
                    .setPageIndicator(new int[]{R.drawable.point, R.drawable.point_pressed})
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //电话
            case R.id.iv_phone:
                // Uses the pharmacy from the last setData call.
                PharmacyDetail pharmacy = goodInfomationForTData.getPharmacy();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pharmacy.getPharmTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
