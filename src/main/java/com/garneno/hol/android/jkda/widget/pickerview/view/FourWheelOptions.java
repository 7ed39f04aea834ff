/*
 * Drives up to four wheel columns found inside a caller-supplied layout. setPicker looks up each
 * wheel, title and container by id, gives each non-null list its own adapter, starts the first two
 * wheels at index 0, and hides every column whose list is null. This class attaches no listeners,
 * so it never links one wheel to another. setPicker must run before the label, title, selection
 * and cyclic methods, because it is what fills the wheel and title fields they use.
 */
package com.garneno.hol.android.jkda.widget.pickerview.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.pickerview.adapter.ArrayWheelAdapter;
import com.garneno.hol.android.jkda.widget.pickerview.lib.WheelView;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 滚轮组合工具类
 */
public class FourWheelOptions<T> {
    //滚轮组件
    private WheelView wv_option1, wv_option2, wv_option3, wv_option4;
    //滚轮组件对应的数据集合
    private ArrayList<T> mOptions1Items;
    private ArrayList<T> mOptions2Items;
    private ArrayList<T> mOptions3Items;
    private ArrayList<T> mOptions4Items;
    //滚轮容器组件
    private RelativeLayout rl_options2, rl_options3, rl_options4;
    //滚轮上方标题
    private TextView tv_options1, tv_options2, tv_options3, tv_options4;
    //滚轮监听组件
    private OnItemSelectedListener wheelListener_option1, wheelListener_option2;

    //获取组件方法
    private View view;

    /**
     * Only stores the root view; nothing is looked up until setPicker.
     */
    public FourWheelOptions(View view) {
        this.view = view;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Single-column form: lists two to four are null, so only the first column stays visible.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        this.setPicker(optionsItems, null, null, null);
    }

    /**
     * Two-column form; the third and fourth columns end up hidden.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items) {
        this.setPicker(options1Items, options2Items, null, null);
    }

    /**
     * Only lists two to four are null-checked; the first list is always handed to an adapter.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items, ArrayList<T> options4Items) {
        //options1
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        this.mOptions4Items = options4Items;
        //一级联动效果
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        tv_options1 = (TextView) view.findViewById(R.id.tv_options1);
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));
        wv_option1.setCurrentItem(0);
        //options2
        rl_options2 = (RelativeLayout) view.findViewById(R.id.rl_options2);
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        tv_options2 = (TextView) view.findViewById(R.id.tv_options2);
        if (mOptions2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items));
        }
        // Wheel 1 was just set to 0, so wheel 2 also starts at 0.
        wv_option2.setCurrentItem(wv_option1.getCurrentItem());
        //options3
        rl_options3 = (RelativeLayout) view.findViewById(R.id.rl_options3);
        wv_option3 = (WheelView) view.findViewById(R.id.options3);
        tv_options3 = (TextView) view.findViewById(R.id.tv_options3);
        if (mOptions3Items != null) {
            wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items));
        }
        wv_option3.setCurrentItem(wv_option3.getCurrentItem());
        //options4
        rl_options4 = (RelativeLayout) view.findViewById(R.id.rl_options4);
        // The fourth column is forced visible here; the null check at the end hides it again when
        // no fourth list is given.
        rl_options4.setVisibility(View.VISIBLE);
        wv_option4 = (WheelView) view.findViewById(R.id.options4);
        tv_options4 = (TextView) view.findViewById(R.id.tv_options4);
        wv_option4.setVisibility(View.VISIBLE);
        tv_options4.setVisibility(View.VISIBLE);
        if (mOptions4Items != null) {
            wv_option4.setAdapter(new ArrayWheelAdapter(mOptions4Items));
        }
        wv_option4.setCurrentItem(wv_option4.getCurrentItem());


        //设置组件属性
        int textSize = 25;
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
        wv_option4.setTextSize(textSize);
        //判断不同情况进行隐藏操作
        if (mOptions2Items == null) {
            rl_options2.setVisibility(View.GONE);
            tv_options2.setVisibility(View.GONE);
            wv_option2.setVisibility(View.GONE);
        }
        if (mOptions3Items == null) {
            rl_options3.setVisibility(View.GONE);
            wv_option3.setVisibility(View.GONE);
            tv_options3.setVisibility(View.GONE);
        }
        if (mOptions4Items == null) {
            rl_options4.setVisibility(View.GONE);
            wv_option4.setVisibility(View.GONE);
            tv_options4.setVisibility(View.GONE);
        }
    }

    /**
     * 设置各滚轮的单位标签
     */
    public void setLabels(String label1, String label2, String label3, String label4) {
        // A null label skips that wheel and leaves any earlier label in place; the wheels must
        // already exist from setPicker.
        if (label1 != null)
            wv_option1.setLabel(label1);
        if (label2 != null)
            wv_option2.setLabel(label2);
        if (label3 != null)
            wv_option3.setLabel(label3);
        if (label4 != null)
            wv_option4.setLabel(label4);
    }

    /**
     * 返回当前选中的结果对应的位置数组 分四个级别索引，0，1，2,3
     */
    public int[] getCurrentItems() {
        // Always four entries, one per wheel, hidden wheels included, so callers should read only
        // the entries for lists they passed. For example, after setPicker(a, b) entries 2 and 3
        // come from hidden wheels.
        int[] currentItems = new int[4];
        currentItems[0] = wv_option1.getCurrentItem();
        currentItems[1] = wv_option2.getCurrentItem();
        currentItems[2] = wv_option3.getCurrentItem();
        currentItems[3] = wv_option4.getCurrentItem();
        return currentItems;
    }

    /**
     * 设置选中的item位置
     */
    public void setCurrentItems(int option1, int option2, int option3, int option4) {
        // Each wheel is set on its own, in order 1 to 4; no index is checked against its list
        // here.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
        wv_option4.setCurrentItem(option4);
    }

    public void setOptionsTitle(String... title) {
        // Only lengths 1 to 4 do anything, and each length sets the first n titles in order.
        // ("Year", "Month") sets titles 1 and 2 and leaves 3 and 4 unchanged; zero titles, or five
        // or more, change nothing.
        if (title.length == 1) {
            tv_options1.setText(title[0]);
        }
        if (title.length == 2) {
            tv_options1.setText(title[0]);
            tv_options2.setText(title[1]);
        }
        if (title.length == 3) {
            tv_options1.setText(title[0]);
            tv_options2.setText(title[1]);
            tv_options3.setText(title[2]);
        }
        if (title.length == 4) {
            tv_options1.setText(title[0]);
            tv_options2.setText(title[1]);
            tv_options3.setText(title[2]);
            tv_options4.setText(title[3]);
        }
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        // Applies to all four wheels, hidden ones too.
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
        wv_option4.setCyclic(cyclic);
    }
}
