/*
 * Runs a ViewPager over a fixed list of page views, each holding two tappable banner images. Page
 * i pairs view i with the banner list at index i, which must hold at least two entries. On
 * `instantiateItem`, each page's height is set from the screen width, both banner details are
 * parsed from JSON, and the images are loaded. Taps go to `jump`, which picks a target screen from
 * the banner's event type.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthFlexibilityMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthShakeHandMainTestActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @desc 首页健康测试PagerAdapter
 */
public class HomeHealthTestPageViewAdapter extends PagerAdapter {

    private Context context;

    /**
     * Owns the page views. The same view object is added on instantiate and removed on destroy,
     * and serves as the page key.
     */
    private List<View> mList;

    /**
     * Indexed in parallel with `mList`, one inner list of banners per page.
     */
    private List<List<HomeBannerResultBean.HomeBannerBean>> healthTestBanneUrlsLists;
    private Gson gson = new Gson();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private int screenWidth;

    public HomeHealthTestPageViewAdapter(Context context, List<View> list, List<List<HomeBannerResultBean.HomeBannerBean>> healthTestBanneUrlsLists) {
        this.context = context;
        this.mList = list;
        this.healthTestBanneUrlsLists = healthTestBanneUrlsLists;
        // The context must be an Activity or this cast throws. Screen width is read once here, so
        // the page height later does not follow rotation.
        screenWidth = ImageUtils.getScreenWidth((Activity) context);
    }

    @Override
    public int getCount() {
        // The count comes from the view list only, so the banner list needs at least as many
        // entries or `get(position)` below throws.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // `instantiateItem` returns the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        SimpleDraweeView health_test_1 = (SimpleDraweeView) view.findViewById(R.id.health_test_1);
        SimpleDraweeView health_test_2 = (SimpleDraweeView) view.findViewById(R.id
                .health_test_2);

        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
        // For example, a 1080 px wide screen gives 1080 / 3.1644 ≈ 341.3, truncated by the cast to
        // 341 px.
        lp.height = (int) (screenWidth / 3.1644f);
        ll_content.setLayoutParams(lp);

        // This local shadows the field of the same name and holds only this page's banners.
        List<HomeBannerResultBean.HomeBannerBean> mList = healthTestBanneUrlsLists.get(position);
        String des0 = mList.get(0).getDetailJson();
        final HomeBannerResultBean.HomeBannerDetail mHomeBannerDetail0 = gson.fromJson(des0,
                HomeBannerResultBean.HomeBannerDetail.class);

        String des1 = mList.get(1).getDetailJson();
        final HomeBannerResultBean.HomeBannerDetail mHomeBannerDetail1 = gson.fromJson(des1,
                HomeBannerResultBean.HomeBannerDetail.class);

        imageLoader.displayImage(mHomeBannerDetail0.getImageUrl(),
                health_test_1);
        imageLoader.displayImage(mHomeBannerDetail1.getImageUrl(),
                health_test_2);
        health_test_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(mHomeBannerDetail0);
            }
        });
        health_test_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(mHomeBannerDetail1);
            }
        });
        // ViewPager calls this as a page enters range. `destroyItem` removing the view first keeps
        // `addView` from receiving a view that still has a parent.
        container.addView(view);
        return view;
    }

    private void jump(HomeBannerResultBean.HomeBannerDetail mHomeBannerDetail) {
        Intent mIntent = new Intent();
        // Only "1" (web page with fixed extras) and "2" (native test chosen by keyword) set a
        // target. For example, type "3", or type "2" whose description matches none of the three
        // keywords, leaves the intent without a component.
        String eventType = mHomeBannerDetail.getEventType();
        if ("1".equals(eventType)) {
            mIntent.setClass(context, CommonH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", mHomeBannerDetail.getDestinationURL());
            bundle.putBoolean("isShare", false);
            bundle.putString("nextTitle", "健康测试");
            bundle.putInt("type", 12);
            mIntent.putExtras(bundle);
        } else if ("2".equals(eventType)) {
            String des = mHomeBannerDetail.getDescription();
            // The keywords are tried in order, and the first substring found wins.
            if (des.contains("柔韧性")) {
                mIntent.setClass(context, HealthFlexibilityMainActivity.class);
            } else if (des.contains("挥拳")) {
                mIntent.setClass(context, HealthShakeHandMainTestActivity.class);
            } else if (des.contains("视力")) {
                mIntent.setClass(context, HealthEyesightMainActivity.class);
            }
        }
        // Only start when a target activity was chosen
        if (mIntent.getComponent() != null) {
            context.startActivity(mIntent);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that `instantiateItem` added for this position.
        container.removeView(mList.get(position));
    }

}
