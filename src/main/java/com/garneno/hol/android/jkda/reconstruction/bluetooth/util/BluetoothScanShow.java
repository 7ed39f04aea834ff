/*
 * Runs a dialog that scans for Bluetooth devices whose scanned name contains a chosen device name,
 * lists the matches, and lets the user bind them into a locally cached list of device categories.
 * The constructor loads the cache, builds the list adapter and registers the scan callbacks.
 * showScanDialog must be called next, because it sets deviceName and binds every view field that
 * the callbacks and animations use. Each match goes from onScanSuccess through updateDeviceList
 * into bltList and the adapter, and a bind click goes through saveDeviceListCache back into the
 * cache. When a scan ends, the spinner fades and the dialog switches to either a device view or a
 * no-data view.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonAdapterHelper;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLECategoryBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEDeviceListEntity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEDeviceManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity.BLEScanActivity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget.DoughnutProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：已绑定设备列表点击扫描
 */

public class BluetoothScanShow {
    /**
     * Scan helper created once per instance; its isScaning flag stops a second scan from starting,
     * and its destory is called from several places in this class.
     */
    private BluetoothScanUtil bluetoothScanUtil;
    /**
     * Spinner that runs a rotate animation while scanning; its end-of-scan fade is what triggers
     * the result screen.
     */
    private DoughnutProgress mDoughnutProgress;
    private LinearLayout ll_device_list;
    private FrameLayout fl_yuan;
    private TextView tv_rescan;
    private TextView tv_nodata;
    private TextView tv_cancel;
    private TextView tv_go;
    private TextView tv_title;
    private ImageView iv_device;
    private ListView lv_device;
    private ImageView iv_lanya;
    /**
     * Created on the first showScanDialog and reused after that; each show replaces its window
     * content with a freshly inflated layout, so the view fields above always point to the latest
     * layout.
     */
    private AlertDialog alertDialog;
    private CommonAdapter<BLEToothBean> mAdapter;
    /**
     * Matches from the current scan, stored as rows for the list; null until the first match,
     * cleared by each showScanDialog, and replaced by a new list when it is empty at the next
     * match.
     */
    private List<BLEToothBean> bltList;

    /**
     * Cached entity loaded at init; categoryList is its list field, or a new list when that is
     * null, and is written back into it before every save.
     */
    private BLEDeviceListEntity deviceListEntity;
    private List<BLECategoryBean> categoryList;
    /**
     * Name that scanned names must contain and that picks the device images; set by
     * showScanDialog, which therefore must run before any scan callback.
     */
    private String deviceName;
    /**
     * Text shown as the dialog title and copied as the nickname of each found device.
     */
    private String deviceNickName;

    private Context mContext;

    /**
     * 构造
     *
     * @param context
     */
    public BluetoothScanShow(Context context) {
        // The context is later cast to Activity, and by the go button to BLEScanActivity, so it
        // must be one of those.
        mContext = context;
        bluetoothScanUtil = new BluetoothScanUtil(context);
        init();
    }

    /**
     * The cache is loaded before the adapter is built, so categoryList exists when the first match
     * checks its bind state. Calling init again reloads the cache and registers the listener
     * again, but keeps the existing adapter.
     */
    public void init() {
        getDeviceListCache();
        //初始化适配器
        initAdapter();
        bluetoothScanUtil.setScanDeviceListListener(new BluetoothScanUtil.ScanDeviceListListener() {
            @Override
            public void onScanSuccess(String targetDeviceAddress, String targetDevicename) {
                // Called once for each discovered device; names that don't contain deviceName are
                // dropped inside updateDeviceList.
                updateDeviceList(targetDeviceAddress, targetDevicename);
                tv_rescan.setVisibility(View.GONE);
            }

            @Override
            public void onScanFailed() {
                // The result screen is chosen only when the spinner's fade ends, not at the moment
                // the failure arrives.
                doAlphaAnim(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (bltList == null || bltList.size() == 0) {
                            showNoData();
                        } else {
                            showData();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onScanError() {
                // Dismissing also fires the dismiss listener set in showScanDialog, which calls
                // destory.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onScanSuccessFinish() {
                // Same as the failure path, except that the helper is also cleaned up once the
                // result screen is shown.
                doAlphaAnim(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (bltList == null || bltList.size() == 0) {
                            showNoData();
                        } else {
                            showData();
                        }
                        destory();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Switches to the retry state: the spinner and list are hidden, and the no-data text, rescan
     * and cancel buttons are shown.
     */
    private void showNoData() {
        mDoughnutProgress.clearAnimation();
        fl_yuan.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_nodata.setVisibility(View.VISIBLE);
        tv_rescan.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_go.setVisibility(View.GONE);
        ll_device_list.setVisibility(View.GONE);
        destory();
    }

    /**
     * Leaves the spinner and list visibility to the fade run by showDeviceImg.
     */
    private void showData() {
        mDoughnutProgress.clearAnimation();
        tv_nodata.setVisibility(View.GONE);
        tv_rescan.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_go.setVisibility(View.GONE);
        //显示绑定成功图片
        showDeviceImg();
    }

    /**
     * The listener is attached right after the animation is set on the spinner; its onAnimationEnd
     * is the only place where the failure and finish paths choose a screen.
     */
    private void doAlphaAnim(Animation.AnimationListener animationListener) {
        Animation alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_anim);
        mDoughnutProgress.setAnimation(alphaAnim);
        alphaAnim.setAnimationListener(animationListener);
    }

    /**
     * Plays the one-off fade on the Bluetooth icon, then replaces it with an endless blink when it
     * ends.
     */
    private void doAlphaAnim2() {
        Animation alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_anim);
        iv_lanya.setAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_lanya.clearAnimation();
                // Example: alpha rises from 0.1 to 1.0 over 300 ms and falls back over 300 ms, so
                // with INFINITE repeats each blink takes 600 ms until the animation is cleared.
                AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
                aa.setDuration(300);
                aa.setRepeatCount(Animation.INFINITE);
                aa.setRepeatMode(Animation.REVERSE);
                iv_lanya.setAnimation(aa);
                aa.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showScanDialog(final String deviceName, final String deviceNickName) {
        this.deviceName = deviceName;
        this.deviceNickName = deviceNickName;
        // Sets up the Bluetooth adapter before any scan can start further down.
        bluetoothScanUtil.initBluetoothAdapter();
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(mContext).create();
        }
        // Clears the previous scan's rows; the adapter only shows this change at the next match.
        if (bltList != null) {
            bltList.clear();
        }
        // show() comes before getWindow and setContentView, so the window exists and the new
        // layout replaces the default dialog content.
        alertDialog.show();
        WindowManager m = ((Activity) mContext).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        Window window = alertDialog.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scan_bluetooth, null);
        alertDialog.setView(view, 0, 0, 0, 0);
        window.setContentView(view);

        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a display 1920 px high gives 1920 * 0.72 = 1382.4, which the cast cuts to 1382
        // px.
        params.height = (int) (d.getHeight() * 0.72);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);

        // All views are looked up again on every call because the layout is inflated again.
        mDoughnutProgress = (DoughnutProgress) window.findViewById(R.id.mDoughnutProgress);
        ll_device_list = (LinearLayout) window.findViewById(R.id.ll_device_list);
        iv_device = (ImageView) window.findViewById(R.id.iv_device);
        tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);      //取消按钮、扫描成功按钮
        tv_go = (TextView) window.findViewById(R.id.tv_go);              //立即连接

        tv_rescan = (TextView) window.findViewById(R.id.tv_rescan);      //重新扫描
        tv_nodata = (TextView) window.findViewById(R.id.tv_nodata);      //无数据
        fl_yuan = (FrameLayout) window.findViewById(R.id.fl_yuan);       //转圈圈
        lv_device = (ListView) window.findViewById(R.id.lv_device);   //设备列表
        iv_lanya = (ImageView) window.findViewById(R.id.iv_lanya);        //蓝牙图标

        doAlphaAnim2();

        // Sets the initial scanning state: spinner and title visible, list and no-data text
        // hidden, and cancel as the only button.
        ll_device_list.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_rescan.setVisibility(View.GONE);
        tv_go.setVisibility(View.GONE);
        fl_yuan.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(deviceNickName);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_rescan.setOnClickListener(new View.OnClickListener() {  //重新扫描
            @Override
            public void onClick(View view) {
                tv_nodata.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_rescan.setVisibility(View.GONE);
                tv_go.setVisibility(View.GONE);
                fl_yuan.setVisibility(View.VISIBLE);
                Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);  //开始转圈圈动画
                mDoughnutProgress.setAnimation(mAnimation);
                // A new scan starts only when the helper reports none running; a tap during a scan
                // just restarts the spinner.
                if (bluetoothScanUtil != null && !bluetoothScanUtil.isScaning) {
                    bluetoothScanUtil.scanDeviceByName((Activity) mContext, deviceName);
                }
            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {  //立即连接
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                ((BLEScanActivity) mContext).readyGoThenKill(BLEDeviceManagerActivity.class);  //进入已连接列表界面，结束本页面
            }
        });
        //开始转圈圈动画
        Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        mDoughnutProgress.setAnimation(mAnimation);
        // Every dismissal passes through here, whether from cancel, go, or a scan error.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //销毁一些资源
                destory();
            }
        });
        // Same guard as rescan, so reopening the dialog during a scan does not start a second one.
        if (bluetoothScanUtil != null && !bluetoothScanUtil.isScaning) {
            bluetoothScanUtil.scanDeviceByName((Activity) mContext, deviceName);
        }
    }

    /**
     * 从本地获取蓝牙设备列表缓存
     */
    public void getDeviceListCache() {
        // A missing cache and a missing list both become empty values, so later code can iterate
        // categoryList without null checks.
        deviceListEntity = BindBLEDeviceCacheUtil.getBLEDeviceListEntity(mContext);
        if (deviceListEntity == null) deviceListEntity = new BLEDeviceListEntity();
        categoryList = deviceListEntity.list;
        if (categoryList == null) categoryList = new ArrayList<>();
    }

    /**
     * 绑定新的设备，更新本地数据
     *
     * @param toothBean
     */
    public void saveDeviceListCache(BLEToothBean toothBean) {
        // Adds the bound device to the first category whose deviceType contains deviceName, or
        // creates a new category if none matches, then saves the whole list.
        boolean isContain = false;
        if (categoryList.size() > 0) {  //查找已存在的种类
            for (BLECategoryBean device : categoryList) {
                if (device.getDeviceType() != null && device.getDeviceType().contains(deviceName)) {
                    isContain = true;
                    List<BLEToothBean> devices = device.getBluetoothDevices();
                    // If the matching category has no device list, the method returns without
                    // saving, even though the bean is already marked bound.
                    if (devices == null) {
                        return;
                    }
                    // A deviceName not covered by the switch leaves the image resource at 0.
                    int imgUrl = 0;
                    switch (deviceName) {
                        case "Bioland-BPM":
                            imgUrl = R.drawable.lysb_xyj;
                            break;
                        case "Bioland-BGM":
                            imgUrl = R.drawable.lysb_xty;
                            break;
                        case "BeneCheck":
                            imgUrl = R.drawable.lysb_znsb;
                            break;
                    }
                    toothBean.setImgUrl(imgUrl);
                    devices.add(toothBean);
                    device.setBluetoothDevices(devices);
                    break;
                }
            }
        }
        // A new category takes its deviceType from the device's scanned name, so later lookups
        // find it whenever that name contains deviceName.
        if (!isContain) {  //新添加的种类
            BLECategoryBean categoryBean = new BLECategoryBean();
            String name = "";
            int imgUrl = 0;
            int deviceImgUrl = 0;
            switch (deviceName) {
                case "Bioland-BPM":
                    name = "血压智能设备";
                    imgUrl = R.drawable.lysb_sbgl_xy;
                    deviceImgUrl = R.drawable.lysb_xyj;
                    break;
                case "Bioland-BGM":
                    name = "血糖智能设备";
                    imgUrl = R.drawable.lysb_sbgl_xt;
                    deviceImgUrl = R.drawable.lysb_xty;
                    break;
                case "BeneCheck":
                    name = "智能多功能设备";
                    imgUrl = R.drawable.lysb_sbgl_dgn;
                    deviceImgUrl = R.drawable.lysb_znsb;
                    break;
            }
            toothBean.setImgUrl(deviceImgUrl);
            categoryBean.setName(name);
            categoryBean.setImgUrl(imgUrl);
            categoryBean.setDeviceType(toothBean.getDeviceName());
            List<BLEToothBean> devices = new ArrayList<>();
            devices.add(toothBean);
            categoryBean.setBluetoothDevices(devices);
            categoryList.add(categoryBean);
        }
        deviceListEntity.list = categoryList;
        BindBLEDeviceCacheUtil.saveBLEDeviceListEntity(mContext, deviceListEntity);
    }

    /**
     * The adapter is created once while bltList may still be null; rows are filled later by
     * replaceAll in updateDeviceList.
     */
    public void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<BLEToothBean>(mContext, bltList, R.layout.item_bluetooth_scan_device) {
                @Override
                public void convert(CommonAdapterHelper helper, final BLEToothBean bean) {
                    helper.setText(R.id.tv_title, bean.getDeviceNickName());
                    TextView tv_bind = (TextView) helper.getView(R.id.tv_bind);
                    // The row's button shows the bean's bind state: grey for bound, green for not
                    // bound.
                    if (bean.getBindState()) {
                        tv_bind.setText("已绑定");
                        tv_bind.setBackgroundResource(R.drawable.shape_square_grey);
                    } else {
                        tv_bind.setText("绑定");
                        tv_bind.setBackgroundResource(R.drawable.shape_square_green);
                    }
                    tv_bind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only unbound rows react. The bean is marked bound before it is
                            // saved, so the cached copy carries the flag. The footer then swaps
                            // cancel for go, and the notify call redraws the row as bound.
                            if (!(bean.getBindState())) {
                                bean.setBindState(true);
                                saveDeviceListCache(bean); //更新缓存信息
                                tv_go.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.GONE);
                                tv_rescan.setVisibility(View.GONE);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * 得到蓝牙列表，添加到数据源，显示到ListView中
     */
    public void updateDeviceList(String address, String name) {
        // Keeps only names that contain deviceName, and skips any address already listed, so
        // repeated reports of the same device give a single row.
        if (name.contains(deviceName)) {
            // When the list is null or empty, a new list is created instead of being searched.
            if (bltList != null && bltList.size() > 0) {
                for (BLEToothBean buBean : bltList) {
                    if ((address).equals(buBean.getDeviceAddress())) {
                        return;
                    }
                }
            } else {
                bltList = new ArrayList<>();
            }
            BLEToothBean bean = new BLEToothBean();
            bean.setDeviceName(name);
            bean.setDeviceNickName(deviceNickName);
            bean.setDeviceAddress(address);
            bean.setDeviceType(name);
            // Bind state is restored by comparing the address with the devices of the first
            // category matching deviceName; no later category is checked.
            if (categoryList.size() > 0) {
                for (BLECategoryBean category : categoryList) {
                    if (category.getDeviceType() != null && category.getDeviceType().contains(deviceName)) {
                        List<BLEToothBean> beanList = category.getBluetoothDevices();
                        if (beanList != null && beanList.size() > 0) {
                            for (BLEToothBean device : beanList) {
                                if (device.getDeviceAddress() != null && (address).equals(device.getDeviceAddress())) {
                                    bean.setBindState(true);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            bltList.add(bean);
            // The full list is pushed into the adapter and the adapter is set on the list again.
            // Each new match also reruns showDeviceImg and its animation.
            mAdapter.replaceAll(bltList);
            lv_device.setAdapter(mAdapter);
            //显示绑定成功图片
            showDeviceImg();
        }
    }

    /**
     * Called on dismissal, from the no-data and finish paths, and after each match is shown.
     */
    public void destory() {
        if (bluetoothScanUtil != null) {
            bluetoothScanUtil.destory();
        }
    }

    /**
     * 扫描到数据后显示展示的图片
     */
    private void showDeviceImg() {
        // Picks the device image by deviceName; an unknown name leaves the image unchanged.
        switch (deviceName) {
            case "Bioland-BPM":    //血压
                iv_device.setImageResource(R.drawable.lysb_xyj);
                break;
            case "Bioland-BGM":     //血糖
                iv_device.setImageResource(R.drawable.lysb_xty);
                break;
            case "BeneCheck":     //多功能
                iv_device.setImageResource(R.drawable.lysb_znsb);
                break;
        }
        propertyAnimation();
        destory();
    }

    /**
     * Runs two animator sets one after the other, each lasting 2000 ms, so the whole transition
     * takes about 4000 ms.
     */
    private void propertyAnimation() {
        tv_rescan.setVisibility(View.GONE);
        tv_go.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.VISIBLE);

        // Despite its name, this is a pixel distance: the title's top offset in its parent, which
        // the list later moves up by. Example: a top of 48 px slides the list from 0 to -48.
        float durTime = tv_title.getTop();
        //标题透明
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(tv_title, "alpha", 1.0f, 0.0f);
        //进度条透明
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(fl_yuan, "alpha", 1.0f, 0.0f);
        //设备列表显示
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(ll_device_list, "alpha", 0.3f, 1.0f);
        //图片缩放y
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(iv_device, "scaleY", 0.0f, 1.0f);
        //图片缩放x
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(iv_device, "scaleX", 0.0f, 1.0f);
        //设备列表上移
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(ll_device_list, "translationY", 0.0f, -durTime);
        anim1.setDuration(2000);
        anim2.setDuration(2000);
        anim3.setDuration(2000);
        anim4.setDuration(2000);
        anim5.setDuration(2000);
        anim6.setDuration(2000);
        final AnimatorSet animSet1 = new AnimatorSet();
        final AnimatorSet animSet2 = new AnimatorSet();
        // The first set fades the title and spinner out while the list rises from 0.3 to full
        // opacity.
        animSet1.play(anim1).with(anim2).with(anim3);
        animSet2.play(anim4).with(anim5).with(anim6);
        animSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility changes only after the fade finishes. The second set then grows the
                // device image from zero to full size and lifts the list.
                tv_title.setVisibility(View.GONE);
                fl_yuan.setVisibility(View.GONE);
                ll_device_list.setVisibility(View.VISIBLE);
                animSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet1.start();
    }
}
