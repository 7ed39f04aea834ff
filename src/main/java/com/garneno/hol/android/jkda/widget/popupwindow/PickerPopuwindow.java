/*
 * Builds a popup and shows it at once at the bottom of the parent's window. It holds one
 * PickerView column per data list, an optional title row above the columns, and cancel and confirm
 * buttons. Each column's current value is kept in selectValueList, seeded from its start index and
 * updated by that column's listener. Confirm sends the values, joined by spaces, to the
 * PopupWindowListen callback; cancel sends null. Every dismissal resets the background alpha
 * through an Activity cast, so the context passed in must be an Activity.
 */
package com.garneno.hol.android.jkda.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.List;

public class PickerPopuwindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView title_tv;
    private Button cancle_bt;
    private Button check_bt;
    private LinearLayout picker_title_ll;
    private LinearLayout picker_ll;
    private PopupWindowListen listen;
    /**
     * Column titles, one string list per column, and optional per-column start indices; all are
     * read while getDataPick builds the view.
     */
    private List<String> titlelist = null;
    private List<List<String>> datalist = null;
    private List<Integer> selectIndexList = null;
    private List<PickerView> pickerViewList = new ArrayList<>();
    private List<Float> weightlist = null;
    /**
     * Current value of each column, in datalist order; stays null when there is no column data.
     */
    private List<String> selectValueList = null;
    private LayoutInflater inflater;
    /**
     * Text sizes passed to every PickerView for the selected row and the other rows.
     */
    private int selectedTextSize = 22;
    private int normalTextSize = 16;

    /**
     * Without start indices, every column starts at item 0.
     */
    public PickerPopuwindow(final Context context, View parent, PopupWindowListen listen, List<String> title, List<List<String>> data) {
        super(context);
        this.mContext = context;
        this.listen = listen;
        this.titlelist = title;
        this.datalist = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = getDataPick();
        setParams(view, parent);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the dismiss() call in the button handler, and
                // restores full alpha.
                BitmapUtil.backgroundAlpha(1f, (Activity) mContext);
            }
        });
    }

    /**
     * Same as the other constructor, but selectList gives each column its start index.
     */
    public PickerPopuwindow(final Context context, View parent, PopupWindowListen listen, List<String> title, List<List<String>> data, List<Integer> selectList) {
        super(context);
        this.mContext = context;
        this.listen = listen;
        this.titlelist = title;
        this.datalist = data;
        this.selectIndexList = selectList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = getDataPick();
        setParams(view, parent);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                BitmapUtil.backgroundAlpha(1f, (Activity) mContext);
            }
        });
    }

    private View getDataPick() {

        // The device width is split evenly across the titles and across the columns.
        int width = GlobalUtil.getDeviceWidth(mContext);
        View view = inflater.inflate(R.layout.picker_popup_window, null);

        cancle_bt = (Button) view.findViewById(R.id.cancle_bt);
        cancle_bt.setOnClickListener(this);
        check_bt = (Button) view.findViewById(R.id.check_bt);
        check_bt.setOnClickListener(this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        picker_title_ll = (LinearLayout) view.findViewById(R.id.picker_title_ll);
        picker_ll = (LinearLayout) view.findViewById(R.id.picker_ll);

        if (titlelist != null && titlelist.size() > 0) {//设置TITLE数据
            picker_title_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < titlelist.size(); i++) {
                TextView tv = new TextView(mContext);
                tv.setText(titlelist.get(i));
                if (weightlist == null) {
                    // For example, width 1080 with 3 titles gives each title 360 px; integer
                    // division drops any remainder.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / titlelist.size()
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(lp);
                }
                tv.setGravity(Gravity.CENTER);
                picker_title_ll.addView(tv);
            }
        } else {
            picker_title_ll.setVisibility(View.GONE);
        }

        // Each column list must be non-empty, because its starting item seeds selectValueList.
        if (datalist != null && datalist.size() > 0) {
            //设置每行数据
            selectValueList = new ArrayList<>();
            for (int i = 0; i < datalist.size(); i++) {
                PickerView pv = new PickerView(mContext);
                // A missing or short selectIndexList falls back to 0, so selectList [2] with three
                // columns gives starts 2, 0, 0. Each start must be a valid index into its column.
                int start = selectIndexList != null && selectIndexList.size() > i ? selectIndexList.get(i) : 0;
                pv.setData(datalist.get(i),start,selectedTextSize,normalTextSize,(width/datalist.size()));
                // Seeding means that confirming without scrolling returns each column's start
                // value.
                selectValueList.add(datalist.get(i).get(start));
                // A final copy of the column index is captured so that each listener writes only
                // its own slot.
                final int finalI = i;
                pv.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        //设置选择的数据值
                        selectValueList.set(finalI,text);
                    }
                });

                pickerViewList.add(pv);
                picker_ll.addView(pv);
            }

        }
        return view;
    }

    /**
     * Strips 年, so "88年" becomes "88". Otherwise it strips 月 and 日, pads a single digit with 0 and
     * adds a leading "-", so "5月" becomes "-05" and "12日" becomes "-12". Text with none of these
     * characters is returned unchanged.
     */
    private String OperateValue(String value) {
        if (value.indexOf("年") != -1) {
            value = value.replace("年", "");
        } else if (value.indexOf("月") != -1 || value.indexOf("日") != -1) {
            value = value.replace("月", "").replace("日", "");
            if (value.length() <= 1) {
                value = "0" + value;
            }
            value = "-" + value;
        }
        return value;
    }

    public void setParams(View view, View parent) {
        view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        // Full width and wrapped height; the window is focusable so it takes key input.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true); //会导致悬浮窗以外的区域事件无法响应
        this.setOutsideTouchable(true); //可以响应悬浮窗外面的点击事件
        this.setContentView(view);
        // Shown at the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first runs the alpha reset before the listener is called.
        dismiss();
        switch (v.getId()) {
            case R.id.cancle_bt:
                if (listen != null) {
                    // Cancel reports R.id.cancel with a null value.
                    listen.popupWindowBack(R.id.cancel, null);
                }
                break;
            case R.id.check_bt:
                if (listen != null) {
                    String result = "";
                    if (selectValueList != null && selectValueList.size() > 0) {
                        //设置返回值
                        for (int i = 0; i < selectValueList.size(); i++) {
                            // For example, values "A" and "B" give "A B " with a trailing space;
                            // no columns give an empty string.
                            result += selectValueList.get(i) + " ";
                        }
                    }
                    listen.popupWindowBack(R.id.submit, result);
                }
                break;
        }
    }

    public void setTitle(String title) {
        // Concatenation turns a null title into the text "null". title_tv exists only once
        // construction has built the view.
        title_tv.setText("" + title);
    }
}
