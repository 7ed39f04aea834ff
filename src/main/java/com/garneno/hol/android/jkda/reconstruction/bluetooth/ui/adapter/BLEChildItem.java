/*
 * Binds one device row in the expandable device-manager list: a title, an image, a check box shown
 * in edit mode and a measure button. Tapping measure picks the measuring screen from the
 * device-type code and starts it through the hosting BLEDeviceManagerActivity, with the bean in a
 * bundle. Check-box taps and unbind confirmations are not handled here. They go to the
 * CallbackListener given at construction, so the list owner keeps the selection and unbinding
 * logic.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEBloodIntelligenceActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEBloodPressureActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEBloodSugarActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEDeviceManagerActivity;

/**
 * Case:设备管理  item
 */
public class BLEChildItem<T> extends AbstractAdapterItem<T> {

    private ImageView iv_img;
    private TextView tv_title;
    private CheckBox cb_check;
    private TextView tv_measure;
    private LinearLayout mItemLayout;
    private TextView itemDelete;
    /**
     * Consumes only the first back-key event (repeat count 0), so a single back press does not
     * reach the dialog's default handling; other keys fall through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0;
        }
    };
    /**
     * Set once in the constructor and called with no null check, so it must not be null.
     */
    private CallbackListener callbackListener;
    @Override
    public int getLayoutResId() {
        return R.layout.item_bluetooth_child;
    }

    @Override
    public void onBindViews(View root) {
        // Views are looked up once here and reused by every later onUpdateViews call.
        iv_img = (ImageView) root.findViewById(R.id.iv_img);
        tv_title = (TextView) root.findViewById(R.id.tv_title);
        cb_check = (CheckBox) root.findViewById(R.id.cb_check);
        tv_measure = (TextView) root.findViewById(R.id.tv_measure);
        mItemLayout = (LinearLayout) root.findViewById(R.id.item_layout);
        itemDelete = (TextView) root.findViewById(R.id.item_delete);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(RecyclerView.ViewHolder holder, T model, int position, boolean isEdit) {
        // The model is cast to BLEToothBean, so this item only works with lists of that type.
        final BLEToothBean toothBean = (BLEToothBean) model;
        //显示数据
        pressData(toothBean, holder.itemView.getContext());
        //选中按钮显示控制
        if (isEdit) {
            cb_check.setVisibility(View.VISIBLE);
            // The box shows the bean's flag on every bind, so when a group toggle changes child
            // beans, the change appears as the rows rebind.
            cb_check.setChecked(toothBean.getSelected());
        } else {
            cb_check.setVisibility(View.GONE);
        }

        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中接口回调，控制组选中
                toothBean.setSelected(!toothBean.getSelected());
                // The bean's flag is flipped first, so the listener already sees the new state
                // when it is called with the device-type code.
                callbackListener.onCheckedChanged(toothBean.getDeviceType());
            }
        });

        // Returning false reports the long press as not consumed to the view system.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showIsUnband(holder.itemView.getContext(), toothBean);
                return false;
            }
        });
    }

    /**
     * 展示数据
     *
     * @param context
     * @param toothBean
     */
    private void pressData(final BLEToothBean toothBean, final Context context) {
        tv_title.setText(toothBean.getDeviceNickName());
        iv_img.setImageResource(toothBean.getImgUrl());
        //测量按钮点击
        tv_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("toothBean", toothBean);
                Class clazz = null;

                // Exact codes pick the pressure or sugar screen; the third device is matched by
                // substring after this switch.
                switch (toothBean.getDeviceType()) {
                    case "Bioland-BPM":
                        clazz = BLEBloodPressureActivity.class;
                        break;
                    case "Bioland-BGM":
                        clazz = BLEBloodSugarActivity.class;
                        break;

                }
                if (toothBean.getDeviceType().contains("BeneCheck")) {
                    // On API levels above M (Android 6.0), that device only shows a toast and no
                    // screen is started.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        ToastUtil.show(context, "百捷设备暂时不支持Android7.0");
                        return;
                    }
                    clazz = BLEBloodIntelligenceActivity.class;

                }
                ((BLEDeviceManagerActivity) context).readyGo(clazz, bundle);
            }
        });
    }

    /**
     * 接口回调
     */
    public interface CallbackListener {
        void onCheckedChanged(String group_name);
        void unBindClick(String deviceType,String deviceAddress);
    }

    /**
     * The context argument is not stored; bound views take their context from the holder instead.
     */
    public BLEChildItem(Context context, CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Both getters return views found in onBindViews, so they are null until that has run.
     */
    public LinearLayout getItemLayout() {
        return mItemLayout;
    }

    public TextView getItemDelete() {
        return itemDelete;
    }

    private void showIsUnband(final Context context, final BLEToothBean toothBean) {

        // A new dialog is built on each long press, with button2 as cancel and button3 as confirm.
        final DialogModel exitDialog = new DialogModel(context, "", "确认解绑", null, "取消", "确定", false);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        // With setCancelable(false), outside touches and a single back press leave the dialog
        // open, so it closes through its buttons.
        exitDialog.setOnKeyListener(keylistener);
        exitDialog.setCancelable(false);
        //取消解绑对话框
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        //确认解绑
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // The dialog is dismissed before the callback, and the owner gets both the type
                // code and the address to identify the device to unbind.
                callbackListener.unBindClick(toothBean.getDeviceType(),toothBean.getDeviceAddress());
            }
        });
    }
}
