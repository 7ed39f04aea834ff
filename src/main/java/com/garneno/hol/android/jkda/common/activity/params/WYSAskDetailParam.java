package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

/**
 * Wraps one question id and writes it to a Bundle under the key "questionId".
 */
public class WYSAskDetailParam implements IParams{
    public WYSAskDetailParam(int questionId) {
        this.questionId = questionId;
    }

    private int questionId;


    @Override
    public Bundle writeToBundle() {
        Bundle bundle =  new Bundle();
        bundle.putInt("questionId",questionId);
        return bundle;
    }
}
