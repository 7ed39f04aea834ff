/*
 * Backs a ListView of a patient's ID cards, marking which cards belong to the given user and
 * hospital and which card is current. The constructor takes the card list plus the user and
 * hospital names to match, and setCurrentCard supplies the card number to flag. getView builds a
 * row or reuses a recycled one through the MyHolder kept in its tag, then styles it from those
 * values. setCurrentCard has to be called with a non-null number before rows are drawn, because
 * getView calls equals on it.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

public class ChosePatientIDCardManagerAdapter extends BaseAdapter {

    List<PatientIdCardBean.PatientIdCardInfoDetail> list;
    String userName;
    String hospitalName;
    /**
     * Card number whose row shows the current label; it stays null until setCurrentCard is called.
     */
    String currentCard;

    public void setCurrentCard(String currentCard) {
        this.currentCard = currentCard;
    }

    public ChosePatientIDCardManagerAdapter(List<PatientIdCardBean.PatientIdCardInfoDetail> list,String hospitalName,String userName) {
        this.list = list;
        this.userName = userName;
        this.hospitalName = hospitalName;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        // Inflates a row only when nothing is offered for recycling; the holder stored as the tag
        // saves repeated findViewById lookups on reuse.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),R.layout.patient_idcard_manager1_adapter,null);
            myHolder = new MyHolder();
            myHolder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            myHolder.tv_current = (TextView) convertView.findViewById(R.id.tv_current);
            myHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            myHolder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            myHolder.iv_hos_pic = (ImageView) convertView.findViewById(R.id.iv_hos_pic);
            myHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        PatientIdCardBean.PatientIdCardInfoDetail patientIdCardInfoDetail = list.get(position);
        myHolder.tv_hos_name.setText(StringUtils.getText(patientIdCardInfoDetail.getHospitalName()));
        myHolder.tv_name.setText("姓名:" + StringUtils.getText(patientIdCardInfoDetail.getName()));
        myHolder.tv_card_num.setText("卡号:" + StringUtils.getText(patientIdCardInfoDetail.getCardNum()));

        // A card matches only when both its name and its hospital name equal the constructor
        // values, and both getters must return non-null here. Matching rows get the gray border,
        // full opacity and black hospital text, while the others get a faded look at half alpha
        // with grey text. Both branches set every property, so a recycled row never keeps the
        // other style.
        if (patientIdCardInfoDetail.getName().equals(userName) && patientIdCardInfoDetail.getHospitalName().equals(hospitalName)){
            myHolder.tv_current.setVisibility(View.GONE);
            myHolder.ll_bg.setBackgroundResource(R.drawable.border_gray_shape);
            myHolder.ll_bg.setAlpha(1f);
            myHolder.tv_hos_name.setTextColor(parent.getContext().getResources().getColor(R.color.health_record_text_color_black));
        }else{
            myHolder.tv_current.setVisibility(View.GONE);
            myHolder.ll_bg.setBackgroundResource(R.drawable.border_gray_white_shape);
            myHolder.ll_bg.setAlpha(0.5f);
            myHolder.tv_hos_name.setTextColor(parent.getContext().getResources().getColor(R.color.app_grey));
        }
        // Decides the label's final visibility, overriding the GONE set above, so only the row
        // whose card number equals currentCard shows it.
        if (currentCard.equals(patientIdCardInfoDetail.getCardNum())){
            myHolder.tv_current.setVisibility(View.VISIBLE);
        }else{
            myHolder.tv_current.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's views; one instance lives in each inflated row's tag.
     */
    public class MyHolder{
        TextView tv_hos_name;
        TextView tv_current;
        TextView tv_name;
        TextView tv_card_num;
        ImageView iv_hos_pic;
        LinearLayout ll_bg;
    }
}
