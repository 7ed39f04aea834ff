/*
 * Replaces a RadioButton's button image with the feedback_btn_radio_material drawable, loaded
 * through the button's own context.
 */
package com.garneno.hol.android.jkda.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.RadioButton;

import com.garneno.hol.android.jkda.R;

public class JZTMDTintHelper {

    /**
     * 为RadioButton 设置按钮颜色选择器
     * @param radioButton
     */
    public static void setTint(@NonNull RadioButton radioButton) {
        Context context = radioButton.getContext();

        Drawable radioDrawable = ContextCompat.getDrawable(context, R.drawable.feedback_btn_radio_material);
        // DrawableCompat.wrap returns a drawable that the DrawableCompat tint calls can act on
        // across API levels.
        Drawable d = DrawableCompat.wrap(radioDrawable);

        radioButton.setButtonDrawable(d);
    }
}
