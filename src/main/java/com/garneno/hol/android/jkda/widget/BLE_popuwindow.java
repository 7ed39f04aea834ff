/*
 * Shows a full-screen, bottom-anchored popup listing plain strings and returns the tapped row. The
 * constructor fills the list, wires the handlers and displays the window immediately through
 * setParams. A row tap dismisses the window and passes its position and text to the
 * PopupWindowListen. The row equal to checkProName is drawn pressed. This list always hides the
 * add entry and its divider and does not cap its height.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;

public class BLE_popuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindowListen listen;
    private PopupWindowAdapter popupWindowAdapter;
    private String checkProName;

    public BLE_popuwindow(Context context, View parent, PopupWindowListen listen,
                          ArrayList<String> contents, String checkProName) {
        this.context = context;
        this.listen = listen;
        this.checkProName = checkProName;

        View view = View.inflate(context, R.layout.ble_popuwindow, null);
        view.findViewById(R.id.tv_popuCancel).setOnClickListener(this);
        ListView lv_data = (ListView) view.findViewById(R.id.lv_data);
        // The list always gets the cancel-shaped background, and the add entry and divider are
        // hidden with no add handler wired.
        lv_data.setBackgroundResource(R.drawable.ble_cancel_shape);
        view.findViewById(R.id.tv_add_num).setVisibility(View.GONE);
        view.findViewById(R.id.view).setVisibility(View.GONE);

        // contents may be null; the adapter then reports no rows.
        popupWindowAdapter = new PopupWindowAdapter(contents, checkProName);
        lv_data.setAdapter(popupWindowAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports; listen has no null check and must be set.
                dismiss();
                listen.popupWindowBack(position, popupWindowAdapter.getItem(position));
            }
        });
        // Taps on the root view that no child consumes close the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setParams(view, parent);
    }

    //popuWindow的View设置进来
    public void setParams(View view, View parent) {
        // Displays the popup right away, so the view must be fully prepared first; the background
        // drawable, together with focusable and outside touchable, lets outside touches and the
        // back key dismiss it.
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    class PopupWindowAdapter extends BaseAdapter {
        private ArrayList<String> contents;
        private String checkProName;

        PopupWindowAdapter(ArrayList<String> contents, String checkProName) {
            this.contents = contents;
            this.checkProName = checkProName;
        }

        @Override
        public int getCount() {
            return contents == null ? 0 : contents.size();
        }

        @Override
        public String getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.ble_popuwindow_item, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            View view1 = view.findViewById(R.id.view);
            tv_content.setText(getItem(position));

            // An exact text match with checkProName marks the row pressed; a null checkProName
            // marks none.
            if (checkProName != null && checkProName.equals(getItem(position))) {
                tv_content.setPressed(true);
            } else {
                tv_content.setPressed(false);
            }
            // Only the last row hides its divider.
            if (position == contents.size() - 1) {
                view1.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }


    /**
     * Registered only on the cancel button, which closes the window without calling back.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popuCancel:
                dismiss();
                break;
        }
    }
}
