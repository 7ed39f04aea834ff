/*
 * Backs a ListView of a patient's ID cards, showing each card's hospital, holder name and number,
 * plus a review-failure notice when the card did not pass verification. getView inflates a row or
 * reuses a recycled one through the MyHolder kept in its tag, then fills it from the card at that
 * position. getCount treats a null list as empty, so no rows are drawn for it.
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

public class PatientIDCardManagerAdapter extends BaseAdapter {

    List<PatientIdCardBean.PatientIdCardInfoDetail> list;
    String hospitalName;
    String userName;

    public PatientIDCardManagerAdapter(List<PatientIdCardBean.PatientIdCardInfoDetail> dataList,String hospitalName,String userName) {
        list = dataList;
        this.hospitalName = hospitalName;
        this.userName = userName;
    }

    @Override
    public int getCount() {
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
        // Inflates only when no recycled row is offered; the tag holds the holder so reused rows
        // skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),R.layout.patient_idcard_manager_adapter,null);
            myHolder = new MyHolder();
            myHolder.tv_hos_name = (TextView) convertView.findViewById(R.id.tv_hos_name);
            myHolder.tv_error = (TextView) convertView.findViewById(R.id.tv_error);
            myHolder.tv_error_cause = (TextView) convertView.findViewById(R.id.tv_error_cause);
            myHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            myHolder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            myHolder.iv_hos_pic = (ImageView) convertView.findViewById(R.id.iv_hos_pic);
            myHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        final PatientIdCardBean.PatientIdCardInfoDetail patientIdCardInfoDetail = list.get(position);
        myHolder.tv_hos_name.setText(StringUtils.getText(patientIdCardInfoDetail.getHospitalName()));
        myHolder.tv_card_num.setText(StringUtils.getText(patientIdCardInfoDetail.getCardNum()));
        // 是否审核失败
        if (patientIdCardInfoDetail.getVerifyState() == 0){//非审核失败的时候，错误提示隐藏
            myHolder.tv_error.setVisibility(View.GONE);
            myHolder.tv_error_cause.setVisibility(View.GONE);
        }else{//审核失败
            myHolder.tv_error.setVisibility(View.VISIBLE);
            myHolder.tv_error_cause.setVisibility(View.VISIBLE);
            myHolder.tv_error_cause.setText(StringUtils.getText(patientIdCardInfoDetail.getVerifyContent()));
        }
        // These prefixed texts are set last, so the card number the row ends up showing is the
        // prefixed form rather than the raw value set above.
        myHolder.tv_name.setText("姓名:" + StringUtils.getText(patientIdCardInfoDetail.getName()));
        myHolder.tv_card_num.setText("卡号:" + StringUtils.getText(patientIdCardInfoDetail.getCardNum()));
        return convertView;
    }

    /**
     * Caches one row's views; it is stored in each inflated row's tag and read back on reuse.
     */
    public class MyHolder{
        TextView tv_hos_name;
        TextView tv_error;
        TextView tv_error_cause;
        TextView tv_name;
        TextView tv_card_num;
        ImageView iv_hos_pic;
        LinearLayout ll_bg;
    }
}
