/*
 * Uses the first two wheels of the shared options layout and hides columns three and four.
 * setPicker fills wheel one and puts the first group into wheel two, hiding column two when there
 * are no groups. With linkage on, each finished drag on wheel one, and each setSelectOptions,
 * swaps wheel two to the group at that index, and the new adapter resets wheel two to its first
 * item. Submit reports both positions and 0 for the third.
 */
package com.garneno.hol.android.jkda.widget.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.pickerview.adapter.ArrayWheelAdapter;
import com.garneno.hol.android.jkda.widget.pickerview.lib.WheelView;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 一到两列的滚轮选择器（如身高、体重）。第二列的数据是按第一列分组的列表：
 * linkage 为 true 时显示第一列当前项对应的那组，为 false 时始终显示第一组。
 * 确定时回调各列的选中位置（没有的列为 0）
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wv1;
    private final WheelView wv2;
    private final TextView[] titles;
    /**
     * Groups indexed by wheel one's position; null when there is only one column.
     */
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        wv1 = (WheelView) contentView.findViewById(R.id.options1);
        wv2 = (WheelView) contentView.findViewById(R.id.options2);
        titles = new TextView[] { (TextView) contentView.findViewById(R.id.tv_options1),
                (TextView) contentView.findViewById(R.id.tv_options2) };
        contentView.findViewById(R.id.rl_options3).setVisibility(View.GONE);
        contentView.findViewById(R.id.rl_options4).setVisibility(View.GONE);
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index with no group leaves wheel two as it is; e.g. with three groups, index
                // 5 changes nothing.
                if (linkage && options2Items != null && index < options2Items.size()) {
                    wv2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(index)));
                }
            }
        });
    }

    /** 只有一列 */
    public void setPicker(ArrayList<T> options1Items) {
        // Null groups hide column two and turn linkage off.
        setPicker(options1Items, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        wv1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
        // An empty group list hides column two too, so get(0) below is reached only when a group
        // exists.
        boolean two = options2Items != null && !options2Items.isEmpty();
        contentView.findViewById(R.id.rl_options2).setVisibility(two ? View.VISIBLE : View.GONE);
        if (two) {
            wv2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(0)));
        }
    }

    /** 各列的单位，依次对应各列 */
    public void setLabels(String... labels) {
        // Extra labels are ignored, and a missing label leaves the wheel's earlier label in place.
        if (labels.length > 0) {
            wv1.setLabel(labels[0]);
        }
        if (labels.length > 1) {
            wv2.setLabel(labels[1]);
        }
    }

    /** 各列上方的标题 */
    public void setOptionsTitle(String... optionsTitles) {
        // Stops at whichever is shorter, the given titles or the two title views.
        for (int i = 0; i < optionsTitles.length && i < titles.length; i++) {
            titles[i].setText(optionsTitles[i]);
        }
    }

    public void setSelectOptions(int option1) {
        wv1.setCurrentItem(option1);
        // Needed here because setCurrentItem does not fire the wheel's selection listener.
        if (linkage && options2Items != null && option1 < options2Items.size()) {
            wv2.setAdapter(new ArrayWheelAdapter<T>(options2Items.get(option1)));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        // The group swap resets wheel two to 0, so option2 is set after it; an out-of-range
        // option2 is clamped by the wheel.
        setSelectOptions(option1);
        wv2.setCurrentItem(option2);
    }

    public void setCyclic(boolean cyclic) {
        wv1.setCyclic(cyclic);
        wv2.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // If wheel two never got an adapter, its position stays 0.
            listener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), 0);
        }
    }
}
