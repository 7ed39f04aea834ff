/*
 * A wrap-content dropdown shown below an anchor view, with two labelled rows for viewing the
 * original picture and deleting a case. It shows itself in the constructor, and a touch that lifts
 * above the inner rl layout dismisses it. Tapping a row restyles it in the highlight colour. The
 * delete row also closes the popup and opens a confirmation dialog.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.DialogModel;

public class SelectPopupWindow extends PopupWindow implements View.OnClickListener {


    private View myView;
    /**
     * The hosting Activity, used for toasts and as the dialog's context.
     */
    private Activity context;

    private TextView selectPic;
    private TextView delReport;
    private LinearLayout ll_select_pic, ll_delreport;
    private ImageView iv_pic, iv_del;

    /**
     * pic and del are the two row labels; view is the anchor the popup drops below.
     */
    public SelectPopupWindow(Activity context, View view, String pic, String del) {
        super(context);
        this.context = context;
        myView = View.inflate(context, R.layout.select_popupwindow, null);
        // A transparent background, so only the inner layout is visible.
        myView.setBackgroundColor(Color.TRANSPARENT);
        selectPic = (TextView) myView.findViewById(R.id.tv_select_pic);
        delReport = (TextView) myView.findViewById(R.id.tv_delreport);

        selectPic.setText(pic);
        delReport.setText(del);

        ll_select_pic = (LinearLayout) myView.findViewById(R.id.ll_select_pic);
        ll_delreport = (LinearLayout) myView.findViewById(R.id.ll_delreport);
        iv_pic = (ImageView) myView.findViewById(R.id.iv_pic);
        iv_del = (ImageView) myView.findViewById(R.id.iv_delreport);


        ll_select_pic.setOnClickListener(this);
        ll_delreport.setOnClickListener(this);


        setContentView(myView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        // The popup is shown before the touch listener is attached; both rows are already
        // clickable by then.
        showAsDropDown(view);
        myView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // The top of rl and the event's y are both in myView coordinates, so y < height
                // means the finger lifted in the transparent area above it.
                int height = myView.findViewById(R.id.rl).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root consumes all touches that reach it.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Only restyles the row and shows a toast; the popup stays open.
            case R.id.ll_select_pic:
                Toast.makeText(context, "原图", Toast.LENGTH_SHORT).show();
                selectPic.setTextColor(Color.parseColor("#22bba7"));
                iv_pic.setBackgroundResource(R.drawable.byj_tj_ckwj);
                break;

            // The popup is dismissed before the dialog shows, so the dialog outlives it.
            case R.id.ll_delreport:
                iv_del.setBackgroundResource(R.drawable.byj_tj_sc);
                delReport.setTextColor(Color.parseColor("#22bba7"));
                dismiss();
                final DialogModel dialog = new DialogModel(context,
                        "您确定要删除该病例吗?",
                        "删除病例时会同时删除该病例对应的所有图片原件,且删除之后奖无法恢复。",
                        null, "确定", "取消");

                dialog.show();


                // Both dialog buttons close the dialog; button2 also shows a toast.
                dialog.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                });

                dialog.button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            dialog.dismiss();
                    }

                });
                break;
        }
    }
}
