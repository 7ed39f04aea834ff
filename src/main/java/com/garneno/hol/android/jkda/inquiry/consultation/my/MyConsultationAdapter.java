package com.garneno.hol.android.jkda.inquiry.consultation.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MyConsultationBean;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

/**
 * Renders the list passed in by reference; changes to that list show after notifyDataSetChanged.
 */
public class MyConsultationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyConsultationBean> listQuestions;
    private Context context ;

    public MyConsultationAdapter(Context context, List<MyConsultationBean> listQuestions) {
        this.context = context ;
        this.inflater = LayoutInflater.from(context);
        this.listQuestions = listQuestions;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return listQuestions != null ? listQuestions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item and id 0; callers look rows up by position in their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // New rows build a ViewHolder and store it in the tag; recycled rows reuse it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inquiry_my_consultation_item, null);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.tv_my_consultation_title);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.tv_my_consultation_time);
            viewHolder.stateTexView = (TextView) convertView.findViewById(R.id.tv_my_consultation_state);
            viewHolder.readImageView = (ImageView) convertView.findViewById(R.id.iv_my_consultation_read);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        MyConsultationBean consultationBean = listQuestions.get(position);
        //adapt name
        StringBuffer consultationStr = new StringBuffer();
        // An empty name, or one equal to the stored user's name, shows 【自己】. Any other name is
        // shown in brackets before the question text.
        if (!StringUtils.isNull(consultationBean.getName())) {
            IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
            String isName = identityBean.getUserName();
            if (isName.equals(consultationBean.getName())) {
                consultationStr.append("【自己】");
            } else {
                consultationStr.append("【" + consultationBean.getName() + "】");
            }
        }else{
            consultationStr.append("【自己】");
        }
        consultationStr.append(consultationBean.getText());
        viewHolder.titleTextView.setText(consultationStr);

        // Two leading spaces are kept before the formatted time.
        viewHolder.timeTextView.setText("  "+ DateUtil.formatDates(consultationBean.getShowTime()));
        getStateValue(consultationBean.getState(), viewHolder.stateTexView);
        // isRead 0 shows the unread marker. INVISIBLE rather than GONE keeps the row layout the
        // same.
        if (consultationBean.getIsRead() == 0) {
            //未读标记
            viewHolder.readImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.readImageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleTextView;
        private TextView timeTextView;
        private TextView stateTexView;
        private ImageView readImageView;
    }

    /**
     * 根据状态转化成对应的状态值
     *
     * @param value
     * @return
     */
    private String getStateValue(int value, TextView stateTexView) {
        // Sets the view directly; the returned label is unused here. States 1, 2 and 4 share one
        // label and colour. Any other value returns an empty string and leaves the view's previous
        // text and colour, which may come from a recycled row.
        String commentStr = "";
        //0、待解答 1、2、4、待评价 3、已评价 9、已删除
        switch (value) {
            case 0:
                //待解答
                commentStr = "待解答";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_orange));
                stateTexView.setText(commentStr);
                break;
            case 1:
                //待评价
                commentStr = "待评价";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_font_blue));
                stateTexView.setText(commentStr);
                break;
            case 3:
                //已评价
                commentStr = "已评价";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_grey_light));
                stateTexView.setText(commentStr);
                break;
            case 2:
                //待评价
                commentStr = "待评价";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_font_blue));
                stateTexView.setText(commentStr);
                break;
            case 4:
                //待评价
                commentStr = "待评价";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_font_blue));
                stateTexView.setText(commentStr);
                break;
            case 9:
                //已删除
                commentStr = "已删除";
                stateTexView.setTextColor(context.getResources().getColor(R.color.app_orange));
                stateTexView.setText(commentStr);
                break;
        }
        return commentStr;
    }
}
