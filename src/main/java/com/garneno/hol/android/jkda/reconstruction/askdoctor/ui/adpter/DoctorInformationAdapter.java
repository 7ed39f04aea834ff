/*
 * Binds news items to doctor_information_item rows, showing the title, abstract, publish date and
 * a banner image loaded through the shared ImageLoader. The list given to the constructor is held
 * by reference and never replaced. The caller therefore changes that list itself and calls
 * notifyDataSetChanged to redraw.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *@functon 医生资讯适配器
 */
public class DoctorInformationAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<DoctorInformationMainBean.NewsBean> list;
    private Context context;

    public DoctorInformationAdapter(Context context,List<DoctorInformationMainBean.NewsBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.doctor_information_item,
                    null);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_dc_information_name);
            viewHolder.message = (TextView) view.findViewById(R.id.tv_dc_information_msg);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_dc_information_time);
            viewHolder.bannerImageView = (ImageView) view.findViewById(R.id.iv_dc_information_banner);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DoctorInformationMainBean.NewsBean bean=list.get(i);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.message.setText(bean.getAbstracts());
        // Publish time is shown as year-month-day. An empty or "null" value gives empty text.
        viewHolder.time.setText(timeStamp2Date(bean.getPublish_time(),"yyyy-MM-dd"));
        // The banner URL goes through ImageUtils.getImageUrl and is shown with options from
        // FileUtil.getModelOptions built around image_loading.
        imageLoader.displayImage(ImageUtils.getImageUrl(bean.getTitle_img()), viewHolder.bannerImageView, FileUtil.getModelOptions(R.drawable.image_loading, 0));
        return view;
    }

    /** 
     * 时间戳转换成字符窜
     */  
    public String timeStamp2Date(String seconds,String format) {    
        // Null, empty or the text "null" returns an empty string before any parsing.
        if(seconds==null||seconds.isEmpty()||seconds.equals("null")){    
            return "";    
        }    
        // A null or empty format falls back to the full date and time to the second.
        if(format==null||format.isEmpty()){    
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);    
        // The string is parsed as a long and passed to Date as milliseconds since the epoch, then
        // formatted in the device's default time zone. Text that is not a whole number throws
        // NumberFormatException, which getView does not catch.
        return sdf.format(new Date(Long.valueOf(seconds)));    
    }

    class ViewHolder {
        ImageView bannerImageView;
        TextView title;
        TextView message;
        TextView time;
    }

}
