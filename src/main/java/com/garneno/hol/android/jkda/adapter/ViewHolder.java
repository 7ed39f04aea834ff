/*
 * Plain holder of seven row view references for an adapter in this package, with no logic.
 */
package com.garneno.hol.android.jkda.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

    TextView iv_name;
    LinearLayout ll_times;
    TextView tv_end_ts;
    TextView tv_start_ts;
    TextView tv_medical_name;
    TextView tv_hos_name;
    TextView tv_unread_count;
    
}
