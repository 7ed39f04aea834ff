/*
 * Starts a video consultation with a health manager through a chain of asynchronous calls.
 * GetHealthCard fetches the user's bound cards on an IO thread and records a card type in
 * card_type when a card has video inquiries left. It then asks for the doctor's video status, and
 * that answer picks one of three dialogs in reqVideo. Confirming the first dialog asks the server
 * to hold the doctor. Only when that succeeds does the video chat screen open, with card_type
 * attached. Responses are handled on the main thread, and failures end in a toast.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;
import com.garneno.hol.android.jkda.data.bean.anychat.VideoStatusBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.reconstruction.agora.ui.activity.AgoraChatManagementActivity;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HealthManagerVideoRequestPresenterImpl {

    private Context context;
    /**
     * Used only to open the consultation list when an earlier consultation is still unpaid.
     */
    private UserInterceptor userInterceptor;

    /**
     * Set only when a card still has video inquiries left and the operator ids match. It is reset
     * to 0 when each card lookup response arrives, so no value from an earlier call carries over.
     */
    private int card_type = 0;  //表示用户是否购买足额的视频次数

    public HealthManagerVideoRequestPresenterImpl(Context context) {
        this.context = context;
        userInterceptor = new UserInterceptor();
    }

    public void GetHealthCard(String operateId, String docName, String healthAccount) {
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        // The caller's operateId is compared with this stored id; if they differ, no card can
        // match and card_type stays 0.
        String myOperateId = identityBean.getOperateId();
        ApiService.healthCard.getBindCardByUserId(healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetHealthCardBean>() {
                    @Override
                    public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                        card_type = 0;
                        if (healthCardBean.isSuccess()) {
                            if (healthCardBean.getData() != null && healthCardBean.getData().size() > 0) {
                                // The first card with inquiries left wins, and return stops the
                                // loop. Example: cards with 0 and 3 inquiries left and equal ids
                                // give card_type from the second card.
                                for (int i = 0; i < healthCardBean.getData().size(); i++) {
                                    if (healthCardBean.getData().get(i).getVideoInquiryNum().intValue() > 0 && //剩余视频问诊次数>0
                                            operateId.equals(myOperateId)) {
                                        //判断卡类型
                                        card_type = healthCardBean.getData().get(i).getType();
                                        getDoctorVideoStatus(operateId, docName, healthAccount);
                                        return;
                                    }
                                }
                            }
                        }else{
                            ToastUtil.show(context, healthCardBean.getMessage());
                        }
                        // Reached after a failed response, no cards, or no match. The status is
                        // still checked, and card_type stays 0.
                        getDoctorVideoStatus(operateId, docName, healthAccount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a network error the status check is skipped entirely, so no dialog
                        // appears.
                        ToastUtil.show(context, "网络异常， 请重新请求");
                    }
                });

    }


    private void getDoctorVideoStatus(final String operateId, final String docName, final String healthAccount) {
        // A null or empty operator id ends the chain silently, with no toast and no request.
        if (operateId == null || StringUtils.isEmpty(operateId)) {
            return;
        }
        ApiService.anyChatService.getVideoStatus(operateId,healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoStatusBean>() {
                    @Override
                    public void accept(@NonNull VideoStatusBean baseResult) throws Exception {
                        // Success values other than 0 and 1 match no case and end with no
                        // feedback.
                        switch (baseResult.getSuccess()){
                            case 0:
                                ToastUtil.show(context, baseResult.getMsg());
                                break;
                            case 1:
                                reqVideo(baseResult, operateId, docName, healthAccount);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        ToastUtil.show(context, e.getMessage());
                    }
                });
    }

    private void reqVideo(VideoStatusBean baseResult, final String operateId, final String docName, final String healthAccount) {
        // The switch on a String throws NullPointerException if getPayNum() returns null. "0"
        // offers the call, "1" points to an unpaid earlier consultation, and any other value
        // reports an order still in progress.
        switch (baseResult.getPayNum()) {
            case "0": {
                String content = "<font color='#fd8833'>15</font><font color='#848484'>分钟之内</font><font color='#fd8833'>1</font><font color='#848484'>元，超出部分</font><font color='#fd8833'>1</font><font color='#848484'>元/分钟</font>";
                // The price text is replaced with a plain confirmation when videoType is "2" or
                // the card lookup found a card, for example card_type 2.
                if ("2".equals(baseResult.getVideoType()) || card_type > 0) {
                    content = "确定要跟" + docName + "健管师视频吗?";
                }
                final DialogModel dm = new DialogModel(context, "<font color='#848484'>视频咨询</font>", content, null, "取消", "立即视频");
                dm.show();
                dm.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dm.dismiss();
                    }
                });
                dm.button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The lock request is only started here; its result arrives later on the
                        // main thread, after the dialog has been dismissed.
                        keepDoctorState(operateId, docName, healthAccount);
                        if (dm.isShowing()) {
                            dm.dismiss();
                        }
                    }
                });
                break;
            }
            case "1": {
                final DialogModel dm = new DialogModel(context, "提示", "您的上一次视频咨询费用还未支付，请支付后再咨询.", null, "取消", "去看看");
                dm.show();
                dm.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dm.dismiss();
                    }
                });
                dm.button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dm.dismiss();
                        // Routes through UserInterceptor with the consultation-list action and no
                        // extra data.
                        userInterceptor.startActivity(context, ActionType.MY_CONSULTATION_List_ACTION.getValue(), null);
                    }
                });
                break;
            }
            default: {
                // Uses only button1, unlike the two-button dialogs above, so no other listener is
                // set.
                final DialogModel dialogModel = new DialogModel(context, "提示", "您有处理中的订单,请稍候再试.", "确定", "", "", "1");
                dialogModel.show();
                dialogModel.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogModel.dismiss();
                    }
                });
                break;
            }
        }
    }

    private void keepDoctorState(final String operatorId, final String docName, final String healthAccount) {

        ApiService.anyChatService.doctorKeepLock(operatorId, healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBool>() {
                    @Override
                    public void accept(@NonNull BaseResultBool baseResult) throws Exception {
                        // card_type is read from the field when this response arrives, so a
                        // GetHealthCard response landing in between changes the value passed on.
                        if (baseResult.isSuccess()) {
                            Intent intent = new Intent(context, AgoraChatManagementActivity.class);
                            intent.putExtra("operatorId", operatorId);
                            intent.putExtra("doctorName", docName);
                            intent.putExtra("card_type", card_type);
                            context.startActivity(intent);
                        } else {
                            // A false result shows a busy message and opens nothing.
                            ToastUtil.show(context, "医生正在接诊其他病人，请稍后再拨.");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors show a toast, with no navigation.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(context, "网络异常， 请重新请求");
                    }
                });

    }
}
