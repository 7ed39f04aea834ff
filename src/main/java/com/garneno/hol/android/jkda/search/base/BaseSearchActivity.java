package com.garneno.hol.android.jkda.search.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.reconstruction.base.interceptor.UserInterceptor;
import com.garneno.hol.android.jkda.search.ui.widgets.LoadViewHelper;
import com.garneno.hol.android.jkda.utils.receiver.ConnectionChangeReceiver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * Base of the newer screens. It sets the layout from getContentViewLayoutID(), then calls
 * initViewsAndEvents(). A view given to initLoadView can be swapped for loading, error, retry and
 * no-data layouts and put back with restore().
 */
public abstract class BaseSearchActivity extends RxAppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private LoadViewHelper loadViewHelper;
    private ConnectionChangeReceiver connectionReceiver;

    /**
     * Layout set as the content view; 0 sets none.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Runs once after the content view is set.
     */
    protected abstract void initViewsAndEvents();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSavedInstanceState(savedInstanceState);
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        initViewsAndEvents();
    }

    /**
     * Runs before the layout is set, with the state saved before a re-creation (null at first).
     */
    public void getSavedInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Starts telling the user when the network is lost (see ConnectionChangeReceiver).
     */
    public void registerReceiver() {
        if (connectionReceiver == null) {
            connectionReceiver = new ConnectionChangeReceiver();
            registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregisterReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public String getStr(int resId) {
        return getString(resId);
    }

    /**
     * The trimmed text of a text field.
     */
    public int getColorById(int resId) {
        return getResources().getColor(resId);
    }

    public String getStr(TextView textView) {
        return textView.getText().toString().trim();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen named by an ActionType value; a user who is not logged in is sent to the
     * login screen first (UserInterceptor).
     */
    public void startActivity(String action) {
        startActivity(action, null);
    }

    public void startActivity(String action, Bundle bundle) {
        new UserInterceptor().startActivity(this, action, bundle);
    }

    public void initLoadView(View target) {
        loadViewHelper = new LoadViewHelper(target);
    }

    public void showLoading(String msg) {
        if (loadViewHelper != null) {
            loadViewHelper.showLoading(msg);
        }
    }

    public void showError(String msg, String buttonText, View.OnClickListener clickListener) {
        if (loadViewHelper != null) {
            loadViewHelper.showError(msg, buttonText, clickListener);
        }
    }

    public void showRetry(String msg, String buttonText, View.OnClickListener clickListener) {
        if (loadViewHelper != null) {
            loadViewHelper.showRetry(msg, buttonText, clickListener);
        }
    }

    public void showNoDate(int resId, String text) {
        if (loadViewHelper != null) {
            loadViewHelper.showNoDate(resId, text);
        }
    }

    /**
     * No-data layout whose "go to" link (shown only for status "userCenter") runs gotoClickListener.
     */
    public void showNoDate(int resId, String text, View.OnClickListener gotoClickListener, String status) {
        if (loadViewHelper != null) {
            loadViewHelper.showNoDate(resId, text, gotoClickListener, status);
        }
    }

    public void showNetWorkError() {
        if (loadViewHelper != null) {
            loadViewHelper.showNetWorkError();
        }
    }

    public void showMallError() {
        if (loadViewHelper != null) {
            loadViewHelper.showMallError();
        }
    }

    public void restore() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public void showKeyBoard(EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Puts the cursor after the last character of the field.
     */
    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        editText.setSelection(text == null ? 0 : text.length());
    }

    /**
     * Joins the items with commas, e.g. [a, b] gives "a,b".
     */
    public String list2Str(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
