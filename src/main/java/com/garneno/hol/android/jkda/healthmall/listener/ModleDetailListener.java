/*
 * Handles clicks in a product module that has a "more" entry and four image slots. "More" opens
 * DrugsListsActivity: "type" is 0 when the banner URL is empty and 1 otherwise, and classifyId
 * goes under "categoryId" when it is all digits or under "key" otherwise. Each image opens
 * GoodsDetailsActivity for its own detail id, converted by Conv.NI. Views with any other id are
 * ignored.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;

public class ModleDetailListener implements View.OnClickListener {
    private Context context;
    private String detailId1, detailId2, detailId3, detailId4, classifyId, classifyBannerUrl;
    /**
     * Reused on each click; every click builds a new Intent.
     */
    private Intent intent;

    public ModleDetailListener(Context context, String classifyId, String detailId1, String detailId2,
                               String detailId3, String detailId4, String classifyBannerUrl) {
        this.context = context;
        this.classifyId = classifyId;
        this.detailId1 = detailId1;
        this.detailId2 = detailId2;
        this.detailId3 = detailId3;
        this.detailId4 = detailId4;
        this.classifyBannerUrl = classifyBannerUrl;

    }

    @Override
    public void onClick(View view) {
        // Only the five view ids below do anything; other ids fall through without action.
        switch (view.getId()) {
            case R.id.ll_more:
                intent = new Intent(context, DrugsListsActivity.class);
                if (StringUtils.isEmpty(classifyBannerUrl)) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }

                // matches needs the whole string to be digits and classifyId to be non-null. For
                // example, "123" is sent as categoryId, while "12a" or "" is sent as key.
                if (classifyId.matches("[0-9]+")) {
                    //数字
                    intent.putExtra("categoryId", classifyId);
                } else {
                    // 字符串
                    intent.putExtra("key", classifyId);
                }

                // The banner URL is passed even when it is empty, and "type" tells the receiver
                // whether one is present.
                intent.putExtra("BANNER_URL", classifyBannerUrl);
                context.startActivity(intent);
                break;
            case R.id.iv_modle_1:
                // Image 1 maps to detailId1, and images 2 to 4 map the same way.
                int detailId = Conv.NI(detailId1);
                GoodsDetailsActivity.start(context,new GoodsDetailsParam(detailId));
                break;
            case R.id.iv_modle_2:
                detailId = Conv.NI(detailId2);
                GoodsDetailsActivity.start(context,new GoodsDetailsParam(detailId));
                break;
            case R.id.iv_modle_3:
                detailId = Conv.NI(detailId3);
                GoodsDetailsActivity.start(context,new GoodsDetailsParam(detailId));
                break;
            case R.id.iv_modle_4:
                detailId = Conv.NI(detailId4);
                GoodsDetailsActivity.start(context,new GoodsDetailsParam(detailId));
                break;
        }
    }
}
