/*
 * Shows a modal quantity editor for a cart item: a number field with minus and plus controls, a
 * cancel button, and an OK button that hands the entered count to a listener. The context must be
 * an Activity, since it is cast to one. A text watcher empties a lone zero, the minus control
 * refuses to go below one, and OK refuses empty text with a toast while keeping the dialog open.
 */
package com.garneno.hol.android.jkda.healthmall.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;

public class CartDialog {
    /**
     * Static, so one value is shared by every dialog shown; it is reset to empty on each call and
     * overwritten before each edit.
     */
    private static String preValue;
    public static void showDialog(final Context context,String num, final CartNumChangeListener listener){
        LayoutInflater infalter = LayoutInflater.from(context);
        final LinearLayout layout = (LinearLayout) infalter.inflate(R.layout.cart_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(((Activity) context).getLayoutInflater().inflate(R.layout.cart_dialog, null));
        dialog.show();
        // The content is replaced after show, so every control looked up below comes from this
        // layout, not from the one given to setView.
        dialog.getWindow().setContentView(layout);
        final EditText numValue = (EditText)layout.findViewById(R.id.et_cart_num_value);
        preValue = "";
        numValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                preValue = numValue.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // A field holding only 0 is emptied, e.g. typing 0 into an empty field leaves it
                // blank, while typing 1 then 0 keeps 10.
                if(editable.toString().length()==1 &&text.equals("0") &&text.equals("0")){
                    editable.clear();
                }
            }
        });
        // Set after the watcher is attached, so an initial value of 0 is emptied too.
        numValue.setText(num);
        layout.findViewById(R.id.bt_cart_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.bt_cart_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog then just closes without reporting the
                // count.
                if(! StringUtils.isEmpty(numValue.getText().toString())){
                    if(null != listener){
                        listener.changeNum(Conv.NI(numValue.getText().toString()));
                    }
                    dialog.dismiss();
                }else{
                    ToastUtil.show(context,"数量不能为空！");
                }
            }
        });
        layout.findViewById(R.id.tv_cart_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Conv.NI(numValue.getText());
                // Decrement refuses at 1 or below (including empty text) and shows a toast instead.
                if(num <= 1){
                    ToastUtil.show(context,"不能再减少了！");
                }else{
                    --num;
                    numValue.setText(num+"");
                }
            }
        });
        layout.findViewById(R.id.tv_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound, e.g. 4 becomes 5, and the new text passes through the
                // zero watcher.
                int num = Conv.NI(numValue.getText());
              ++num;
                numValue.setText(num+"");
            }
        });

    }

    /**
     * Receives the count from the OK button after the empty-text check has passed.
     */
    public interface  CartNumChangeListener{
        void changeNum(int i);
    }
}
