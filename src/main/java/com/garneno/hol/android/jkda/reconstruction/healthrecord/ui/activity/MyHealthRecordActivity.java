/*
 * Shows the health-record screen with a title bar that has a back button, an arrow beside the
 * title and a right button. The right button opens a two-item tips popup whose selections reach
 * popupWindowOnItemClick, and action records which kind of interaction happened last.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

public class MyHealthRecordActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,TopBar.onRightButtonClickListener, PopupWindowListListen {
    /**
     * Set only by showRightPopupWindow in this class, to RightPopupWindowClick.
     */
    private clickAction action;
    private TopBar topBar;
    private TipsPopupWindow tipsPopupWindow;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_myhealthrecord_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleForBothButton("我的健康档案", R.drawable.back, R.drawable.sd, this, this);
        /**
         * 设置标题箭头
         */
        Drawable nav_up = getResources().getDrawable(R.drawable.jtx);
        // setCompoundDrawables uses the drawable's bounds, so they are set from its minimum size
        // first or nothing would be drawn.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        topBar.getmTitle().setCompoundDrawables(null, null, nav_up, null);
    }



    /**
     * Names the kinds of interaction that action can record.
     */
    enum clickAction {
        titleClick, moveClick, noneClick, titlePopupWindowClick, RightPopupWindowClick, moveActionOk
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        showRightPopupWindow();
    }

    private void showRightPopupWindow() {
        // The three arrays are parallel: index 0 is the original picture entry and index 1 the
        // edit group entry, each with a normal and a selected icon.
        String[] tipStrings = { "原始图片", "编辑分组" };
        // 未选中的ID
        int[] ivlists = { R.drawable.tupian, R.drawable.bianji };
        // 选中的ID
        int[] ivClicklist = { R.drawable.tupian1, R.drawable.bianji1 };
        // A new popup is built on every right-button press and its item clicks go to this
        // activity.
        tipsPopupWindow = new TipsPopupWindow(this, topBar, tipStrings, ivlists,
                ivClicklist, this);
        action = clickAction.RightPopupWindowClick;
    }


    @Override
    public void popupWindowOnItemClick(int position) {

    }
    
}
