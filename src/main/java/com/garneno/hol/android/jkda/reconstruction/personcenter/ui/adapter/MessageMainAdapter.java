/*
 * Binds a list of message beans to rows of a list view, reusing each row's views through a holder
 * kept in the row's tag. getView fills the title, icon, read marker, content and a formatted send
 * time for each position. setMessageIco picks a placeholder drawable from the message type, and
 * for type 11 it also loads an operator image and may replace the title. Because setMessageIco can
 * overwrite the title and the image, getView first sets the bean's own title and clears the image,
 * so a recycled row keeps nothing from an earlier message.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageMainView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MessageMainAdapter extends BaseAdapter {
    List<MessageListBean.MessageBean> list;
    MessageMainView messageMainView;

    public MessageMainAdapter(List<MessageListBean.MessageBean> list, MessageMainView messageMainView) {
        this.list = list;
        this.messageMainView = messageMainView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows rather than failing; getItem
        // and getView still index the list directly and need it non-null whenever the count is
        // above zero.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        // A null convertView means no recycled row is available: the layout is inflated, its views
        // are looked up once and the holder is stored in the tag; otherwise the holder saved
        // earlier is reused.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.message_main_list_item, null);
            myHolder = new MyHolder();
            myHolder.iv_message_icon = convertView.findViewById(R.id.iv_message_ico);
            myHolder.iv_message_read = convertView.findViewById(R.id.iv_message_read);
            myHolder.tv_message_title = convertView.findViewById(R.id.tv_message_item_title);
            myHolder.tv_message_date = convertView.findViewById(R.id.tv_message_item_date);
            myHolder.tv_message_context = convertView.findViewById(R.id.tv_message_item_content);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        MessageListBean.MessageBean messageBean = list.get(position);

        myHolder.tv_message_title.setText(messageBean.getMessageName());
        // Clears any image loaded for a previous message in this recycled row; only type 11 sets a
        // URI, so without this reset other types could show a stale operator picture instead of
        // their placeholder.
        myHolder.iv_message_icon.setImageURI((Uri) null);
        setMessageIco(myHolder.tv_message_title, myHolder.iv_message_icon, messageBean.getPrimaryStatus(), messageBean);

        // State 0 shows the marker and any other value hides it; INVISIBLE keeps the marker's
        // space, so the row layout does not shift.
        if (messageBean.getState() == 0) {
            myHolder.iv_message_read.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_message_read.setVisibility(View.INVISIBLE);
        }

        myHolder.tv_message_context.setText(messageBean.getMessageContent());

        String date = messageBean.getSendTime();
        // An empty send time leaves the date label blank.
        if (StringUtils.isEmpty(date)) {
            date = null;
        } else {
            // Only the first 19 characters are parsed as yyyy-MM-dd HH:mm:ss, so trailing
            // fractional seconds are dropped; a string shorter than 19 characters or in another
            // format throws, the exception is caught, and the raw sendTime is shown unchanged.
            try {
                DateTime dateTime = DateTime.parse(date.substring(0, 19), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                date = DateUtil.getShowTime(dateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        myHolder.tv_message_date.setText(date);
        return convertView;
    }

    /**
     * Maps type code i to a placeholder drawable; codes 8, 9 and 10 share one icon, and a code
     * outside 1 to 12 leaves the placeholder as it was. The placeholder stays visible only while
     * no image URI has loaded.
     */
    public static void setMessageIco(TextView message_title, SimpleDraweeView iv_message_icon, int i, MessageListBean.MessageBean messageBean) {
        //设置信息图标
        switch (i) {
            //设置消息类型图标
            case 1://病例信息
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_case_ico);
                break;
            case 2://健康报告
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.wd_xx_jkbg);
                break;
            case 3:
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_doctor_ico);
                break;
            case 4://系统消息
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_system_ico);
                break;
            case 5:
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_family_ico);
                break;
            case 6://预约信息
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_appointment_ico);
                break;
            case 7://健康服务
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_check_health_ico);
                break;
            case 8://健康指标
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_health_index_ico);
                break;
            case 9:
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_health_index_ico);
                break;
            case 10:
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_health_index_ico);
                break;
            case 11://医生提醒
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.wd_xx_yistx);
                // Only type 11 reads the optional ext data: its operator image URI loads over the
                // placeholder, and a non-empty operator name replaces the message title in this
                // row.
                MessageListBean.MessageBeanExt messageBeanExt = messageBean.getExt();
                if (messageBeanExt != null) {
                    iv_message_icon.setImageURI(messageBeanExt.getOperatorImg());
                    if (!StringUtils.isEmpty(messageBeanExt.getOperatorName())) {
                        message_title.setText(messageBeanExt.getOperatorName());
                    }
                }
                break;
            case 12://订单中心
                iv_message_icon.getHierarchy().setPlaceholderImage(R.drawable.message_dd_ico);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one row's views, so findViewById runs only when the row is first inflated.
     */
    public class MyHolder {
        SimpleDraweeView iv_message_icon;
        ImageView iv_message_read;
        TextView tv_message_title;
        TextView tv_message_date;
        TextView tv_message_context;
    }
}
