package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.home.HomeHealthCautionBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @desc 首页展示体征信息适配器
 */
public class HomeHealthCautionAdapter extends BaseAdapter {

    private Context context;
    private List<HomeHealthCautionBean.HealthCautionBean> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public HomeHealthCautionAdapter(Context context, List<HomeHealthCautionBean.HealthCautionBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     */
    @Override
    public Object getItem(int position) {
        // Throws if the list is null or the position is out of range.
        return list.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The holder keeps the child views so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_health_caution_adapter, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_health_record_lu = (TextView) convertView.findViewById(R.id.tv_health_record_lu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The content text comes from the bean. The icon and title come from its type code, set in
        // setContent.
        holder.tv_content.setText(StringUtils.getText(list.get(position).getText()));
        // Called on every bind, so a recycled view gets the icon and title of its current row for
        // types "0" to "4".
        setContent(context, list.get(position).getType(), holder);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_pic;
        TextView tv_title;
        TextView tv_content;
        TextView tv_health_record_lu;
    }

    /**
     * Maps the type codes "0" to "4" to a drawable and a title string. A switch on a String calls
     * hashCode, so a null type throws NullPointerException. Codes outside "0" to "4" clear the
     * icon and title.
     */
    private void setContent(Context context, String type, ViewHolder holder) {
        switch (type) {
            case "0":
                holder.iv_pic.setImageResource(R.drawable.da_tx);
                holder.tv_title.setText(context.getResources().getText
                        (R.string.health_report_bodily_form));
                HealthRecordFragment.HealthRecordType tx = HealthRecordFragment.HealthRecordType.tx;
                break;
            case "1":
                holder.iv_pic.setImageResource(R.drawable.da_xy);
                holder.tv_title.setText(context.getResources().getText
                        (R.string.health_report_blood_pressure));
                HealthRecordFragment.HealthRecordType xy = HealthRecordFragment.HealthRecordType.xy;
                break;
            case "2":
                holder.iv_pic.setImageResource(R.drawable.da_xt);
                holder.tv_title.setText(context.getResources().getText
                        (R.string.health_report_blood_glucose));
                HealthRecordFragment.HealthRecordType xt = HealthRecordFragment.HealthRecordType.xt;
                break;
            case "3":
                holder.iv_pic.setImageResource(R.drawable.da_xzsx);
                holder.tv_title.setText(context.getResources().getText
                        (R.string.health_report_blood_fat));
                HealthRecordFragment.HealthRecordType xz = HealthRecordFragment.HealthRecordType.xz;
                break;
            case "4":
                holder.iv_pic.setImageResource(R.drawable.da_ns);
                holder.tv_title.setText(context.getResources().getText
                        (R.string.health_report_uric_acid));
                HealthRecordFragment.HealthRecordType ns = HealthRecordFragment.HealthRecordType.ns;
                break;
            default:
                holder.iv_pic.setImageDrawable(null);
                holder.tv_title.setText("");
                break;
        }
    }
}
