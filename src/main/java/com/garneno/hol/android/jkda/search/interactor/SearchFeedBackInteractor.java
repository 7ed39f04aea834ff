package com.garneno.hol.android.jkda.search.interactor;

/**
 * @des 意见反馈提交
 */

public interface SearchFeedBackInteractor {

    /**
     *
     * @param messageType   //意见类型
     * @param phoneNumber   //备注
     * @param message    //反馈内容
     * @param syncUserProfile
     */
    public void submitInfoHttp(String messageType, String phoneNumber, String message, Boolean syncUserProfile);
}
