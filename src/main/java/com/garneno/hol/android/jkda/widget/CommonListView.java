/*
 * A list row view that inflates common_list_layout into itself and fills a left icon, a left label
 * and a right text from XML attributes. A boolean attribute can hide the status image.
 * setRightText lets callers replace or clear the right text later.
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

public class CommonListView extends FrameLayout {
    private RelativeLayout rl_layout;
    private ImageView iv_left_img,iv_message_status;
    private TextView tv_left_text, tv_right_text;
    private View line;

    public CommonListView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_list_layout, this);

        // Attributes are read by index: 0 icon resource, 1 left text, 2 right text and 4 a boolean
        // that defaults to true. With attrs null all take their defaults, so the steps below leave
        // the layout as inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonListView);
        int leftImg = a.getResourceId(0, -1);
        String leftText = a.getString(1);
        String rightText=a.getString(2);
        boolean hideLine=a.getBoolean(4,true);
        a.recycle();

        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        tv_left_text = (TextView) findViewById(R.id.tv_left_text);
        tv_right_text=(TextView)findViewById(R.id.tv_right_text);
        iv_message_status=(ImageView)findViewById(R.id.iv_message_status);

        // Right text from XML is applied only when not empty; otherwise the layout's text stays.
        if (!StringUtils.isEmpty(rightText)) {
            tv_right_text.setText("" + rightText);
        }

        line=findViewById(R.id.line);
        // The left label is set only together with an icon resource.
        if (leftImg != -1) {
            iv_left_img.setBackgroundResource(leftImg);
            tv_left_text.setText(leftText);
        }
        // A false value at index 4 hides iv_message_status; true, the default, leaves it as laid
        // out.
        if(!hideLine){
            iv_message_status.setVisibility(View.GONE);
        }
    }
    public void setRightText(String rightText){
        // Unlike construction, empty text here clears the right label.
        if (!StringUtils.isEmpty(rightText)) {
            tv_right_text.setText("" + rightText);
        }else{
            tv_right_text.setText("");
        }
    }
}
