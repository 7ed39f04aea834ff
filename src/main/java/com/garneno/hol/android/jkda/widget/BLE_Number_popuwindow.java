/*
 * Shows a full-screen, bottom-anchored popup that lists inquiryer names and lets the user pick one
 * or go add a new one. The constructor builds the list, caps its visible height for medium lengths
 * and wires the click handlers. It then shows the window at once through setParams, so creating
 * the object is enough to display it. Picking a row dismisses the window and passes the row
 * position and its InquiryerBean to the PopupWindowListen. The row whose name matches
 * checkInquiryerBean is drawn pressed, and the static getTotalHeightofListView measures rows for
 * the height cap.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.inquiry.people.AddInquiryerActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.List;

public class BLE_Number_popuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private PopupWindowListen listen;
    private List<InquiryerBean> inquiryerBeanLists;
    private PopupWindowAdapter popupWindowAdapter;
    private InquiryerBean checkInquiryerBean;

    public BLE_Number_popuwindow(Context context, View parent, PopupWindowListen listen,
                                 List<InquiryerBean> inquiryerBeanLists, InquiryerBean checkInquiryerBean) {
        this.context = context;
        this.listen = listen;
        this.inquiryerBeanLists = inquiryerBeanLists;

        View view = View.inflate(context, R.layout.ble_popuwindow, null);
        view.findViewById(R.id.tv_popuCancel).setOnClickListener(this);
        ListView lv_data = (ListView) view.findViewById(R.id.lv_data);
        TextView tv_add_num = (TextView) view.findViewById(R.id.tv_add_num);
        // The add entry and its divider are shown by default and hidden again below only for a
        // list of exactly 11 entries.
        tv_add_num.setVisibility(View.VISIBLE);
        View view1 = view.findViewById(R.id.view);
        view1.setVisibility(View.VISIBLE);

        popupWindowAdapter = new PopupWindowAdapter(inquiryerBeanLists, checkInquiryerBean);
        lv_data.setAdapter(popupWindowAdapter);
        // inquiryerBeanLists must not be null here because size() is called on it directly. Lists
        // of 6 to 11 entries get a fixed list height; shorter or longer lists keep the height from
        // the layout.
        if (inquiryerBeanLists.size() > 5 && inquiryerBeanLists.size() <= 11) {
            if (inquiryerBeanLists.size() == 11) {
                lv_data.setBackgroundResource(R.drawable.ble_cancel_shape);
                tv_add_num.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }
            // 列表较长时限制可见高度
            int height = getTotalHeightofListView(lv_data);
            // Average row height times 4 plus 3 pixels, so about four rows show at once. Example:
            // 8 rows measuring 800 px in total give 800 / 8 * 4 + 3 = 403 px; integer division
            // drops any remainder before multiplying.
            height = height / inquiryerBeanLists.size() * 4 + 3;
            // The cast requires lv_data's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_data.getLayoutParams();
            params.height = height;
            lv_data.setLayoutParams(params);
        }
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back; listen is used without a null check, so it must
                // be non-null.
                dismiss();
                listen.popupWindowBack(position, popupWindowAdapter.getItem(position));
            }
        });
        // Taps on the root view that no child handles close the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_add_num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                // Opens AddInquiryerActivity with the extras type 21 and action "add"; CLEAR_TOP
                // closes any activities sitting above an existing instance of it in the task.
                Intent intent = new Intent(context, AddInquiryerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 21);
                intent.putExtra("action", "add");
                context.startActivity(intent);
            }
        });
        setParams(view, parent);
    }

    //popuWindow的View设置进来
    public void setParams(View view, View parent) {
        // Shows the popup as soon as the content is set, so it must be called after all views and
        // listeners are ready. Width and height match the parent, so the root view covers the
        // screen around the list.
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, together with focusable and outside touchable, a
        // touch outside or the back key can dismiss the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adapter over the beans; getView inflates a new row on every call and ignores convertView.
     */
    class PopupWindowAdapter extends BaseAdapter {
        private List<InquiryerBean> inquiryerBeanLists;
        private InquiryerBean checkInquiryerBean;

        PopupWindowAdapter(List<InquiryerBean> inquiryerBeanLists, InquiryerBean checkInquiryerBean) {
            this.inquiryerBeanLists = inquiryerBeanLists;
            this.checkInquiryerBean = checkInquiryerBean;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return inquiryerBeanLists == null ? 0 : inquiryerBeanLists.size();
        }

        @Override
        public InquiryerBean getItem(int position) {
            return inquiryerBeanLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.ble_popuwindow_item, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            View view1 = view.findViewById(R.id.view);
            tv_content.setText(getItem(position).getName());

            // The selected row is matched by name rather than by object, so every bean with an
            // equal name is shown pressed.
            if (checkInquiryerBean != null && checkInquiryerBean.getName().equals(getItem(position).getName())) {
                tv_content.setPressed(true);
            } else {
                tv_content.setPressed(false);
            }
            // Hides the divider under the last row only.
            if (position == inquiryerBeanLists.size() - 1) {
                view1.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }


    /**
     * Only the cancel button is registered with this listener, and it closes the window without a
     * callback.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popuCancel:
                dismiss();
                break;
        }
    }

    /**
     * Sums the measured heights of every row the adapter produces, measuring each with unbounded
     * width and height, and returns 0 when the list has no adapter. Each call inflates every row
     * again through getView.
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (mAdapter == null) {
            totalHeight = 0;
        } else {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View mView = mAdapter.getView(i, null, listView);

                mView.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));

                totalHeight += mView.getMeasuredHeight();
            }
        }
        return totalHeight;
    }

}
