/*
 * Abstract base activity that sets up each screen in a fixed order: it inflates the layout from
 * getContentViewResId, binds views with ButterKnife, caches the support FragmentManager, then
 * calls the init hook. It reports page start and end to MobclickAgent on resume and pause, and
 * passes outgoing intents through IntentUtils.jumpIntent. It holds up to four MaterialDialog
 * instances, one per kind, and each show method dismisses the old dialog of its kind before
 * replacing it. Pause dismisses the chosen, progress and list dialogs, while the one-button dialog
 * is only dismissed on destroy.
 */
package com.garneno.hol.android.jkda.activity.butterknife.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.utils.IntentUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;

import rx.Subscription;

public abstract class JZTBaseActivity extends RxAppCompatActivity {

    /**
     * Simple class name of the runtime subclass, not of this base class, so each screen gets its
     * own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set by subclasses; onDestroy unsubscribes it only when it is non-null and still subscribed.
     */
    protected Subscription subscription;
    /**
     * Null until onCreate runs, so findFragmentById must not be called before then.
     */
    protected FragmentManager fragmentManager;

    private MaterialDialog progressDialog;
    private MaterialDialog chosenDialog;
    private MaterialDialog oneChosenDialog;
    private MaterialDialog listDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // the inflated hierarchy; init runs last so subclasses see both bound views and
        // fragmentManager.
        setContentView(getContentViewResId());

        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        init();
    }

    @SuppressWarnings("unchecked")
    protected <T> T findFragmentById(@IdRes int id) {
        // Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
        // ClassCastException at the call site; a missing fragment yields null.
        return (T) fragmentManager.findFragmentById(id);
    }

    /**
     * 主要逻辑初始化
     */
    protected void init() {
    }

    /**
     * 获取contentView的layout id
     *
     * @return contentView的layout id
     */
    protected abstract int getContentViewResId();

    @Override
    protected void onResume() {
        super.onResume();


        // getLocalClassName gives the activity name relative to the package and serves as the page
        // name; onPause passes the same name to onPageEnd so start and end pair up.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();


        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);

        // Dialogs are dismissed when the screen leaves the foreground; the one-button dialog is
        // left showing until onDestroy.
        hiddenChosenDialog();
        hiddenProgressDialog();
        hiddenListDialog();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call from a subclass goes through IntentUtils.jumpIntent;
        // startActivityDefault is the way to skip that step.
        super.startActivity(IntentUtils.jumpIntent(this, intent));
    }

    public void startActivityDefault(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(IntentUtils.jumpIntent(this, intent), requestCode);
    }

    public void defaultFinish() {
        // super.finish here reaches Activity.finish even when a subclass overrides finish, so the
        // screen closes without the subclass's extra steps.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        hiddenOneChosenDialog();
    }

    public void showProgressDialog(String waitInfo) {
        // Any previous progress dialog is dismissed first, so the field never drops a reference to
        // one that is still visible.
        hiddenProgressDialog();

        progressDialog = new MaterialDialog.Builder(this)
                .content(waitInfo)
                .cancelable(false)
                .progress(true, 0)
                .show();
        progressDialog.show();
    }

    public void showProgressDialog() {
        showProgressDialog("请稍等...");
    }

    public void hiddenProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    public void showListDialog(String title, String pBtnText, Collection arrayList, MaterialDialog.ListCallbackSingleChoice itemsCallbackSingleChoice) {
        hiddenListDialog();
        // Selected index -1 starts with no item checked; only the positive text comes from the
        // caller, while the negative button is fixed.
        listDialog = new MaterialDialog.Builder(this).items(arrayList).title(title)
                .itemsCallbackSingleChoice(-1, itemsCallbackSingleChoice)
                .positiveText(pBtnText)
                .negativeText("取消")
                .build();
        listDialog.show();
    }

    // 隐藏list dialog
    public void hiddenListDialog() {
        if (null != listDialog) {
            listDialog.dismiss();
        }
    }

    // 显示 chosen 框
    public void showChosenDialog(String msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        hiddenChosenDialog();
        // Only the positive button runs the caller's callback; the negative button has no callback
        // of its own.
        chosenDialog = new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(singleButtonCallback)
                .build();
        chosenDialog.show();
    }

    // 隐藏 chosen框
    public void hiddenChosenDialog() {
        if (null != chosenDialog) {
            chosenDialog.dismiss();
        }
    }

    // 显示 单按钮 框
    public void showOneChosenDialog(String msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        hiddenOneChosenDialog();
        // The neutral button serves as the single confirm action and is aligned to the end of the
        // button row.
        oneChosenDialog = new MaterialDialog.Builder(this)
                .content(msg)
                .neutralText("确定")
                .onNeutral(singleButtonCallback)
                .buttonsGravity(GravityEnum.END)
                .build();
        oneChosenDialog.show();
    }

    // 隐藏 单按钮 框
    public void hiddenOneChosenDialog() {
        if (null != oneChosenDialog) {
            oneChosenDialog.dismiss();
        }
    }

    // 点击屏幕，关闭键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN is handled, so the keyboard closes once per gesture, and super still
        // receives every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void showKeyBoard(EditText et) {
        // The EditText is made focusable and focused first because showSoftInput acts on the view
        // that holds input focus.
        et.setFocusable(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                et.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public void hideKeyBoard() {
        // 关闭键盘
        InputMethodManager inputMgr =
                (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        // hideSoftInputFromWindow hides the keyboard for the window rather than targeting a view.
        // It is only called while the input method is active.
        if (inputMgr.isActive()) {
            inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
