/*
 * Adapts a doctor list passed in directly for a ListView, using the same row layout as
 * AdaChoseDoctor. Rows are inflated once and reused through a MyHolder stored in the view tag.
 * getView sets the description, title and name, then shows the photo rounded via BitmapUtil. A row
 * with no photo path gets the default drawable after any pending load on that view is cancelled.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdaChoseMoreDoctor extends BaseAdapter{
    private Context context;
    private List<DoctorInfoBean.DoctorInfoDetail> data;
    private List<DoctorInfoBean.Doctors> doctors;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public AdaChoseMoreDoctor(List<DoctorInfoBean.Doctors> doctors, Context context){
        this.context=context;
        this.doctors=doctors;
    }
    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return doctors==null?0:doctors.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount.
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder=null;
        // The holder is built only for newly inflated rows; recycled rows read it back from the
        // tag.
        if(convertView==null){
            convertView=View.inflate(parent.getContext(), R.layout.ada_chose_doctor,null);
            holder=new MyHolder();
            holder.name_txt=(TextView) convertView.findViewById(R.id.name_txt);
            holder.name_detail=(TextView) convertView.findViewById(R.id.type_txt);
            holder.tv_shanchang=(TextView) convertView.findViewById(R.id.introduce_txt);
            holder.tv_order=(TextView) convertView.findViewById(R.id.tv_order);
            holder.photo_img=(ImageView) convertView.findViewById(R.id.photo_img);
            convertView.setTag(holder);
        }else{
            holder=(MyHolder) convertView.getTag();
        }
        DoctorInfoBean.Doctors doctorInfoDetail=doctors.get(position);

        if(!StringUtils.isEmpty(doctorInfoDetail.getDoctorImg())){
            // Passes the raw image path, the default drawable and 10 to BitmapUtil, which drives
            // the shared loader.
            BitmapUtil.displayImageToRundImage(imageLoader, holder.photo_img, doctorInfoDetail.getDoctorImg(), R.drawable.common_doctor_img1,10);
        }else{
            // The cancel keeps a recycled row's earlier load from landing after the placeholder is
            // set.
            imageLoader.cancelDisplayTask(holder.photo_img);
            holder.photo_img.setImageResource(R.drawable.common_doctor_img1);
        }
        // Unlike AdaChoseDoctor, an empty description is shown as empty text, and the title goes
        // where that adapter puts the department.
        holder.tv_shanchang.setText(StringUtils.getText(doctorInfoDetail.getDoctorDes()));
        holder.name_detail.setText(StringUtils.getText(doctorInfoDetail.getDoctorTitle()));
        holder.name_txt.setText(StringUtils.getText(doctorInfoDetail.getDoctorName()));

        return convertView;
    }
    public class MyHolder{
        TextView name_txt,name_detail,tv_shanchang,tv_order;
        ImageView photo_img;
    }
}
