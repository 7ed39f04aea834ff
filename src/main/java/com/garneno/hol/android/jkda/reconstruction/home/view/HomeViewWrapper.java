/*
 * Gives an empty body to every HomeView method, so a class can extend it and override only the
 * callbacks it needs. Any callback left alone does nothing, whatever data is passed. For example,
 * a subclass overriding only initBanner still satisfies the interface, and calls to the other
 * methods are ignored.
 */
package com.garneno.hol.android.jkda.reconstruction.home.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;

import java.util.List;

public class HomeViewWrapper implements HomeView {
    @Override
    public void load_Msg() {

    }

    @Override
    public void msgBge(boolean isBge) {

    }

    @Override
    public void rightmsgBge(boolean istrue) {

    }

    @Override
    public void initHot(HomeHotBean.DataEntity data) {

    }

    @Override
    public void loadHot(TextView title, String imgsrc, ImageView iv, String nosrc, TextView numtext, String haojiu) {

    }

    @Override
    public void hotArticles(DayHotArtBean result) {

    }

    @Override
    public void initBanner(List<HomeBannerResultBean.HomeBannerBean> bannerBeanList) {

    }

    @Override
    public void drugMallList(HomeDrugListBean result) {

    }
}
