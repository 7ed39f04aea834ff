/*
 * Base activity that inflates a subclass's layout, binds its views with ButterKnife, keeps the
 * support fragment manager and then calls the init() hook. On resume and pause it reports page
 * start and end to Umeng analytics, and on destroy it disposes the shared subscription. Each of
 * the four MaterialDialog kinds lives in its own field, and every show method dismisses that
 * field's previous dialog before building a new one. Touch-down events that reach the activity,
 * and calls to finish(), hide the soft keyboard.
 */
package com.garneno.hol.android.jkda.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.KeyboardUtility;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.Collection;

/**
 *
 * activity基类
 */
public abstract class JZTBaseActivity extends RxAppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass gets its own simple name, not this base
     * class's name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Each field holds the last dialog built for its kind and stays null until the first show
     * call; the hide methods dismiss it but keep the reference.
     */
    private MaterialDialog progressDialog, listDialog, chosenDialog, oneChosenDialog;

    protected FragmentManager fragmentManager;

    /**
     * Layout passed to setContentView in onCreate, which happens before views are bound or init()
     * runs.
     */
    protected abstract int getContentViewResId();

    /**
     * Subclasses may assign this; onDestroy disposes it only if it is set and not already
     * disposed.
     */
    protected Disposable subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // layout already inflated. init() runs last, so a subclass override sees bound views and a
        // non-null fragmentManager.
        setContentView(getContentViewResId());
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        init();
    }

    /**
     * The cast is unchecked: a wrong T fails with ClassCastException where the caller assigns the
     * result. When no fragment has that id, the result is null.
     */
    protected <T> T findFragmentById(@IdRes int ResId) {
        return (T) fragmentManager.findFragmentById(ResId);
    }

    /**
     * 初始化数据
     */
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
        // oneChosenDialog is not dismissed here, so it stays up across a pause and is dismissed
        // only in onDestroy.
        hiddenChosenDialog();
        hiddenProgressDialog();
        hiddenListDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription!=null&&!subscription.isDisposed()){
            subscription.dispose();
        }
        hiddenOneChosenDialog();
    }

    public void showProgressDialog(String message) {
        // Dismissing first keeps a dialog from an earlier call from being left on screen once the
        // field points to the new one.
        hiddenProgressDialog();
        // It cannot be cancelled and shows an indeterminate spinner (progress(true, 0)), so only
        // hiddenProgressDialog or onPause closes it.
        progressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .cancelable(false)
                .progress(true, 0)
                .show();
        progressDialog.show();
    }

    public void showProgressDialog() {
        showProgressDialog("请稍等...");
    }

    public void hiddenProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showListDialog(String title, String positive, Collection items, MaterialDialog.ListCallbackSingleChoice itemsCallback) {
        hiddenListDialog();
        // Passing -1 to itemsCallbackSingleChoice leaves no item preselected. The caller's
        // callback receives the choice.
        listDialog = new MaterialDialog.Builder(this)
                .items(items)
                .title(title)
                .itemsCallbackSingleChoice(-1, itemsCallback)
                .positiveText(positive)
                .negativeText("取消")
                .build();
        listDialog.show();
    }

    public void hiddenListDialog() {
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    public void showChosenDialog(String content, MaterialDialog.SingleButtonCallback callback) {
        hiddenChosenDialog();
        // Only the positive button runs the callback. The cancel button just closes the dialog.
        chosenDialog = new MaterialDialog.Builder(this)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(callback)
                .build();
        chosenDialog.show();
    }

    public void hiddenChosenDialog() {
        if (chosenDialog != null) {
            chosenDialog.dismiss();
        }
    }

    public void showOneChosenDialog(String content, MaterialDialog.SingleButtonCallback callback) {
        hiddenOneChosenDialog();
        // A single neutral confirm button, aligned to the end, runs the callback.
        oneChosenDialog = new MaterialDialog.Builder(this)
                .content(content)
                .neutralText("确定")
                .onNeutral(callback)
                .buttonsGravity(GravityEnum.END)
                .build();
        oneChosenDialog.show();
    }

    public void hiddenOneChosenDialog() {
        if (oneChosenDialog != null) {
            oneChosenDialog.dismiss();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN is handled, and only when a focused view with a window token exists.
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly. The event is
        // still passed to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // The keyboard is closed while the window is still alive, before super.finish() starts
        // tearing it down.
        KeyboardUtility.closeKeyboard(this);
        super.finish();
    }

    public void showKeyBoard(EditText edit) {
        // Focus is requested first because showSoftInput targets the view that has focus.
        edit.setFocusable(true);
        edit.requestFocus();
        InputMethodManager manager = (InputMethodManager) edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(edit, 0);
    }

    /**
     * Called by showDialog's confirm button after that dialog is dismissed.
     */
    public interface OnDialogClick{
        void pressOk();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports it is active, using the decor view's token so
        // no focused view is needed.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * button2 only dismisses. button3 dismisses and then calls listener.pressOk() when a listener
     * is given, so a null listener makes both buttons just close the dialog.
     */
    private void showDialog(String message, String leftText, String rightText, final OnDialogClick listener) {
        final DialogModel exitDialog = new DialogModel(this, getString(R.string.dialog_title_ti_shi), message, null, leftText, rightText, "true");
        exitDialog.show();
        exitDialog.button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });
        exitDialog.button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (listener != null) {
                    listener.pressOk();
                }
            }
        });
    }
}
