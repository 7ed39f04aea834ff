/*
 * A reusable row view that inflates common_item_layout into itself and fills a left icon and label
 * from XML attributes. Callers can then set a subtitle and toggle a badge view.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class CommonItemView extends FrameLayout {
    private RelativeLayout rl_layout;
    private ImageView iv_left_img;
    private TextView tv_left_text;
    private TextView tv_sub_title;
    private View iv_message_status;

    public CommonItemView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_item_layout, this);

        // Attributes are read by index: 0 is the icon resource, 1 the label. With attrs null, as
        // from the one-argument constructor, both fall back to their defaults, -1 and null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItemView);
        int left_Img = a.getResourceId(0, -1);
        String left_Text = a.getString(1);
        a.recycle();

        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        iv_message_status = findViewById(R.id.iv_message_status);

        // The label is set only when an icon resource was given; without one the layout's own text
        // stays.
        if (left_Img != -1) {
            iv_left_img.setBackgroundResource(left_Img);
            tv_left_text.setText(left_Text);
        }
    }

    public void setSubText(String subText) {
        // Text that StringUtils.isEmpty rejects clears the subtitle rather than leaving earlier
        // text in place.
        if (!StringUtils.isEmpty(subText)) {
            tv_sub_title.setText(subText);
        } else {
            tv_sub_title.setText("");
        }
    }

    public void setShowBadge(boolean isShow) {
        // GONE removes the badge from layout, not only from sight.
        iv_message_status.setVisibility(isShow ? VISIBLE : GONE);
    }
}
