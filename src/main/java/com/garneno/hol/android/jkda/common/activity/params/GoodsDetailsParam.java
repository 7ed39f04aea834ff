/*
 * Packs an operator id, a type and a detail id for a goods detail screen. The four constructors
 * set different subsets of these fields.
 */
package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

public class GoodsDetailsParam  implements IParams {

    private int type;
    private int detailId;
    private String operatorId;

    /**
     * Any field a constructor does not set keeps its default: operatorId stays null and type stays
     * 0, and writeToBundle still writes those keys with those values.
     */
    public GoodsDetailsParam (int detailId ) {
        this.detailId = detailId;
    }

    public GoodsDetailsParam (String operatorId,int detailId ) {
        this.operatorId=operatorId;
        this.detailId = detailId;
    }

    public GoodsDetailsParam(int type, int detailId) {
        this.type = type;
        this.detailId = detailId;
    }

    public GoodsDetailsParam(String operatorId,int type, int detailId) {
        this.operatorId=operatorId;
        this.type = type;
        this.detailId = detailId;
    }



    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("operatorId", operatorId);
        bundle.putInt("type", type);
        bundle.putInt("detailId", detailId);
        return bundle;
    }
}
