/*
 * Shows one screen's message rows in a ListView, using a plain message layout or an order layout
 * chosen once per adapter by itemType. At construction the adapter walks the list once and sets
 * each item's showTime flag, so a row shows its send time only when it starts a new minute (today)
 * or a new day (earlier). getView then binds each row from its MessageDetail, resetting every
 * recycled view it touches. A tap calls MessageListView.goToDetail for plain rows, or starts an
 * order, chat, registration or exam screen chosen by secondStatus for order rows. A long press is
 * passed to the hosting MessageListActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageListActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageListView;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEOrderDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringDetailActivity;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapter over MessageDetail items; a recycled row's MyHolder is reused only within the single
 * layout set by itemType.
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * The caller's list, kept by reference: handlerList writes showTime flags straight onto its
     * items.
     */
    List<MessageSecondListBean.MessageDetail> list;
    MessageListView messageListView;
    /**
     * Row kind returned by getItemViewType for every position: 0 picks the plain message layout,
     * any other value picks the order layout.
     */
    int itemType;

    /**
     * Flags are computed here, before the view and type are stored; handlerList reads only the
     * list, so this order is harmless.
     */
    public MessageListAdapter(List<MessageSecondListBean.MessageDetail> list, MessageListView messageListView, int itemType) {
        this.list = list;
        // Runs only at construction, so items added to the list later keep whatever showTime they
        // already carry.
        handlerList();
        this.messageListView = messageListView;
        this.itemType = itemType;
    }

    //处理列表
    private void handlerList() {
        // A null or empty list has nothing to flag; getCount reports 0 for null too.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Send time of the item before the current one, with 0 meaning there is none yet to
        // compare against.
        long msgDate = 0;
        for (MessageSecondListBean.MessageDetail messageBean : list) {
            // A message without a send time never shows one here; getView shows a placeholder text
            // for it instead.
            if (messageBean.getSendTimeNew() == 0) {
                messageBean.setShowTime(false);
            } else {
                // The first item with a send time, or the first after a timeless one, always shows
                // its time, since msgDate is still 0.
                if (msgDate == 0) {
                    messageBean.setShowTime(true);
                } else {
                    DateTime dateTimeNew = new DateTime(messageBean.getSendTimeNew());
                    DateTime lastTime = new DateTime(msgDate);
                    DateTime today = new DateTime();
                    // Same calendar day needs both year and day-of-year to match, so day 5 of two
                    // different years counts as different days.
                    boolean sameDay = dateTimeNew.getYear() == lastTime.getYear() && dateTimeNew.getDayOfYear() == lastTime.getDayOfYear();
                    // Messages sent today are compared by day and minute, older ones by calendar
                    // day. For example, a message at 10:05 after one at 10:05 the same day hides
                    // its time, while 10:06 after 10:05, or 10:05 after 10:05 of another day, shows it.
                    if (dateTimeNew.getDayOfYear() == today.getDayOfYear() && dateTimeNew.getYear() == today.getYear()) {
                        //和最近一条消息属于同一分钟底下不显示日期
                        if (sameDay && dateTimeNew.getMinuteOfDay() == lastTime.getMinuteOfDay()) {
                            messageBean.setShowTime(false);
                        }else {
                            messageBean.setShowTime(true);
                        }
                    } else {
                        if (sameDay) {
                            //和最近一条消息属于同一天，底下不显示日期
                            messageBean.setShowTime(false);
                        }else {
                            messageBean.setShowTime(true);
                        }
                    }
                }
            }
            // Updated even for timeless items, so a timeless message resets the chain: for times
            // [t, 0, t], all three end up with their times shown (or the placeholder for the
            // middle one).
            msgDate = messageBean.getSendTimeNew();
        }
    }

    /**
     * Leaves itemType at its default 0, so every row uses the plain message layout.
     */
    public MessageListAdapter(List<MessageSecondListBean.MessageDetail> list, MessageListView messageListView) {
        this.list = list;
        handlerList();
        this.messageListView = messageListView;
    }

    @Override
    public int getCount() {
        // A null list yields an empty ListView instead of a crash.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a valid position; the framework asks only for 0 to getCount() minus 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id, so ids shift when rows are inserted or removed.
        return position;
    }

    /**
     * Binds one row; because views are recycled, every visibility, text and listener that some row
     * changes is set again here for each row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyHolder itemHolder;
        // Inflates with a null parent, so the item layout's own root layout parameters are not
        // applied.
        if (convertView == null) {
            // Both branches fill only the MyHolder fields of their own layout; the others stay
            // null and must not be touched for that row kind.
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(parent.getContext(), R.layout.message_list_item, null);
                itemHolder = new MyHolder();
                itemHolder.rootView = convertView;
                itemHolder.iv_message_icon = (ImageView) convertView.findViewById(R.id.iv_message_ico);
                itemHolder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_item_title);
                itemHolder.tv_message_context = (TextView) convertView.findViewById(R.id.tv_message_item_content);
                itemHolder.tv_send_time = (TextView) convertView.findViewById(R.id.tv_message_send_time_value);
                itemHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time_value);
                itemHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time_value);
                itemHolder.ll_time_Layout = (LinearLayout) convertView.findViewById(R.id.ll_message_case_time_layout);
                itemHolder.tv_start_time_title = (TextView) convertView.findViewById(R.id.tv_start_time_title);
                itemHolder.tv_end_time_title = (TextView) convertView.findViewById(R.id.tv_end_time_title);
                itemHolder.ll_main_layout = (LinearLayout) convertView.findViewById(R.id.ll_main_layout);
                itemHolder.ll_sys_main_layout = (LinearLayout) convertView.findViewById(R.id.ll_system_main_layout);
                itemHolder.tv_sys_title = (TextView) convertView.findViewById(R.id.tv_sys_title);
                itemHolder.tv_sys_content = (TextView) convertView.findViewById(R.id.tv_sys_content_value);
                itemHolder.view_magin_layout = convertView.findViewById(R.id.view_margin_layout);
                convertView.setTag(itemHolder);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.message_list_order_item, null);
                itemHolder = new MyHolder();
                itemHolder.rootView = convertView;
                itemHolder.order_msg_state = (TextView) convertView.findViewById(R.id.order_msg_state);
                itemHolder.order_msg_title = (TextView) convertView.findViewById(R.id.order_msg_title);
                itemHolder.order_msg_num = (TextView) convertView.findViewById(R.id.order_msg_num);
                itemHolder.order_msg_icon = (SimpleDraweeView) convertView.findViewById(R.id.order_msg_icon);
                itemHolder.view_magin_layout = convertView.findViewById(R.id.view_margin_layout);
                itemHolder.tv_send_time = (TextView) convertView.findViewById(R.id.tv_message_send_time_value);
                convertView.setTag(itemHolder);
            }

        } else {
            // Reuse is consistent because itemType is fixed for the adapter's life, so a recycled
            // view always has the holder shape this row needs.
            itemHolder = (MyHolder) convertView.getTag();
        }
        final MessageSecondListBean.MessageDetail messageBean = list.get(position);
        // Only the last row shows the extra margin view at the bottom of the list.
        if (position == list.size() - 1) {
            itemHolder.view_magin_layout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.view_magin_layout.setVisibility(View.GONE);
        }
        // Reset first, because a previous row bound to this view may have hidden the time.
        itemHolder.tv_send_time.setVisibility(View.VISIBLE);
        if (messageBean.getSendTimeNew() == 0) {
            itemHolder.tv_send_time.setText("暂无");
        } else {
            // When showTime is set, the raw msgTime is shown unless DateUtil.getShowTime gives a
            // non-empty string for the send time, which then replaces it.
            if (messageBean.isShowTime()) {
                itemHolder.tv_send_time.setText(messageBean.getMsgTime());
                String showTime = DateUtil.getShowTime(new DateTime(messageBean.getSendTimeNew()));
                if (!StringUtils.isEmpty(showTime)) {
                    itemHolder.tv_send_time.setText(showTime);
                }
            }else {
                itemHolder.tv_send_time.setVisibility(View.GONE);
            }
        }
        // Plain message rows: primaryStatus 1 fills the record layout with course data, other
        // values fill name and content, and values 4 to 9 switch to the system layout.
        if (getItemViewType(position) == 0) {
            // Cases 4 to 9 below swap these two layouts, so each bind restores the main layout
            // first.
            itemHolder.ll_sys_main_layout.setVisibility(View.GONE);
            itemHolder.ll_main_layout.setVisibility(View.VISIBLE);
            // Each course field falls back to the placeholder text when empty; for example an
            // empty getYy shows the placeholder as content.
            if (messageBean.getPrimaryStatus() == 1) {
                itemHolder.tv_message_context.setTextColor(Color.parseColor("#000000"));
                setMessageIco(itemHolder.iv_message_icon, messageBean);
                itemHolder.tv_message_title.setText(StringUtils.isEmpty(messageBean.getCourseName()) ? "暂无" : messageBean.getCourseName());
                itemHolder.tv_message_context.setText(StringUtils.isEmpty(messageBean.getYy()) ? "暂无" : messageBean.getYy());
                itemHolder.tv_start_time.setText(StringUtils.isEmpty(messageBean.getCourseJzsjMin()) ? "暂无" : messageBean.getCourseJzsjMin());
                itemHolder.tv_end_time.setText(StringUtils.isEmpty(messageBean.getCourseJzsjMax()) ? "暂无" : messageBean.getCourseJzsjMax());
                // With secondStatus 0 the row becomes a simple record notice: fixed title, course
                // name as grey content and no date block, overwriting the texts just set.
                if (messageBean.getSecondStatus() == 0) {
                    itemHolder.ll_time_Layout.setVisibility(View.GONE);
                    itemHolder.tv_message_title.setText("健康档案");
                    itemHolder.tv_message_context.setText(messageBean.getCourseName());
                    itemHolder.tv_message_context.setTextColor(Color.parseColor("#848484"));
                } else {
                    itemHolder.ll_time_Layout.setVisibility(View.VISIBLE);
                }
                // The end-date line appears only for billType 99; every other bill type shows the
                // start date alone.
                if (messageBean.getBillType() == 99) {
                    itemHolder.tv_end_time_title.setVisibility(View.VISIBLE);
                    itemHolder.tv_end_time.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.tv_end_time_title.setVisibility(View.GONE);
                    itemHolder.tv_end_time.setVisibility(View.GONE);
                }
                // billType 3 labels the start date as an exam date, all others as a visit date.
                if (messageBean.getBillType() == 3) {
                    itemHolder.tv_start_time_title.setText("体检日期：");
                } else {
                    itemHolder.tv_start_time_title.setText("就诊日期：");
                }
            } else {
                // Defaults for every other primaryStatus; the cases below may overwrite title,
                // colour and layout, and a status not listed keeps these texts with the icon left
                // as it was.
                itemHolder.tv_message_title.setText(messageBean.getMessageName());
                itemHolder.tv_message_context.setText(messageBean.getMessageContent());
                itemHolder.ll_time_Layout.setVisibility(View.GONE);
                switch (messageBean.getPrimaryStatus()) {
                    case 2:
                        itemHolder.tv_message_context.setTextColor(Color.parseColor("#848484"));
                        // When the account of the message matches the inquirer's own account, a
                        // fixed self title replaces the message name.
                        if (messageBean.getHealthAccount() == messageBean.getInquiryerHealthAccount()) {
                            itemHolder.tv_message_title.setText("我的健康报告");
                        } else {
                            itemHolder.tv_message_title.setText(messageBean.getMessageName());
                        }
                        itemHolder.iv_message_icon.setBackgroundResource(R.drawable.message_health_default_ico);
                        break;
                    case 3:
                        itemHolder.tv_message_context.setTextColor(Color.parseColor("#848484"));
                        // For secondStatus 2, or a different account, the title stays the message
                        // name set above.
                        if (messageBean.getSecondStatus() != 2) {
                            if (messageBean.getHealthAccount() == messageBean.getInquiryerHealthAccount()) {
                                itemHolder.tv_message_title.setText("我的咨询");
                            }
                        }
                        itemHolder.iv_message_icon.setBackgroundResource(R.drawable.common_doctor_img1);
                        break;
                    case 4://系统消息
                        // Cases 4 to 9 show only the system layout; 5 to 9 also give a fixed
                        // fallback title when the message name is empty, while 4 shows the name as
                        // is.
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        itemHolder.tv_sys_title.setText(messageBean.getMessageName());
                        break;
                    case 5:
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        if (StringUtils.isEmpty(messageBean.getMessageName())) {
                            itemHolder.tv_sys_title.setText("家庭健管师");
                        } else {
                            itemHolder.tv_sys_title.setText(StringUtils.getText(messageBean.getMessageName()));
                        }
                        break;
                    case 6://预约挂号提醒
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        if (StringUtils.isEmpty(messageBean.getMessageName())) {
                            itemHolder.tv_sys_title.setText("我的预约挂号");
                        } else {
                            itemHolder.tv_sys_title.setText(StringUtils.getText(messageBean.getMessageName()));
                        }
                        break;
                    case 7:
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        if (StringUtils.isEmpty(messageBean.getMessageName())) {
                            itemHolder.tv_sys_title.setText("美年大健康");
                        } else {
                            itemHolder.tv_sys_title.setText(StringUtils.getText(messageBean.getMessageName()));
                        }
                        break;
                    case 8:
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        if (StringUtils.isEmpty(messageBean.getMessageName())) {
                            itemHolder.tv_sys_title.setText("身体指标");
                        } else {
                            itemHolder.tv_sys_title.setText(StringUtils.getText(messageBean.getMessageName()));
                        }
                        break;
                    case 9:
                        itemHolder.ll_sys_main_layout.setVisibility(View.VISIBLE);
                        itemHolder.ll_main_layout.setVisibility(View.GONE);
                        itemHolder.tv_sys_content.setText(messageBean.getMessageContent());
                        if (StringUtils.isEmpty(messageBean.getMessageName())) {
                            itemHolder.tv_sys_title.setText("百科");
                        } else {
                            itemHolder.tv_sys_title.setText(StringUtils.getText(messageBean.getMessageName()));
                        }
                        break;
                }
            }
            // Set on each bind so a recycled view opens the bean of its current row, not the row
            // it first showed.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageListView.goToDetail(messageBean);
                }
            });
        } else {
            // Clears any image loaded for a previous row before the placeholder for this row is
            // chosen.
            itemHolder.order_msg_icon.setImageURI((Uri) null);
            // Only the placeholder side effect is used here; the returned title is discarded.
            setOrderMessageIco(itemHolder.order_msg_icon, messageBean);
            itemHolder.order_msg_title.setText(messageBean.getMessageContent());
            // Shows the resourceId as order number, or an empty number when it is null; visibility
            // is reset right after since later branches may hide it.
            itemHolder.order_msg_num.setText(String.format("订单编号:%s", messageBean.getResourceId() == null ? "" : messageBean.getResourceId()));
            itemHolder.order_msg_num.setVisibility(View.VISIBLE);
            final String status = messageBean.getStatus();
            final int secondStatus = messageBean.getSecondStatus();
            final MessageSecondListBean.MessageDetailExt messageDetailExt = messageBean.getExt();
            // Consult-type orders (3, 4, 5) take their order number from the ext data instead,
            // hiding the line when ext is missing or its number is empty.
            if (secondStatus == 3 || secondStatus == 4 || secondStatus == 5) {
                if (messageDetailExt != null) {
                    String orderName = messageDetailExt.getOrderNum();
                    if (StringUtils.isEmpty(orderName)) {
                        itemHolder.order_msg_num.setVisibility(View.GONE);
                    } else {
                        itemHolder.order_msg_num.setText(String.format("订单编号:%s", orderName));
                    }
                    // Only secondStatus 4 loads a remote doctor picture; the other types show the
                    // placeholder set by setOrderMessageIco.
                    if (secondStatus == 4) {
                        itemHolder.order_msg_icon.setImageURI(messageDetailExt.getDoctorImageUrl());
                    }
                } else {
                    itemHolder.order_msg_num.setVisibility(View.GONE);
                }
            }
            // An empty status string hides the state label rather than showing a blank one.
            if (StringUtils.isEmpty(status)) {
                itemHolder.order_msg_state.setVisibility(View.GONE);
            } else {
                itemHolder.order_msg_state.setVisibility(View.VISIBLE);
                itemHolder.order_msg_state.setText(status);
            }
            // Captures status values fixed at bind time; the click is resolved from them rather
            // than re-reading the bean.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resourceId = messageBean.getResourceId();
                    Context context = itemHolder.rootView.getContext();
                    // Every target needs the resourceId, so an empty one stops here with a
                    // server-data-error toast and no navigation.
                    if (StringUtils.isEmpty(resourceId)) {
                        ToastUtil.show(context, "服务器数据错误");
                        return;
                    }
                    // Each secondStatus opens its own detail screen with the resourceId under the
                    // key that screen reads; values outside 1 to 7 do nothing.
                    switch (secondStatus) {
                        case 1://网上商城
                            Intent intent = new Intent(context, OrderDetailsActivity.class);
                            intent.putExtra("oId", resourceId);
                            context.startActivity(intent);
                            break;
                        case 2://1小时购药
                            Intent intent2 = new Intent(context, OneHourOrderDetailsActivity.class);
                            intent2.putExtra("oId", resourceId);
                            context.startActivity(intent2);
                            break;
                        case 3://咨询
                            Intent intent3 = new Intent(context, ChatActivity.class);
                            // Conv.NI converts the id string for a screen that takes it as a
                            // number, unlike cases 1 and 2 which pass the string.
                            intent3.putExtra("questionId", Conv.NI(resourceId));
                            context.startActivity(intent3);
                            break;
                        case 4://春雨咨询
                            // This chat variant also needs doctor account, picture and name from
                            // ext, so without ext the tap does nothing.
                            if (messageDetailExt != null) {
                                Intent intent4 = new Intent(context, ChatActivity.class);
                                intent4.putExtra("questionId", Conv.NI(resourceId));
                                intent4.putExtra("userId", messageDetailExt.getDoctorAccount());
                                intent4.putExtra("isFromCunYu", true);
                                intent4.putExtra("doctorUrl", messageDetailExt.getDoctorImageUrl());
                                intent4.putExtra("doctorName", messageDetailExt.getDoctorName());
                                context.startActivity(intent4);
                            }
                            break;
                        case 5://视频咨询
                            // Video consults go through the activity's own start helper with a
                            // param object instead of a hand-built Intent.
                            WYSAskDetailActivity.start(context,new WYSAskDetailParam(Conv.NI(resourceId)));
                            break;
                        case 6://预约挂号
                            // isFromId tells the registration screen that regId carries an id to
                            // load.
                            Intent intent7 = new Intent(context, AppointmentRegisteringDetailActivity.class);
                            intent7.putExtra("regId", resourceId);
                            intent7.putExtra("isFromId", true);
                            context.startActivity(intent7);
                            break;
                        case 7:
                            Intent intent8 = new Intent(context, PEOrderDetailActivity.class);
                            intent8.putExtra("sysordernum", resourceId);
                            // The healthCard extra is added, as the string "1", only when ext
                            // carries a non-empty health card.
                            MessageSecondListBean.MessageDetailExt ex = messageBean.getExt();
                            if (ex != null) {
                                if (!StringUtils.isEmpty(ex.getHealthCard())) {
                                    intent8.putExtra("healthCard", "1");
                                }
                            }
                            context.startActivity(intent8);
                            break;
                    }

                }
            });
        }
        // The cast requires the row to be inflated in a MessageListActivity, since the view's
        // context comes from the list's parent; position is the one captured at this bind.
        itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((MessageListActivity) itemHolder.rootView.getContext()).onLongClick(position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Same value for every position, so a single adapter never mixes the two layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    /**
     * Returns a display title for the order type, or the generic order text for an unknown
     * secondStatus; types 3, 5, 6 and 7 also set the image placeholder, while 1, 2 and 4 leave it
     * unchanged.
     */
    public static String setOrderMessageIco(SimpleDraweeView imageView, MessageSecondListBean.MessageDetail messageBean) {
        String orderTitle = "订单";
        switch (messageBean.getSecondStatus()) {
            case 1:
                orderTitle = "网上商城";
                break;
            case 2:
                orderTitle = "1小时购药";
                break;
            case 3:
                imageView.getHierarchy().setPlaceholderImage(R.drawable.message_doctor_ico);
                orderTitle = "咨询";
                break;
            case 4:
                orderTitle = "春雨咨询";
                break;
            case 5:
                imageView.getHierarchy().setPlaceholderImage(R.drawable.wd_xx_dzf);
                orderTitle = "视频咨询";
                break;
            case 6:
                imageView.getHierarchy().setPlaceholderImage(R.drawable.message_appointment_ico);
                orderTitle = "挂号";
                break;
            case 7:
                imageView.getHierarchy().setPlaceholderImage(R.drawable.wd_xx_yiwc);
                orderTitle = "体检";
                break;
        }
        return orderTitle;
    }

    /**
     * Picks the record icon by billType as background; any type not listed, like 0, gets the
     * record default icon.
     */
    public static void setMessageIco(ImageView imageView, MessageSecondListBean.MessageDetail messageBean) {
        switch (messageBean.getBillType()) {
            case 0://健康档案
                imageView.setBackgroundResource(R.drawable.message_case_ico);
                break;
            case 1://病历
                imageView.setBackgroundResource(R.drawable.jkda_bingi);
                break;
            case 2://处方单
                imageView.setBackgroundResource(R.drawable.jkda_chufang);
                break;
            case 3://体检单
                imageView.setBackgroundResource(R.drawable.jkda_tijian);
                break;
            case 4://化验单
                imageView.setBackgroundResource(R.drawable.jkda_huayandan);
                break;
            case 99://病程单
                imageView.setBackgroundResource(R.drawable.jkda__bingcheng);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.message_case_ico);
                break;
        }
    }

    /**
     * Holds the views of both row layouts; each holder fills only those of the layout it was built
     * for, while tv_send_time, view_magin_layout and rootView exist in both.
     */
    public class MyHolder {
        /**
         * Row root that carries the click and long-click listeners.
         */
        View rootView;
        TextView tv_message_context;
        TextView tv_message_title;
        TextView tv_send_time;
        ImageView iv_message_icon;
        TextView tv_start_time, tv_end_time;
        LinearLayout ll_time_Layout;
        TextView tv_start_time_title;
        TextView tv_end_time_title;
        SimpleDraweeView order_msg_icon;
        TextView order_msg_num;
        TextView order_msg_state;
        TextView order_msg_title;
        LinearLayout ll_main_layout;
        //系统消息
        LinearLayout ll_sys_main_layout;
        TextView tv_sys_content;
        TextView tv_sys_title;
        /**
         * Bottom spacer shown only under the last row.
         */
        View view_magin_layout;
    }
}
