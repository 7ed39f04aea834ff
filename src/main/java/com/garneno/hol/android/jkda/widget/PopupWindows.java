/*
 * Builds a bottom popup chosen by an integer type; only the upload-photo type has content,
 * offering camera, album and cancel entries. The constructor inflates the layout, configures and
 * shows the window at once, then wires every entry to onClick. onClick dismisses the window and
 * reports camera or album choices to the PopupWindowListen callback.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

/**
 * 按窗口类型索引创建对应的弹出窗口
 */
public class PopupWindows extends PopupWindow implements View.OnClickListener {
    /**上传病历照片窗口索引*/
    public static int UPLOAD_CASE_CAMERA = 1;
    /**
     * Context used for inflation and the fade-in animation; setParams reads it, so it is assigned
     * before setParams runs.
     */
    public Context popcontext;
    public PopupWindowListen popListens;
    public TextView cancelButton,cameraBtn,photoBtn;
    /**
     * bool true hides the album entry. Any type other than UPLOAD_CASE_CAMERA leaves the window
     * empty and unshown.
     */
    public PopupWindows(Context context, View parent, PopupWindowListen listen, Boolean bool, int type) {
        this.popcontext = context;
        this.popListens = listen;
        /**创建弹出窗口*/
        if (type == UPLOAD_CASE_CAMERA){
            View view = View.inflate(context, R.layout.popuwindows_upload_case_camera, null);
            setParams(view,parent);
            cameraBtn = (TextView) view.findViewById(R.id.popuFromCamera);
            photoBtn = (TextView) view.findViewById(R.id.popuFromPhoto);
            cancelButton = (TextView) view.findViewById(R.id.popuCancel);
            if (bool) {        // bool为true时隐藏相册选项
                photoBtn.setVisibility(View.GONE);
            } else {
                photoBtn.setVisibility(View.VISIBLE);
            }
            LinearLayout closeLayout = (LinearLayout) view.findViewById(R.id.popuUploadCaseCamCloseLayout);
            cameraBtn.setOnClickListener(this);
            photoBtn.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            closeLayout.setOnClickListener(this);
        }
    }

    /**
     * 监听对应的点击事件，并传递返回ID
     */
    @Override
    public void onClick(View v) {
        // Each case dismisses first; camera and album then pass the tapped view's id with null
        // data, while close and cancel only dismiss.
        int id = v.getId();
        switch (id) {
            case R.id.popuUploadCaseCamCloseLayout:
                this.dismiss();
                break;
            case R.id.popuFromCamera:
                this.dismiss();
                popListens.popupWindowBack(cameraBtn.getId(),null);
                break;
            case R.id.popuFromPhoto:
                this.dismiss();
                popListens.popupWindowBack(photoBtn.getId(),null);
                break;
            case R.id.popuCancel:
                this.dismiss();
                break;
            default:
                break;
        }

    }
    /**
     * Fills the screen and is shown at the bottom of the parent's window straight away, before the
     * constructor looks up and wires the buttons.
     */
    public void setParams(View view, View parent){
        view.setAnimation(AnimationUtils.loadAnimation(popcontext, R.anim.fade_ins));
        /**设置窗口的相关属性*/
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable()); //设置允许在外点击消失
        this.setFocusable(true);// 获取焦点
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);// 第一个参数指定popup的父view,第二个参数指定popup显示的位置
        this.update();  //刷新状态
    }
}
