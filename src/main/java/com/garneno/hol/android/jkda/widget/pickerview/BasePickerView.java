/*
 * Shows a subclass layout at the bottom of the screen in a title-less Dialog that spans the full
 * width. The layout must contain tvTitle, btnSubmit and btnCancel, because the constructor wires
 * them up directly. Submit runs the subclass's onSubmit and then dismisses; cancel only dismisses.
 * Every dismissal, whether by button, back key or outside touch, reaches the OnDismissListener.
 */
package com.garneno.hol.android.jkda.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnDismissListener;

/**
 * 底部弹出的选择器：标题、取消、确定，内容由子类的布局给出。点确定时先 onSubmit 再关闭
 */
abstract class BasePickerView {

    protected final Context context;
    /**
     * Subclasses find their wheels in this view once the base constructor has returned.
     */
    protected final View contentView;
    private final Dialog dialog;
    private final TextView tvTitle;
    private OnDismissListener onDismissListener;

    BasePickerView(Context context, int layoutId) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit comes first, so the selection is reported before the dialog closes and
                // the dismiss callback runs.
                onSubmit();
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Bottom gravity, with width matching the screen and height wrapping the content, is
        // applied only when the dialog has a window.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Read at dismiss time, so the listener can be set at any point before the dialog
                // closes.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    /** 确定时调用，把当前选中项交给监听 */
    protected abstract void onSubmit();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 点外面或返回键是否关闭 */
    public void setCancelable(boolean cancelable) {
        // Both flags change together: the back key and a touch outside either both close the
        // dialog or neither does.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** 关闭时回调，参数是本选择器 */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
