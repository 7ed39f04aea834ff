/*
 * Backs a list in which each row shows one DiseaseBean's name, a yes/no radio group for family
 * history and a spinner of durations taken from the dateLong string array. getView inflates or
 * recycles a row through the ViewHolder and stripes its background by position. It then attaches
 * listeners that write the user's choices straight back into the bean in the shared list. The
 * spinner index chosen in each row is kept in indexMap, keyed by list position, so a rebound row
 * can restore it and the dropdown can highlight the current choice. Dropdown rows handle their own
 * touches and close the popup through UploadCaseActivity.packUpSpinnerPopup.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.common.bean.DiseaseBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Maps a list position to the spinner index last reported as selected in that row; written by
     * onItemSelected, and read when a row is rebound and when dropdown rows are coloured.
     */
    private Map<Integer, Integer> indexMap = new HashMap<Integer, Integer>();

    public DiseaseListAdapter(Context context, List<DiseaseBean> diseaseList) {
        this.context = context;
        this.diseaseList = diseaseList;
    }

    /**
     * The list whose beans the row listeners change in place; getItem and getCount read it
     * directly, so the caller sees the user's edits in this same list.
     */
    private List<DiseaseBean> diseaseList;


    @Override
    public int getCount() {

        return diseaseList.size();
    }

    @Override
    public DiseaseBean getItem(int position) {
        return diseaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A newly inflated row looks up its three child views once and stores them as the view's
        // tag; a recycled row takes the holder from the tag and skips the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.report_add_annalysis_listview_item, null);
            viewHolder.tv_diseaseName = (TextView) convertView.findViewById(R.id.tv_add_annalysis_diseaseName);
            viewHolder.rg_isFamilyHistory = (RadioGroup) convertView.findViewById(R.id.rg_add_annalysis_isFamilyHistory);
            viewHolder.sp_diseaseTime = (Spinner) convertView.findViewById(R.id.sp_diseaseTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, 4) get grey and odd ones white; the colour is set on every bind
        // because a recycled view may still carry the other one.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.app_bg_grey);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }
        // An empty family-history value is set to "0" on first bind, the same value the no button
        // writes below.
        if(StringUtils.isEmpty(getItem(position).getIsFamilyHistory())){
            //家族病史默认为0
            getItem(position).setIsFamilyHistory("0");
        }
        viewHolder.tv_diseaseName.setText(getItem(position).getDiseaseName());
        // Setting a new listener replaces the one from the view's previous binding, so a recycled
        // row writes only to the bean at its current position; yes stores "1", no stores "0", and
        // any other id leaves the bean unchanged.
        viewHolder.rg_isFamilyHistory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_add_annalysis_yes:
                        getItem(position).setIsFamilyHistory("1");
                        break;
                    case R.id.rb_add_annalysis_no:
                        getItem(position).setIsFamilyHistory("0");
                        break;
                }
            }
        });
        final String[] sp_array = context.getResources().getStringArray(R.array.dateLong);
        // Final copy of the holder so the anonymous adapter and touch listener can reach this
        // row's spinner.
        final ViewHolder holder = viewHolder;
        // A new adapter over the same string array is built on every bind; getView renders the
        // closed spinner and getDropDownView renders the popup rows.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, sp_array) {
            @Override
            public View getDropDownView(final int as_position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);
                // The entry matching the index stored for this row is drawn in green, every other
                // entry in black.
                if(indexMap.get(position)==as_position){
                    tv.setTextColor(Color.argb(255, 54, 183, 153));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.black));
                }
                // The background shape follows the entry's place in the popup: a single entry gets
                // the all-round shape, the first the top shape, the last the bottom shape, and any
                // other the middle shape.
                if (sp_array.length == 1) {
                    tv.setBackgroundResource(R.drawable.shape_all);
                } else if (as_position == 0) {
                    tv.setBackgroundResource(R.drawable.shape_top);
                } else if (as_position == sp_array.length - 1) {
                    tv.setBackgroundResource(R.drawable.shape_bottom);
                } else {
                    tv.setBackgroundResource(R.drawable.shape_middle);
                }
                tv.setPadding(6, 0, 6, 0);
                tv.setTextSize(14);
                // Makes each popup entry as wide as the spinner's measured width.
                tv.setWidth(holder.sp_diseaseTime.getMeasuredWidth());
                // The listener returns true for every event, so it handles selection itself: press
                // and move turn the text green, release selects as_position on the spinner and
                // closes the popup, and cancel turns it black again.
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                TextView textView = (TextView) v;
                                textView.setTextColor(context.getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                TextView textView2 = (TextView) v;
                                textView2.setTextColor(context.getResources().getColor(R.color.app_green));
                                break;
                            case MotionEvent.ACTION_UP:
                                TextView textView3 = (TextView) v;
                                textView3.setTextColor(context.getResources().getColor(R.color.black));
                                holder.sp_diseaseTime.setSelection(as_position);
                                UploadCaseActivity.packUpSpinnerPopup(holder.sp_diseaseTime);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                TextView textView4 = (TextView) v;
                                textView4.setTextColor(context.getResources().getColor(R.color.black));
                                break;
                        }
                        return true;
                    }
                });
                // The styled view is passed to ArrayAdapter as the convert view, so the base class
                // fills in the entry text for as_position.
                return super.getDropDownView(as_position, convertView, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.simple_spinner_item_text);
                tv.setText(sp_array[position]);
                tv.setBackgroundResource(R.drawable.blc_xialakuang);
                tv.setPadding(6, 0, 50, 0);
                tv.setTextSize(14);
                tv.setTextColor(context.getResources().getColor(R.color.black));
                return convertView;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
        viewHolder.sp_diseaseTime.setAdapter(arrayAdapter);
        // Restores the saved index before the selection listener is attached; a row with no stored
        // index keeps the spinner's default.
        if (indexMap.containsKey(position)) {
            viewHolder.sp_diseaseTime.setSelection(indexMap.get(position));
        }
        viewHolder.sp_diseaseTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int sp_position, long id) {
                // Stores the index and a 1-based duration code in the bean: picking the third
                // entry (sp_position 2) stores "3".
                indexMap.put(position, sp_position);
                getItem(position).setDiseaseTime("" + (sp_position + 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one row so a recycled row needs no further findViewById calls.
     */
    private class ViewHolder {
        private TextView tv_diseaseName;
        private RadioGroup rg_isFamilyHistory;
        private Spinner sp_diseaseTime;
    }
}
