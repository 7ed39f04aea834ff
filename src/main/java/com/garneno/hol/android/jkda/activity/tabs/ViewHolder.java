/*
 * Groups one record row's text views and times layout so they can be kept in a view tag.
 */
package com.garneno.hol.android.jkda.activity.tabs;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    TextView iv_name;
    TextView tv_medical_name;
    TextView tv_hos_name;
    TextView tv_start_ts;
    TextView tv_end_ts;
    TextView tv_unread_count;
    LinearLayout ll_times;
}
