/*
 * Callback contract for the home screen: one method each to deliver hot data, daily hot articles,
 * banner items and the drug mall list, three message hooks taking flags, and loadHot, which is
 * given text and image views together with strings.
 */
package com.garneno.hol.android.jkda.reconstruction.home.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;
import com.garneno.hol.android.jkda.common.bean.HomeDrugListBean;
import com.garneno.hol.android.jkda.common.bean.HomeHotBean;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;

import java.util.List;

public interface HomeView {

    void load_Msg();
    void msgBge(boolean isBge);
    void rightmsgBge(boolean istrue);


    void initHot(HomeHotBean.DataEntity data);

    void hotArticles(DayHotArtBean result);

    void initBanner(List<HomeBannerResultBean.HomeBannerBean> bannerBeanList);

    void drugMallList(HomeDrugListBean result);

    /**
     * Receives the views to fill (title, image, number text) together with the strings supplied
     * for them.
     */
    void loadHot(TextView title, String imgsrc, ImageView iv, String nosrc, TextView numtext, String haojiu);
}
