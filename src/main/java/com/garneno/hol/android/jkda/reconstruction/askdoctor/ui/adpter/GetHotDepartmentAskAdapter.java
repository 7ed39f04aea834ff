/*
 * Ranks hot departments in a list: rows 0 to 2 get an icon and darker text, and later rows get a
 * numeric order label. Each row shows the department name, or 无 when it is empty, and its ask
 * count. getView resets the icon, the order label and the text colours before the switch on
 * position, since recycled rows arrive in any earlier state.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.askdoctor.GetHotDepartmentAskDataBean;

import java.util.List;

public class GetHotDepartmentAskAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount returns 0. setData replaces the reference and redraws.
     */
    private List<GetHotDepartmentAskDataBean> data;

    public GetHotDepartmentAskAdapter(Context context, List<GetHotDepartmentAskDataBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<GetHotDepartmentAskDataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GetHotDepartmentAskDataBean getItem(int i) {
        // Not checked for null or bounds. getView calls it only for positions below getCount.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder viewHoder;
        if (view == null) {
            viewHoder = new ViewHoder();
            view = inflater.inflate(R.layout.hot_department_ask_item, null);
            viewHoder.ll_hot_icon = (RelativeLayout) view.findViewById(R.id.ll_hot_icon);
            viewHoder.iv_hot_icon = (ImageView) view.findViewById(R.id.iv_hot_icon);
            viewHoder.tv_hot_order = (TextView) view.findViewById(R.id.tv_hot_order);
            viewHoder.tv_hot_department = (TextView) view.findViewById(R.id.tv_hot_department);
            viewHoder.tv_hot_ask_total_num = (TextView) view.findViewById(R.id.tv_hot_ask_total_num);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) view.getTag();
        }
        // These are the defaults for a ranked row: icon shown, order label hidden, normal font
        // colour. The switch then overrides them per position.
        GetHotDepartmentAskDataBean getHotDepartmentAskDataBean = getItem(i);
            viewHoder.ll_hot_icon.setVisibility(View.VISIBLE);
            viewHoder.tv_hot_order.setVisibility(View.GONE);
            viewHoder.tv_hot_department.setTextColor(context.getResources().getColor(R.color.app_dark_font));
            viewHoder.tv_hot_ask_total_num.setTextColor(context.getResources().getColor(R.color.app_dark_font));
            // Position selects the style. Positions 0, 1 and 2 each set the darker colour and
            // their own icon drawable as background. Any other position hides the icon and shows
            // the order number.
            switch (i) {
                case 0:
                    viewHoder.tv_hot_department.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.tv_hot_ask_total_num.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.iv_hot_icon.setBackgroundResource(R.drawable.wys_hot);
                    break;
                case 1:
                    viewHoder.tv_hot_department.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.tv_hot_ask_total_num.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.iv_hot_icon.setBackgroundResource(R.drawable.wys_2);
                    break;
                case 2:
                    viewHoder.tv_hot_department.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.tv_hot_ask_total_num.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.tv_hot_ask_total_num.setTextColor(context.getResources().getColor(R.color.apothecary_title_black));
                    viewHoder.iv_hot_icon.setBackgroundResource(R.drawable.wys_3);
                    break;
                default:
                    viewHoder.ll_hot_icon.setVisibility(View.GONE);
                    viewHoder.tv_hot_order.setVisibility(View.VISIBLE);
                    // The order is one-based: position 3 shows "4." and position 9 shows "10.".
                    viewHoder.tv_hot_order.setText((i + 1) + ".");
                    break;
        }
        viewHoder.tv_hot_department.setText(StringUtils.isEmpty(getHotDepartmentAskDataBean.getDepartmentName())?"无":getHotDepartmentAskDataBean.getDepartmentName());
        // String.valueOf turns the count into text whatever its type. If an int were passed to
        // setText directly, it would be read as a string resource id.
        viewHoder.tv_hot_ask_total_num.setText(String.valueOf(getHotDepartmentAskDataBean.getAskNum()));
        return view;
    }
    /**
     * Child views of one row, kept in the tag so the lookups happen once per inflated row.
     */
    class ViewHoder {
        RelativeLayout ll_hot_icon;
        ImageView iv_hot_icon;
        TextView tv_hot_order;
        TextView tv_hot_department;
        TextView tv_hot_ask_total_num;
    }
}
