/*
 * Binds a list of consultation records to list rows, showing each record as either a text
 * consultation or a video consultation depending on its type. getView reuses a ViewHolder per row
 * and first hides every action button. It then works out from the record's state and the
 * isCunYuDoctor flag which buttons to show, and attaches click handlers that open other activities
 * or call ApiService through RxJava, doing the work on the io scheduler and delivering results on
 * the main thread. Deleting goes through showDialog and then delOrder; on success delOrder posts a
 * VideoOrderListRefreshNowEvent on the default EventBus and leaves the list untouched. The remind
 * and pay-order delete paths cast context to RxAppCompatActivity, so those taps need the adapter
 * to be built with such an activity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.VideoOrderListRefreshNowEvent;
import com.garneno.hol.android.jkda.activity.loginregister.LoadPageActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.common.bean.OrderResult;
import com.garneno.hol.android.jkda.common.utils.AccountUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.askdoctor.PushMsgBody;
import com.garneno.hol.android.jkda.data.bean.home.VideoReminderResult;
import com.garneno.hol.android.jkda.data.bean.refund.RefundStatusBean;
import com.garneno.hol.android.jkda.data.bean.refund.StatusBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.ChargebackActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.ChargebackDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.common.enums.MyInformationStateType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyInformationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the constructor, so whatever the caller later does to this list shows
     * up once the adapter is redrawn; may be null.
     */
    private List<MyInformationResultBean.MyInformationBean> list;

    /**
     * Shared loader singleton, used both to start photo loads and to cancel a pending load when a
     * recycled row has no photo.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * 初始化数据
     *
     * @param context
     * @param list
     */
    public MyInformationAdapter(Context context, List<MyInformationResultBean.MyInformationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView, which calls list.get without a null check, is
        // never asked for a row in that case.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and kept in a ViewHolder stored as the
        // view's tag; a recycled row gets the same holder back and still carries the previous
        // row's text, visibility and listeners.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_information_list_item, null);
            holder.department = (TextView) convertView.findViewById(R.id.tv_doctor_department);
            holder.doctorName = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.vheadLine = (TextView) convertView.findViewById(R.id.tv_v_line);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_information_order_num = (TextView) convertView.findViewById(R.id.tv_information_order_num);//订单号
            holder.doctorImage = (ImageView) convertView.findViewById(R.id.iv_doctor_imag);
            holder.informationTime = (TextView) convertView.findViewById(R.id.tv_information_time);
            holder.informationTypeValue = (TextView) convertView.findViewById(R.id.tv_information_type_value);
            holder.viewLineVideo = convertView.findViewById(R.id.view_line_video);
            holder.myInformationImageLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_information_text);
            holder.myInformationVideoLayout = (LinearLayout) convertView.findViewById(R.id.ll_my_information_video);
            holder.videoTime = (TextView) convertView.findViewById(R.id.tv_video_time_value);
            holder.videoPrice = (TextView) convertView.findViewById(R.id.tv_video_price_value);
            holder.payButton = (TextView) convertView.findViewById(R.id.bt_video_pay);
            holder.bt_delete = (TextView) convertView.findViewById(R.id.bt_delete);
            holder.bt_reminder_refund = (TextView) convertView.findViewById(R.id.bt_reminder_refund);
            holder.bt_remider_doctor = (TextView) convertView.findViewById(R.id.bt_remider_doctor);
            holder.prescriptionButton = (TextView) convertView.findViewById(R.id.bt_view_prescription);
            holder.bt_view_order = (TextView) convertView.findViewById(R.id.bt_view_order);
            holder.informationQuestionTitle = (TextView) convertView.findViewById(R.id.tv_information_question_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position runs from 0 to getCount() - 1, so list is non-null here.
        final MyInformationResultBean.MyInformationBean bean = list.get(position);
        // The order-number line shows only when payOrdersNum is non-empty; the number is inserted
        // into the R.string.order_num_format template.
        if (!StringUtils.isEmpty(bean.getPayOrdersNum())) {
            holder.tv_information_order_num.setVisibility(View.VISIBLE);
            holder.tv_information_order_num.setText(String.format(context.getString(R.string.order_num_format), bean.getPayOrdersNum()));
        } else {
            holder.tv_information_order_num.setVisibility(View.GONE);
        }
        holder.department.setText(StringUtils.getText(bean.getDepartName()));
        holder.doctorName.setText(StringUtils.getText(bean.getName()));
        holder.informationTime.setText("问诊时间：" + StringUtils.getText(bean.getCreateTime()));
        // Reset step: the branches below only ever show these buttons or hide these labels, so
        // each row must start from this known state or a recycled view would keep the last row's
        // buttons.
        holder.vheadLine.setVisibility(View.VISIBLE);
        holder.department.setVisibility(View.VISIBLE);
        holder.doctorName.setVisibility(View.VISIBLE);
        holder.bt_delete.setVisibility(View.GONE);
        holder.bt_reminder_refund.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
        holder.prescriptionButton.setVisibility(View.GONE);
        holder.bt_remider_doctor.setVisibility(View.GONE);
        holder.bt_view_order.setVisibility(View.GONE);
        // These flags are collected while the type branch runs and are applied after it:
        // deleteType is handed to delOrder, and canReminderRefund or isRefunding picks the mode of
        // the refund button.
        boolean canDelete = false;
        int deleteType = 0;//1：图文；2：视频
        boolean canReminderRefund = false;//是否可以申请退款
        boolean isRefunding = false;//退款中
        boolean isCunYuDoctor = false;//是否是存诺医生
        // Only MY_TEXT_INFORMATION takes the text path; every other type value is drawn as a video
        // consultation.
        if (bean.getType() == MyInformationActivity.MY_TEXT_INFORMATION) {
            //图文
            if (!StringUtils.isEmpty(bean.getDoctorAccount()) && !"0".equals(bean.getDoctorAccount())) {
                isCunYuDoctor = true;
            } else {
                isCunYuDoctor = false;
            }
            deleteType = 1;
            //设置问题标题
            holder.myInformationImageLayout.setVisibility(View.VISIBLE);
            holder.myInformationVideoLayout.setVisibility(View.GONE);
            holder.informationTypeValue.setText("图文咨询");
            holder.informationQuestionTitle.setText(String.format("问: %s", StringUtils.getText(bean.getText())));
            // When both department and doctor name are empty, the name slot shows a placeholder
            // chosen by state (3 and 4 have their own text, all others share one), and the
            // department label and separator are hidden. When only one of them is empty, that
            // label and the separator are hidden.
            if (StringUtils.isEmpty(bean.getDepartName()) && StringUtils.isEmpty(bean.getName())) {
                String name = "正在为您匹配医生";
                if (bean.getState() == 3) {
                    name = "该问题已评价";
                } else if (bean.getState() == 4) {
                    name = "该问题已关闭";
                }
                holder.department.setVisibility(View.GONE);
                holder.vheadLine.setVisibility(View.GONE);
                holder.doctorName.setText(name);
            } else if (StringUtils.isEmpty(bean.getDepartName()) && !StringUtils.isEmpty(bean.getName())) {
                holder.department.setVisibility(View.GONE);
                holder.vheadLine.setVisibility(View.GONE);
            } else if (StringUtils.isTextEmpty(bean.getName()) && !StringUtils.isEmpty(bean.getDepartName())) {
                holder.vheadLine.setVisibility(View.GONE);
                holder.doctorName.setVisibility(View.GONE);
            }
            holder.status.setText(getTextValueByState(bean, isCunYuDoctor));

            // Text records can be deleted in states 3 and 4, but the isCunYuDoctor block below may
            // override this.
            if (bean.getState() == 3 || bean.getState() == 4) {
                canDelete = true;
            }

        } else {
            // The video path never sets isCunYuDoctor, so for video rows the override block after
            // the photo stays inactive and canDelete is settled here.
            deleteType = 2;
            if (StringUtils.isEmpty(bean.getDepartName()) && !StringUtils.isEmpty(bean.getName())) {
                holder.department.setVisibility(View.GONE);
                holder.vheadLine.setVisibility(View.GONE);
            } else if (StringUtils.isTextEmpty(bean.getName()) && !StringUtils.isEmpty(bean.getDepartName())) {
                holder.vheadLine.setVisibility(View.GONE);
                holder.doctorName.setVisibility(View.GONE);
            }
            holder.status.setText(getVideoValueByState(bean.getState()));
            holder.myInformationImageLayout.setVisibility(View.GONE);
            holder.myInformationVideoLayout.setVisibility(View.VISIBLE);
            holder.viewLineVideo.setVisibility(View.VISIBLE);
            holder.informationTypeValue.setText("视频咨询");
            //设置时间；
            holder.videoTime.setText("共" + (StringUtils.isEmpty(bean.getViedioTime()) ? "0" : bean.getViedioTime()) + "分钟");
            holder.videoPrice.setText("￥" + (StringUtils.isEmpty(bean.getPrice()) ? "0.0" : bean.getPrice()));
            // The pay button appears only in the wait-pay state and opens the ask-detail screen
            // for this record's questionId.
            if (bean.getState() == MyInformationStateType.JZTZiXunStateWaitPay.getValue()) {
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WYSAskDetailActivity.start(context, new WYSAskDetailParam(bean.getQuestionId()));
                    }
                });
            }
            // The remind-doctor button appears only in the processing state; its message goes to
            // the record's operatorId.
            if (bean.getState() == MyInformationStateType.JZTZiXunStateProcessing.getValue()) {
                holder.bt_remider_doctor.setVisibility(View.VISIBLE);
                final View sendMsg = holder.bt_remider_doctor;
                holder.bt_remider_doctor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DOCTOR_VIDEO_REMINDER_TIMES is a static counter shared by all rows and
                        // screens. It rises only after a successful reply, so after three
                        // successes (0 -> 1 -> 2 -> 3) every later tap only shows the limit toast.
                        if (LoadPageActivity.DOCTOR_VIDEO_REMINDER_TIMES > 2) {
                            ToastUtil.show(context, "温馨提示:最多只能提醒3次");
                        } else {
                            // The button is disabled while the request runs so repeated taps
                            // cannot send duplicates; both the success and the error consumer turn
                            // it back on.
                            sendMsg.setEnabled(false);
                            PushMsgBody pushMsgBody = new PushMsgBody();
                            pushMsgBody.setFrom(AccountUtils.getAccountId(context));
                            List<String> list = new ArrayList<String>();
                            list.add(bean.getOperatorId());
                            pushMsgBody.setToUserList(list);
                            pushMsgBody.setContent(AccountUtils.getAccountName(context));

                            // bindUntilEvent(DESTROY) ends the call when the hosting activity is
                            // destroyed. The cast throws ClassCastException at tap time if context
                            // is not an RxAppCompatActivity.
                            ApiService.askDoctor.sendVideoPushMsg(pushMsgBody)
                                    .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<VideoReminderResult>() {
                                        @Override
                                        public void accept(@NonNull VideoReminderResult jztResult) throws Exception {
                                            sendMsg.setEnabled(true);
                                            // The reminder counts as sent only when data is a
                                            // non-empty list whose first element is true; any
                                            // other reply re-enables the button without a toast
                                            // and without counting.
                                            if (jztResult != null && jztResult.getData() != null && jztResult.getData().size() > 0 &&
                                                    jztResult.getData().get(0)) {
                                                ToastUtil.show(context, "提醒成功");
                                                LoadPageActivity.DOCTOR_VIDEO_REMINDER_TIMES++;
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            sendMsg.setEnabled(true);
                                        }
                                    });
                        }
                    }
                });
            }
            // The prescription viewer receives its single file through the static listFiles and
            // currentPage fields of UploadCaseFileViewPageActivity, which are set before the
            // activity starts, and receives its display options through intent extras.
            if (!StringUtils.isEmpty(bean.getPrescriptionUrl())) {
                holder.prescriptionButton.setVisibility(View.VISIBLE);
                holder.prescriptionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<FileBean> listFiles = new ArrayList<FileBean>();
                        FileBean fileBean = new FileBean();
                        fileBean.setStatus(-1);
                        fileBean.setServiceUrl(ImageUtils.getImageUrl(bean.getPrescriptionUrl()));
                        listFiles.add(fileBean);
                        UploadCaseFileViewPageActivity.listFiles = listFiles;
                        UploadCaseFileViewPageActivity.currentPage = 0;
                        Intent originalIntent = new Intent(context, UploadCaseFileViewPageActivity.class);
                        originalIntent.putExtra("medicalOriginal", false);
                        originalIntent.putExtra("WYS_VIDEO", true);
                        originalIntent.putExtra("type", 14);
                        context.startActivity(originalIntent);
                    }
                });
            }
            // View-order uses ordersNum, a different field from the payOrdersNum used for deleting
            // and refunds, and passes it under the "oId" extra.
            if (!StringUtils.isEmpty(bean.getOrdersNum())) {
                holder.bt_view_order.setVisibility(View.VISIBLE);
                holder.bt_view_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        intent.putExtra("oId", bean.getOrdersNum());
                        context.startActivity(intent);
                    }
                });
            }
            // Video records can be deleted in states 0, 2, 4, 8 and 9. States such as 1 (waiting
            // for payment), 3 and 7 keep the delete button hidden.
            if (bean.getState() == 0 || bean.getState() == 2 || bean.getState() == 4 ||
                    bean.getState() == 8 || bean.getState() == 9) {//已取消、待评价、交易完成、退款完成、拒绝退款时可删除
                canDelete = true;
            }
        }
        // A photo counts as present only when it is non-null, non-empty and not the literal text
        // "null"; anything else gets the default avatar.
        if (bean.getPhoto() != null && !"null".equals(bean.getPhoto()) && bean.getPhoto().length() > 0) {
            LoadImage(holder.doctorImage, ImageUtils.getImageUrl(bean.getPhoto(), ImageUtils.ImageOrigin.Jk));
        } else {
            // Cancelling first stops an earlier load started for this recycled ImageView from
            // finishing later and covering the default avatar.
            imageLoader.cancelDisplayTask(holder.doctorImage);
            holder.doctorImage.setImageResource(R.drawable.common_doctor_img1);
        }
        // Applies only to text rows and replaces the earlier delete rule. For example, with state
        // 4 the text branch set canDelete to true, but here it is reset to false and
        // canReminderRefund is set, so a refund button shows instead of delete. State 7 shows the
        // refunding mode, and only states 3 and 8 allow deleting.
        if (isCunYuDoctor) {
            canDelete = false;
            if (bean.getState() == 4) {
                //可以退款
                canReminderRefund = true;
            } else if (bean.getState() == 7) {
                //退款中
                isRefunding = true;
            } else if (bean.getState() == 3 || bean.getState() == 8) {
                //已评价或已退款
                canDelete = true;
            }
        }
        if (canDelete) {
            holder.bt_delete.setVisibility(View.VISIBLE);
            // Copied into final locals so the anonymous click listener can capture the values this
            // row computed.
            final int type = deleteType;
            final boolean isCunYu = isCunYuDoctor;
            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is deleted until the dialog's confirm button is pressed; cancel just
                    // closes the dialog.
                    showDialog("确认删除该订单?", "取消", "确定", new JZTBaseActivity.OnDialogClick() {
                        @Override
                        public void pressOk() {
                            delOrder(isCunYu, type, bean);
                        }
                    });
                }
            });
        }
        // A single shared button serves two modes; canReminderRefund and isRefunding are never
        // both true, because they come from different states.
        if (canReminderRefund || isRefunding) {
            holder.bt_reminder_refund.setVisibility(View.VISIBLE);
            if (canReminderRefund) {
                holder.bt_reminder_refund.setText("退款");
                holder.bt_reminder_refund.setOnClickListener(new View.OnClickListener() {
                    // Each listener keeps its last request. A new tap disposes a request that is
                    // still running, so only the latest status reply can open the refund screen.
                    private Disposable mSubscription;

                    @Override
                    public void onClick(View v) {
                        if (mSubscription != null && !mSubscription.isDisposed()) {
                            mSubscription.dispose();
                        }
                        mSubscription = ApiService.refund.getRefundDetailsStatus(bean.getPayOrdersNum())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<RefundStatusBean>() {
                                    @Override
                                    public void accept(@NonNull RefundStatusBean baseResult) throws Exception {
                                        final List<StatusBean> data = baseResult.getData();
                                        // The refund form opens only when the status list is null
                                        // or empty, or its first entry's count is 0; any other
                                        // reply is dropped without feedback.
                                        if (data == null || data.isEmpty() || data.get(0).getCount() == 0) {
                                            Intent intent = new Intent(context, ChargebackActivity.class);
                                            intent.putExtra("charge_back_from", 2);
                                            intent.putExtra("payment", bean.getPayment());
                                            intent.putExtra("refundMoney", "" + bean.getPrice());
                                            intent.putExtra("orderId", bean.getPayOrdersNum());
                                            intent.putExtra("orderType", "9");
                                            context.startActivity(intent);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {
                                        // Request failures show the throwable's message as a
                                        // toast.
                                        ToastUtil.show(context, throwable.getMessage());
                                    }
                                });
                    }
                });
            } else {
                // In refunding mode the button opens the refund-details screen keyed by
                // payOrdersNum.
                holder.bt_reminder_refund.setText("退款中");
                holder.bt_reminder_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChargebackDetailsActivity.class);
                        intent.putExtra("charge_back_from", 2);
                        intent.putExtra("orderId", bean.getPayOrdersNum());
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * @param isCunYu
     * @param type    1：图文；2：视频
     * @param bean
     */
    private void delOrder(boolean isCunYu, int type, MyInformationResultBean.MyInformationBean bean) {
        // The path depends on the record. A positive questionId deletes by question id and
        // deleteType. Otherwise a non-empty payOrdersNum sends order state 9 for that order
        // number. With neither, it reports failure without calling the network. The two replies
        // are checked differently: getSuccess() == 1 on one, isSuccess() on the other.
        int questionId = bean.getQuestionId();
        if (questionId > 0) {
            ApiService.jkda.deleteOrder(questionId, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JZTResult>() {
                        @Override
                        public void accept(@NonNull JZTResult jztResult) throws Exception {
                            if (jztResult.getSuccess() != 1) {
                                ToastUtil.show(context, "删除失败");
                            } else {
                                ToastUtil.show(context, "删除成功");
                                // The adapter does not remove the row itself; refreshing the list
                                // is left to whoever subscribes to VideoOrderListRefreshNowEvent.
                                EventBus.getDefault().post(new VideoOrderListRefreshNowEvent());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtil.show(context, "删除失败");
                        }
                    });
        } else if (!StringUtils.isEmpty(bean.getPayOrdersNum())) {
            // This path casts context to RxAppCompatActivity so the call stops when the activity
            // is destroyed.
            ApiService.jkda.sendOrderStateToServer(bean.getPayOrdersNum(), 9)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<OrderResult>() {
                        @Override
                        public void accept(@NonNull OrderResult orderResult) throws Exception {
                            if (!orderResult.isSuccess()) {
                                ToastUtil.show(context, "删除失败");
                            } else {
                                ToastUtil.show(context, "删除成功");
                                EventBus.getDefault().post(new VideoOrderListRefreshNowEvent());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ToastUtil.show(context, "删除失败");
                        }
                    });
        } else {
            // Reached when the record has neither a positive questionId nor a pay order number.
            ToastUtil.show(context, "删除失败");
        }
    }

    /**
     * Each inflated row has one holder, stored as the row view's tag, that caches the child views
     * found at inflate time.
     */
    class ViewHolder {
        TextView department;
        TextView doctorName;
        TextView questionTitle;
        TextView status;
        ImageView doctorImage;
        TextView vheadLine;
        TextView informationTime;
        TextView informationTypeValue;
        View viewLineVideo;
        LinearLayout myInformationImageLayout;
        LinearLayout myInformationVideoLayout;
        TextView videoTime;
        TextView videoPrice;
        TextView payButton;
        TextView prescriptionButton;
        TextView bt_view_order;
        TextView bt_delete;
        TextView bt_reminder_refund;
        TextView bt_remider_doctor;
        TextView informationQuestionTitle;
        TextView tv_information_order_num;
    }

    /**
     * Maps video states to status labels. State 3 means processing here, whereas
     * getTextValueByState uses 3 for an evaluated question. Unlisted values such as 5, 6 or
     * negatives keep the "暂无" default.
     */
    public String getVideoValueByState(int state) {
        String statusValue = "暂无";
        switch (state) {
            case 0:
                statusValue = "已取消";
                break;
            case 1:
                statusValue = "待支付";
                break;
            case 2:
                statusValue = "待评价";
                break;
            case 3:
                statusValue = "处理中";
                break;
            case 4:
                statusValue = "交易完成";
                break;
            case 7:
                statusValue = "退款中";
                break;
            case 8:
                statusValue = "退款完成";
                break;
            case 9:
                statusValue = "拒绝退款";
                break;
            default:
                break;
        }
        return statusValue;
    }

    /**
     * States other than 3, 4, 7, 8 and 9 (for example 0, 1 or 2) show the default in-consultation
     * label. For state 4 the label depends on isCunYu, which matches the refund button getView
     * shows in that case.
     */
    public String getTextValueByState(MyInformationResultBean.MyInformationBean bean, boolean isCunYu) {
        String statusValue = "咨询中";
        switch (bean.getState()) {
            case 3:
                statusValue = "已评价";
                break;
            case 4:
                statusValue = "已关闭";
                if (isCunYu) {
                    statusValue = "等待提问";
                }
                break;
            case 7:
                statusValue = "退款中";
                break;
            case 8:
                statusValue = "已退款";
                break;
            case 9:
                statusValue = "已删除";
                break;
            default:
                break;
        }
        return statusValue;
    }

    /**
     * The options show the default avatar while loading and on failure, and cache the result in
     * memory and on disk. On completion the bitmap is replaced by a rounded copy from
     * GlobalUtil.toRoundBitmap, so the image is rounded on every load, cached or not.
     */
    private void LoadImage(final ImageView imageView, String photourl) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_doctor_img1)
                .showImageOnFail(R.drawable.common_doctor_img1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        imageLoader.displayImage(photourl, imageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                imageView.setImageResource(R.drawable.common_doctor_img1);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                imageView.setImageBitmap(GlobalUtil.toRoundBitmap(arg2));
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                LoggerUtils.d("iamgeloader", "onLoadingCancelled");
            }
        });
    }

    private void showDialog(String message, String negative, String positive, JZTBaseActivity.OnDialogClick listener) {
        // The dialog uses R.string.dialog_title_ti_shi as its title. button2 only dismisses it;
        // button3 dismisses it and then calls listener.pressOk, and a null listener just closes
        // the dialog.
        final DialogModel exitDialog = new DialogModel(context, context.getString(R.string.dialog_title_ti_shi), message, null, negative, positive, "true");
        exitDialog.show();
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (listener != null) {
                    listener.pressOk();
                }
            }
        });
    }
}
