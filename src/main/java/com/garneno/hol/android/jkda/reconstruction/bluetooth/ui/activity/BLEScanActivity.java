/*
 * Shows a list of bindable device labels chosen by the type passed in the launch extras. When a
 * row's bind button is tapped, it maps that label to a device-type code and nickname and opens the
 * scan dialog of a BluetoothScanShow that is created on first need. getBundleExtras stores the
 * type, initListener builds the adapter, and initData fills mDatas through fenlei and attaches the
 * adapter, so initListener must run before initData. The scan helper is destroyed and cleared both
 * when leaving for the manager screen and in onDestroy.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonRecyclerAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.CommonRecyclerAdapterHelper;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseActivity;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseEntity;
import com.garneno.hol.android.jkda.common.gjlibrary.util.PermissionGrantUtil;
import com.garneno.hol.android.jkda.common.gjlibrary.util.ToastUtils;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BluetoothScanShow;

import java.util.ArrayList;
import java.util.List;

/*
*
* 蓝牙扫描Activity
* */
public class BLEScanActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Labels shown in the list; each fenlei call replaces this with a new list.
     */
    public List<String> mDatas;
    private CommonRecyclerAdapter<String> adapter;
    /**
     * Created on first need, either from a bind tap or a granted permission result, and reused
     * until destroyed.
     */
    private BluetoothScanShow bluetoothScanShow;
    /**
     * Device-type code and display nickname from the last tapped row; both stay null if the label
     * matches none of setDeviceName's cases.
     */
    private String selectedDeviceName;
    private String selectedDeviceNickName;
    /**
     * Zero means no type filter, so fenlei lists all three labels.
     */
    private int mType = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, which selects the unfiltered list.
        mType = extras.getInt("mType");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_scan;
    }

    @Override
    protected void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The rows get their data later, through replaceAll in initData.
        adapter = new CommonRecyclerAdapter<String>(this, mDatas, R.layout.item_bluetooth_scan) {
            @Override
            public void convert(CommonRecyclerAdapterHelper helper, final String deviceName) {
                setDeviceImg(deviceName, helper);
                helper.setText(R.id.tv_title, deviceName);
                View view = helper.getView(R.id.tv_bind);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name fields must be set before the dialog opens, because
                        // showScanDialog is passed these fields.
                        setDeviceName(deviceName);
                        if (null == bluetoothScanShow) {
                            bluetoothScanShow = new BluetoothScanShow(BLEScanActivity.this);
                        }
                        bluetoothScanShow.showScanDialog(selectedDeviceName, selectedDeviceNickName);
                    }
                });
            }
        };

    }

    @OnClick(R.id.llRightSmall)
    public void onClick(View view) {
        // Destroying and clearing the helper here means a later tap builds a fresh one.
        if(bluetoothScanShow!= null){
            bluetoothScanShow.destory();
            bluetoothScanShow=null;
        }
        readyGoThenKill(BLEDeviceManagerActivity.class);
    }

    @Override
    public void pressData(BaseEntity data) {

    }

    @Override
    protected void initData() {
        setTitle("设备绑定");
        showTopRight();
        tvRight.setText("设备管理");
        fenlei();
        // Relies on the adapter already built in initListener; fenlei has just replaced mDatas, so
        // replaceAll hands the new list to it.
        adapter.replaceAll(mDatas);//更新数据源
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 根据类型添加不同的设备名称
     */
    public void fenlei() {
        mDatas = new ArrayList<>();
        // Types 3 and 4 give the same single label, type 2 gives two, and a type outside 1 to 4
        // leaves the list empty; for example, mType 5 shows no rows.
        if (mType != 0) {
            switch (mType) {
                case 1:
                    mDatas.add("爱奥乐A222-1血压计");
                    break;
                case 2:
                    mDatas.add("爱奥乐G427B血糖仪");
                    mDatas.add("百捷PD-G001-1智能设备");
                    break;
                case 3:
                    mDatas.add("百捷PD-G001-1智能设备");
                    break;
                case 4:
                    mDatas.add("百捷PD-G001-1智能设备");
                    break;
            }
        } else {
            mDatas.add("爱奥乐A222-1血压计");
            mDatas.add("爱奥乐G427B血糖仪");
            mDatas.add("百捷PD-G001-1智能设备");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code go straight to the superclass.
        if (requestCode == 8) {
            if (PermissionGrantUtil.verifyPermissions(grantResults)) {
                ToastUtils.show(this, R.string.permision_available);
                if (null == bluetoothScanShow) {
                    bluetoothScanShow = new BluetoothScanShow(BLEScanActivity.this);
                }
                // Reopens the dialog with the name fields saved at the last bind tap.
                bluetoothScanShow.showScanDialog(selectedDeviceName, selectedDeviceNickName);
            } else {
                ToastUtils.show(this, R.string.permissions_not_granted);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bluetoothScanShow!= null){
            bluetoothScanShow.destory();
            bluetoothScanShow=null;
        }
    }

    /**
     * 根据名称添加不同的图片
     */
    private void setDeviceImg(String deviceName, CommonRecyclerAdapterHelper helper) {
        // A label not listed here leaves the row's image as it was.
        switch (deviceName) {
            case "爱奥乐A222-1血压计":
                helper.setImageResource(R.id.iv_img, R.drawable.lysb_xyj);
                break;
            case "爱奥乐G427B血糖仪":
                helper.setImageResource(R.id.iv_img, R.drawable.lysb_xty);
                break;
            case "百捷PD-G001-1智能设备":
                helper.setImageResource(R.id.iv_img, R.drawable.lysb_znsb);
                break;
        }
    }

    /**
     * 根据名称添加不同的设备名称
     */
    private void setDeviceName(String deviceName) {
        // Maps a display label to the device-type code passed to the scan dialog; the nickname is
        // the label itself.
        switch (deviceName) {
            case "爱奥乐A222-1血压计":
                selectedDeviceName = "Bioland-BPM";
                selectedDeviceNickName = "爱奥乐A222-1血压计";
                break;
            case "爱奥乐G427B血糖仪":
                selectedDeviceName = "Bioland-BGM";
                selectedDeviceNickName ="爱奥乐G427B血糖仪";
                break;
            case "百捷PD-G001-1智能设备":
                selectedDeviceName = "BeneCheck";
                selectedDeviceNickName ="百捷PD-G001-1智能设备";
                break;
        }
    }


}
