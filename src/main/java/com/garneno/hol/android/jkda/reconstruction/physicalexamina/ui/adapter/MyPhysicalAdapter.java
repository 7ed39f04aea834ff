/*
 * Binds a list of physical-exam orders to row views, choosing each row's status text and action
 * buttons from the order's pay state, order state and health-card field. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the row's tag, and reuses them for
 * recycled rows. The status blocks run in a fixed order and later blocks overwrite earlier ones,
 * so the health-card check has the last word. Each action click logs a statistics event where one
 * is coded and forwards the order's fields to the hosting PEMyPhysicalListActivity. That makes the
 * activity the required context.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEMyPhysicalListActivity;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the order list; rows are built from R.layout.my_physical_item, and each
 * click is passed to the activity that owns this adapter.
 */
public class MyPhysicalAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared image-loader instance, used only by LoadImage below.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The empty list is replaced in the constructor by the caller's list reference, so both share
     * one list; a null argument leaves getCount at 0.
     */
    private List<MyPhysicalListBean.DataBean> list=new ArrayList<MyPhysicalListBean.DataBean>();
    private MyPhysicalListBean wysDoctorInfon;
    /**
     * The context is kept both for inflating rows and as the activity that receives button
     * actions, so it must be a PEMyPhysicalListActivity.
     */
    public  MyPhysicalAdapter(Context context,List<MyPhysicalListBean.DataBean> datalist){
        this.context=context;
        this.list=datalist;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Loads a photo URL into an ImageView, showing the doctor placeholder while loading and on
     * failure, with memory and disk caching. On success the bitmap is replaced by a round version
     * from GlobalUtil.toRoundBitmap.
     */
    private void LoadImage(final ImageView imageView, String photourl) {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_doctor_img1) // 设置图片下载期间显示的图片
                .showImageOnFail(R.drawable.common_doctor_img1) // 设置图片加载失败时显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        // The listener overrides the loader's own bitmap setting, so the round version is what
        // ends up in the view.
        imageLoader.displayImage(photourl , imageView, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // Sets the placeholder again on failure, matching showImageOnFail.
                        imageView.setImageResource(R.drawable.common_doctor_img1);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // Each successful load creates a new rounded bitmap from the loaded one.
                        imageView.setImageBitmap(GlobalUtil.toRoundBitmap(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        LoggerUtils.d("iamgeloader", "onLoadingCancelled");
                    }
                });
    }
    @Override
    public Object getItem(int position) {
        // No range check: an out-of-range position throws whatever the list implementation throws.
        return list.get(position);
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * each rebind.
     */
    public final class ViewHolder {
        TextView tv_order_num,tv_order_state,tv_order_name,tv_order_num_x,tv_order_total,tv_change_day,bt_cancel_appoint,bt_request_money,tv_look_report,tv_to_pay,tv_order_user,tv_order_time,tv_delete_order;
        View v_line;
        SimpleDraweeView iv_order_img;
        LinearLayout ll_kongz,ll_order_username,ll_order_time;
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try{
            // A recycled convertView already carries its ViewHolder in its tag. A new one is built
            // only when convertView is null.
            MyPhysicalAdapter.ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.my_physical_item, null);
                holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
                holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
                holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
                holder.tv_order_num_x = (TextView) convertView.findViewById(R.id.tv_order_num_x);
                holder.tv_order_total = (TextView) convertView.findViewById(R.id.tv_order_total);
                holder.iv_order_img = (SimpleDraweeView) convertView.findViewById(R.id.iv_order_img);
                holder.bt_cancel_appoint = (TextView) convertView.findViewById(R.id.bt_cancel_appoint);
                holder.tv_change_day = (TextView) convertView.findViewById(R.id.tv_change_day);
                holder.bt_request_money = (TextView) convertView.findViewById(R.id.bt_request_money);
                holder.tv_look_report = (TextView) convertView.findViewById(R.id.tv_look_report);
                holder.tv_to_pay = (TextView) convertView.findViewById(R.id.tv_to_pay);
                holder.tv_order_user = (TextView) convertView.findViewById(R.id.tv_order_user);
                holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
                holder.tv_delete_order= (TextView) convertView.findViewById(R.id.tv_delete_order);
                holder.v_line = convertView.findViewById(R.id.v_line);
                holder.ll_kongz = (LinearLayout) convertView.findViewById(R.id.ll_kongz);
                holder.ll_order_username = (LinearLayout) convertView.findViewById(R.id.ll_order_username);
                holder.ll_order_time = (LinearLayout) convertView.findViewById(R.id.ll_order_time);
                // Storing the holder as the tag is what lets the else branch recover it on reuse.
                convertView.setTag(holder);
            } else {
                holder = (MyPhysicalAdapter.ViewHolder) convertView.getTag();
            }
            // Every field below is set on every bind, so a recycled row never shows the previous
            // order's values.
            holder.tv_order_num.setText("订单编号："+list.get(position).getOrderNum());
            holder.tv_order_name.setText(list.get(position).getName());
            // Only the first URL of a comma-separated list is shown, e.g. "a.jpg,b.jpg" gives
            // "a.jpg". An empty string still yields one empty element, so index 0 exists.
            holder.iv_order_img.setImageURI(list.get(position).getUrl().split(",")[0]);
            holder.tv_order_num_x.setText("x"+list.get(position).getCount());
            // A price that is empty after Conv.NS shows as ￥0. Otherwise it is formatted by
            // NumberUtils.getShowDouble.
            if(StringUtils.isEmpty(Conv.NS(list.get(position).getPrice()))){
                holder.tv_order_total.setText("￥0");
            }else{
                holder.tv_order_total.setText("￥"+ NumberUtils.getShowDouble(list.get(position).getPrice()));
            }
            holder.tv_order_user.setText(StringUtils.getText(list.get(position).getUsername()));
            holder.tv_order_time.setText(StringUtils.getText(list.get(position).getExamTime()));
            // Unpaid orders (pay state "0") show as awaiting payment with only the pay button and
            // the user/time rows. State "2" relabels the row as cancelled, and state "3" relabels
            // it as expired and hides the pay button.
            if(list.get(position).getPaystate().equals("0")){
                holder.tv_order_state.setText("待支付");
                holder.tv_change_day.setVisibility(View.GONE);
                holder.bt_cancel_appoint.setVisibility(View.GONE);
                holder.bt_request_money.setVisibility(View.GONE);
                holder.tv_look_report.setVisibility(View.GONE);
                holder.ll_order_username.setVisibility(View.VISIBLE);
                holder.ll_order_time.setVisibility(View.VISIBLE);
                holder.tv_delete_order.setVisibility(View.GONE);
                // This check is independent of the next one. State "2" changes only the label
                // here, and the pay button is then made visible by the else below.
                if (list.get(position).getState().equals("2")){
                    holder.tv_order_state.setText("已取消");
                }
                if (list.get(position).getState().equals("3")){
                    holder.tv_order_state.setText("已过期");
                    holder.tv_to_pay.setVisibility(View.GONE);
                }else{
                    holder.tv_to_pay.setVisibility(View.VISIBLE);
                }
            }else{
                // Paid orders pick the label and buttons from the state. A state with no case
                // keeps the text and visibilities the recycled row already had, because there is
                // no default branch.
                switch (list.get(position).getState()){
                    case "1"://已支付 已预约
                        holder.tv_order_state.setText("已预约");
                        holder.tv_change_day.setVisibility(View.VISIBLE);
                        holder.bt_cancel_appoint.setVisibility(View.VISIBLE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.VISIBLE);
                        holder.ll_order_time.setVisibility(View.VISIBLE);
                        holder.tv_delete_order.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.tv_order_state.setText("已取消");
                        holder.bt_request_money.setVisibility(View.VISIBLE);
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.GONE);
                        holder.ll_order_time.setVisibility(View.GONE);
                        holder.tv_delete_order.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.tv_order_state.setText("已过期");
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.VISIBLE);
                        holder.ll_order_time.setVisibility(View.VISIBLE);
                        holder.tv_delete_order.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        holder.tv_order_state.setText("已完成");
                        holder.tv_look_report.setVisibility(View.VISIBLE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.VISIBLE);
                        holder.ll_order_time.setVisibility(View.VISIBLE);
                        holder.tv_delete_order.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        holder.tv_order_state.setText("退款中");
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.GONE);
                        holder.ll_order_time.setVisibility(View.GONE);
                        holder.tv_delete_order.setVisibility(View.GONE);
                        break;
                    case "6":
                        holder.tv_order_state.setText("已退款");
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.GONE);
                        holder.ll_order_time.setVisibility(View.GONE);
                        holder.tv_delete_order.setVisibility(View.VISIBLE);
                        break;
                    case "7":
                        holder.tv_order_state.setText("已到检");
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.VISIBLE);
                        holder.ll_order_time.setVisibility(View.VISIBLE);
                        holder.tv_delete_order.setVisibility(View.GONE);
                        break;
                    case "9":
                        holder.tv_order_state.setText("删除");
                        holder.tv_change_day.setVisibility(View.GONE);
                        holder.bt_cancel_appoint.setVisibility(View.GONE);
                        holder.bt_request_money.setVisibility(View.GONE);
                        holder.tv_look_report.setVisibility(View.GONE);
                        holder.tv_to_pay.setVisibility(View.GONE);
                        holder.ll_order_username.setVisibility(View.GONE);
                        holder.ll_order_time.setVisibility(View.GONE);
                        holder.tv_delete_order.setVisibility(View.GONE);
                        break;
                }
            }
            // Runs after the branches above and overrides them. For pay state "0" with state "2",
            // the pay button made visible at the else above is hidden, and only the delete action
            // remains.
            if(list.get(position).getState().equals("2")&&list.get(position).getPaystate().equals("0")){//待支付+已取消--取消支付
                holder.tv_change_day.setVisibility(View.GONE);
                holder.bt_cancel_appoint.setVisibility(View.GONE);
                holder.bt_request_money.setVisibility(View.GONE);
                holder.tv_look_report.setVisibility(View.GONE);
                holder.tv_to_pay.setVisibility(View.GONE);
                holder.ll_order_username.setVisibility(View.GONE);
                holder.ll_order_time.setVisibility(View.GONE);
                holder.tv_delete_order.setVisibility(View.VISIBLE);
            }
            // Any non-empty health card overrides all earlier choices. The label becomes the
            // health-card text and only the change-date action is offered, whatever the pay state
            // or order state.
            if(!StringUtils.isEmpty(list.get(position).getHealthCard())){//健康卡预约
                holder.tv_order_state.setText("健康卡预约");
                holder.ll_order_username.setVisibility(View.VISIBLE);
                holder.ll_order_time.setVisibility(View.VISIBLE);
                holder.tv_change_day.setVisibility(View.VISIBLE);
                holder.bt_cancel_appoint.setVisibility(View.GONE);
                holder.bt_request_money.setVisibility(View.GONE);
                holder.tv_look_report.setVisibility(View.GONE);
                holder.tv_to_pay.setVisibility(View.GONE);
                holder.tv_delete_order.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so each one captures this bind's position and
            // not the position of the row the view was first made for.
            holder.bt_cancel_appoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel action passes code 2 with the order number and an empty centre
                    // id. Change date passes 1, refund passes 3 and delete passes 4.
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_QUXIAOYUYUE_CLICK,context);
                    ((PEMyPhysicalListActivity)context).cancelAppoint(2,list.get(position).getOrderNum(),"");
                }
            });
            holder.tv_change_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Change date is the only one of these that sends the exam centre id along
                    // with the order number.
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_YUYUEGAIQI_CLICK,context);
                    ((PEMyPhysicalListActivity)context).cancelAppoint(1,list.get(position).getOrderNum(),list.get(position).getExamCenterId());
                }
            });
            holder.bt_request_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsEventDao.insert(StatisticsEventEnum.TIJIANDINGDAN_SHENQINGTUIKUAN_CLICK,context);
                    ((PEMyPhysicalListActivity)context).cancelAppoint(3,list.get(position).getOrderNum(),"");
                }
            });
            // Opens the report from the order's PDF URL. No statistics event is logged for this
            // action.
            holder.tv_look_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PEMyPhysicalListActivity)context).lookReport(list.get(position).getPdfUrl());
                }
            });
            // Payment uses the system order number rather than the displayed order number, along
            // with price, centre id and the Tcid field.
            holder.tv_to_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PEMyPhysicalListActivity)context).toPay(list.get(position).getSysordernum(),list.get(position).getPrice(),list.get(position).getExamCenterId(),list.get(position).getTcid());
                }
            });
            // Delete reuses cancelAppoint with code 4 and logs no statistics event.
            holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PEMyPhysicalListActivity)context).cancelAppoint(4,list.get(position).getOrderNum(),list.get(position).getExamCenterId());
                }
            });
        }catch (Exception e){

        }
        // If any step above throws, the exception is swallowed and convertView is returned as far
        // as it was bound, which is null if inflation itself failed.
        return  convertView;
    }
}
