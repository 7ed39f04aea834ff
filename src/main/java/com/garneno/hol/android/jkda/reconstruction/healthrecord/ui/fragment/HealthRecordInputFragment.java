/*
 * Shows nine ruler pickers, each paired with a text label that mirrors the ruler's current value
 * as the user drags it. The annotated fields are filled from the layout returned by
 * getContentViewResId, and initWithView then attaches one listener per ruler. Each listener
 * formats the float with the decimal format of its own ruler and writes the result to the matching
 * label. The pairs share no state with one another.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

public class HealthRecordInputFragment extends JZTBaseFragment {
    /**
     * Each label is paired by its numeric suffix with the ruler declared after it, and the
     * unsuffixed pair is the first of nine. The listeners in initWithView depend on that pairing.
     */
    @BindView(R.id.health_record_input_num)
    TextView health_record_input_num;
    @BindView(R.id.ruler_view)
    JZTRulerView ruler_view;

    @BindView(R.id.health_record_input_num1)
    TextView health_record_input_num1;
    @BindView(R.id.ruler_view1)
    JZTRulerView ruler_view1;

    @BindView(R.id.health_record_input_num2)
    TextView health_record_input_num2;
    @BindView(R.id.ruler_view2)
    JZTRulerView ruler_view2;

    @BindView(R.id.health_record_input_num3)
    TextView health_record_input_num3;
    @BindView(R.id.ruler_view3)
    JZTRulerView ruler_view3;

    @BindView(R.id.health_record_input_num4)
    TextView health_record_input_num4;
    @BindView(R.id.ruler_view4)
    JZTRulerView ruler_view4;

    @BindView(R.id.health_record_input_num5)
    TextView health_record_input_num5;
    @BindView(R.id.ruler_view5)
    JZTRulerView ruler_view5;

    @BindView(R.id.health_record_input_num6)
    TextView health_record_input_num6;
    @BindView(R.id.ruler_view6)
    JZTRulerView ruler_view6;

    @BindView(R.id.health_record_input_num7)
    TextView health_record_input_num7;
    @BindView(R.id.ruler_view7)
    JZTRulerView ruler_view7;

    @BindView(R.id.health_record_input_num8)
    TextView health_record_input_num8;
    @BindView(R.id.ruler_view8)
    JZTRulerView ruler_view8;

    /**
     * The layout must contain every id bound above, because each lookup in the binding class is
     * required and fails when an id is missing.
     */
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_health_record_input_layout;
    }

    /**
     * Every call below dereferences a bound ruler, so this must run after the fields are bound and
     * before unbind sets them back to null.
     */
    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        ruler_view.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The format is read from the ruler on each change rather than captured once, so
                // the label always uses the ruler's current format. The displayed text is whatever
                // NumberUtils.getShowFloat builds from the value and that format.
                health_record_input_num.setText(NumberUtils.getShowFloat(value, ruler_view.getDecimalFormat()));
            }
        });
        // The remaining eight listeners repeat the first. When editing one, keep the label and
        // ruler suffixes equal, or a drag will update the wrong label.
        ruler_view1.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num1.setText(NumberUtils.getShowFloat(value, ruler_view1.getDecimalFormat()));
            }
        });
        ruler_view2.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num2.setText(NumberUtils.getShowFloat(value, ruler_view2.getDecimalFormat()));
            }
        });
        ruler_view3.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num3.setText(NumberUtils.getShowFloat(value, ruler_view3.getDecimalFormat()));
            }
        });
        ruler_view4.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num4.setText(NumberUtils.getShowFloat(value, ruler_view4.getDecimalFormat()));
            }
        });
        ruler_view5.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num5.setText(NumberUtils.getShowFloat(value, ruler_view5.getDecimalFormat()));
            }
        });
        ruler_view6.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num6.setText(NumberUtils.getShowFloat(value, ruler_view6.getDecimalFormat()));
            }
        });
        ruler_view7.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num7.setText(NumberUtils.getShowFloat(value, ruler_view7.getDecimalFormat()));
            }
        });
        // Last pair. A tenth ruler would need a new field pair, a new layout id, a listener here,
        // and matching lookup and clearing lines in the binding class.
        ruler_view8.setValueChangeListener(new JZTRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                health_record_input_num8.setText(NumberUtils.getShowFloat(value, ruler_view8.getDecimalFormat()));
            }
        });
    }
}
