/*
 * Shows a dialog whose message text ends in a clickable link, plus a close image. onCreate
 * inflates the layout, turns the last five characters of msg into a span and wires the close image
 * to dismiss. Tapping the span dismisses the dialog and then passes numId to the
 * EmailDialogListener, if one was given.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.utils.listener.EmailDialogListener;

public class MyDialog extends Dialog implements View.OnClickListener {
    public interface LeaveMyDialogListener {
        public void onClick(int strInfo);
    }

    private String msg;
    private Context context;
    private TextView dialog_info;
    private ImageView dialog_x;
    private String info;
    private String numId;

    private EmailDialogListener listener;

    /**
     * Sets only the context, so msg, numId and listener stay null.
     */
    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyDialog(Context context, int theme, String msg, String numId,
            EmailDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
        this.numId = numId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_prompt);
        TextView tv_dialog_info = (TextView) findViewById(R.id.dialog_info);
        tv_dialog_info.setClickable(true);
        tv_dialog_info.setText(getClickableSpan());
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // span would not react to clicks.
        tv_dialog_info.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_x = (ImageView) findViewById(R.id.dialog_x);
        dialog_x.setOnClickListener(this);
    }

    /**
     * Puts a span over the last five characters of msg, so a 12-character msg gets a span from
     * index 7 to 12. msg needs at least five characters, or start becomes negative.
     */
    private CharSequence getClickableSpan() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener, tapping the link does nothing and the dialog stays open;
                // otherwise the dialog is dismissed before jumpToEmail runs.
                if (MyDialog.this.listener != null) {
                    MyDialog.this.dismiss();
                    MyDialog.this.listener.jumpToEmail(numId);
                }

            }
        };

        SpannableString spanableInfo = new SpannableString(msg);
        int end = spanableInfo.length();
        int start = end - 5;

        spanableInfo.setSpan(new Clickable(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the close image is handled; any other id falls to default and does nothing.
        switch (v.getId()) {
        case R.id.dialog_x:
            this.dismiss();
            break;

        default:
            break;
        }

    }

    /**
     * Adapts a View.OnClickListener to ClickableSpan, so a click on the span forwards to the
     * wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }
}
