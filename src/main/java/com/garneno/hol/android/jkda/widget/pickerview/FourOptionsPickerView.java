/*
 * Runs four independent wheels through FourWheelOptions over the shared options layout. Labels and
 * data may come in either order: labels are stored, and applyLabels runs only once setPicker has
 * run and labels are present. Submit reads the wheels' current positions and passes all four to
 * the listener.
 */
package com.garneno.hol.android.jkda.widget.pickerview;

import android.content.Context;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.pickerview.view.FourWheelOptions;

import java.util.ArrayList;

/**
 * 四列滚轮选择器（血脂四项），各列数据互不关联；确定时回调四列的选中位置
 */
public class FourOptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, int options4);
    }

    private final FourWheelOptions<T> wheelOptions;
    /**
     * Lets setLabels tell whether the wheels exist yet; labels set before setPicker are applied
     * when it runs.
     */
    private boolean hasPicker = false;
    private String[] labels;
    private OnOptionsSelectListener listener;

    public FourOptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        wheelOptions = new FourWheelOptions<T>(contentView);
    }

    /** 四列的数据；其他设置要在它之后（单位可以先设） */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items, ArrayList<T> options4Items) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, options4Items);
        hasPicker = true;
        if (labels != null) {
            applyLabels();
        }
    }

    /** 各列的单位，依次对应各列；在 setPicker 之前设置的到 setPicker 时生效 */
    public void setLabels(String... labels) {
        this.labels = labels;
        if (hasPicker) {
            applyLabels();
        }
    }

    private void applyLabels() {
        // Missing labels become null; e.g. setLabels("a", "b") leaves columns three and four
        // without a label.
        wheelOptions.setLabels(label(0), label(1), label(2), label(3));
    }

    private String label(int i) {
        // Guards short label arrays; extra labels past four are ignored.
        return i < labels.length ? labels[i] : null;
    }

    public void setOptionsTitle(String... titles) {
        wheelOptions.setOptionsTitle(titles);
    }

    public void setSelectOptions(int option1, int option2, int option3, int option4) {
        wheelOptions.setCurrentItems(option1, option2, option3, option4);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            int[] items = wheelOptions.getCurrentItems();
            // Relies on getCurrentItems returning at least four positions.
            listener.onOptionsSelect(items[0], items[1], items[2], items[3]);
        }
    }
}
