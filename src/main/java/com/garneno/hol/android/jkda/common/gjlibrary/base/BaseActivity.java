/*
 * Base for screens. onCreate hands the extras to the subclass before setContentView, so
 * getBundleExtras cannot use views. initListener and initData run after ButterKnife binding and
 * after the optional title bar views are looked up, so both may use bound views. The ButterKnife
 * binding is released in onDestroy. The readyGo helpers start another screen with an optional
 * Bundle, and the ThenKill forms also finish this one.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类：取出启动参数，设置布局并绑定视图，再依次 initListener、initData。
 * 标题栏（布局里的 tv_title、tv_right、llRightSmall、iv_back）可选；iv_back 点击走 onNavigationOnClick。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null when the layout has no view with this id, so each use checks first.
     */
    protected TextView tvTitle;
    protected TextView tvRight;
    protected View llRight;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // An empty Bundle is passed instead of null, so subclasses can read extras without a null
        // check.
        getBundleExtras(extras != null ? extras : new Bundle());
        setContentView(getContentViewLayoutId());
        unbinder = ButterKnife.bind(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        llRight = findViewById(R.id.llRightSmall);
        View back = findViewById(R.id.iv_back);
        // A listener that is already set, for example by ButterKnife.bind above, is kept; only a
        // back view without one gets the default.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationOnClick();
                }
            });
        }
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutId();

    protected abstract void initListener();

    protected abstract void initData();

    public abstract void pressData(BaseEntity entity);

    /**
     * 标题栏返回按钮（iv_back）的点击，默认关闭页面
     */
    protected void onNavigationOnClick() {
        finish();
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        // Also sets the Activity's own title, so the window title matches the bar text.
        super.setTitle(title);
    }

    /**
     * 显示标题栏右侧按钮
     */
    public void showTopRight() {
        if (llRight != null) {
            llRight.setVisibility(View.VISIBLE);
        }
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // finish runs after startActivity, so the next screen is started before this one closes.
        readyGo(clazz, bundle);
        finish();
    }
}
