/*
 * Shows a web page in a UIWebView under a TopBar, taking the URL, title and a share flag from the
 * launching intent, and lets the user save a long-pressed image to local storage. A long press on
 * an image stores its URL in imageUrl and opens a one-item action sheet. Choosing that item passes
 * the stored URL to savePhoto, which downloads it with ImageLoader, writes it through FileUtil and
 * registers the file with MediaStore. The title comes from the intent or, when that is empty, from
 * the page itself, and the share button sends the URL and that title through ShareManagement.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.listener.OnOperItemClickL;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.ActionSheetDialog;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.webview.UIWebChromeClient;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;
import com.garneno.hol.android.jkda.widget.webview.UIWebViewClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.Date;

public class CommonH5LongClickActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener{

    protected UIWebView uiwebview;
    protected TopBar topBar;
    private PopupWindow popupWindow ;
    private LinearLayout top;
    protected String url;
    protected String title;

    protected ShareManagement mShareManagement;
    /**
     * Image URL from the latest long press. The action sheet callback reads it at tap time, so a
     * later long press replaces what gets saved.
     */
    private String imageUrl = "";
    private TextView tv_saveImg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_h5_layout;
    }

    /**
     * Binds the top bar and web view and sets the client before initData, because initData loads
     * the URL and configures both views.
     */
    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("", R.drawable.back, this);
        uiwebview = (UIWebView) findViewById(R.id.uiwebview_kpi);
        uiwebview.setWebViewClient(new UIWebViewClient(this, null, true));
        uiwebview.setVerticalScrollBarEnabled(false);
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            // Sharing is on unless the caller passes isShare=false. Only then is the right button
            // shown and ShareManagement created.
            boolean isShare = intent.getBooleanExtra("isShare",true);
            if (isShare) {
                topBar.setRightButton(R.drawable.common_share,this);
                mShareManagement = new ShareManagement(this,topBar.getmRightBtn());
            }
            uiwebview.loadUrl(url);
        }
        // When the intent has no title, the page's own title fills the bar once it arrives. It is
        // also stored in the title field, so sharing uses it.
        if (StringUtils.isEmpty(title)){
            uiwebview.setWebChromeClient(new UIWebChromeClient(new UIWebView.IOnReceivedTitle() {
                @Override
                public void onReceivedTitle(String title) {
                    CommonH5LongClickActivity.this.title = title;
                    topBar.setDefaultTitle(title + "");
                }
            }));
        }
        else {
            topBar.setDefaultTitle(title + "");
        }
        uiwebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView webView = (WebView) v;

                // The hit test reports what lay under the last touch. For the two image types
                // checked below, getExtra holds the image URL.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                if (hitTestResult == null) {
                    return false;
                }
                int type = hitTestResult.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE
                        || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                {
                    imageUrl = hitTestResult.getExtra();
                    // 处理长按事件
                    Log.e("TAG", "image -- "+imageUrl);
                    showCameraSheetDialog(CommonH5LongClickActivity.this);
                }
                // Returning false even after the sheet opens leaves the long press unconsumed, so
                // default long-click handling still runs.
                return false;
            }
        });
    }

    /**
     * Opens a one-item sheet with no title. Item 0 saves whatever imageUrl holds when it is
     * tapped, and any tap closes the sheet.
     */
    public void showCameraSheetDialog(Context context){
        String[] stringItems = {"保存二维码"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context,stringItems,null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    //保存二维码
                    savePhoto(imageUrl);
                }
                dialog.dismiss();
            }
        });
    }

    private void savePhoto(String server_url){
        // The target directory is resolved before the asynchronous load, so the listener callbacks
        // capture it.
        final String sdcardPathDir = FileUtil.getDownPath();
        try {

            // loadImage returns at once and reports through the listener. The catch below only
            // sees errors raised while starting the load; the callbacks report their own failures
            // with the same toast.
            ImageLoader.getInstance().loadImage(server_url, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    File f = FileUtil.saveBitmaps(loadedImage,sdcardPathDir);
                    // A null file from saveBitmaps means the bitmap could not be written.
                    if (f == null){
                        ToastUtil.show(CommonH5LongClickActivity.this,"保存失败");
                    }else {
                        // The file is registered with MediaStore before the success toast that
                        // shows its absolute path.
                        refreshImagePhoto(f.getAbsolutePath());
                        ToastUtil.longShow(CommonH5LongClickActivity.this,"保存成功,路径" + f.getAbsolutePath());
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    ToastUtil.show(CommonH5LongClickActivity.this,"保存失败");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    ToastUtil.show(CommonH5LongClickActivity.this,"保存失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this,"保存失败");
        }
    }


    /**
     * Adds a MediaStore image row pointing at fileUrl, with the current time in milliseconds as
     * DATE_TAKEN and a PNG MIME type. Nothing is inserted when external storage is not mounted,
     * and any insert error is printed and swallowed.
     */
    public void refreshImagePhoto(String fileUrl) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, new Date()
                        .getTime());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, fileUrl);
                ContentResolver cr = this.getApplication()
                        .getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Shares the page URL and current title, with text built from the stored userName preference.
     * The button exists only when isShare was true.
     */
    @Override
    public void onRightButtonClick() {
        String name = GlobalUtil.sharedPreferencesRead(this, "userName");
        mShareManagement.share(url,title,mShareManagement.getFormatContent(name,title));
    }
}
