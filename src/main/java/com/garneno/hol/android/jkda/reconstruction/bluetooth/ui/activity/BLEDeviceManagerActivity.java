/*
 * Manages the locally cached Bluetooth devices bound for one measurement type, shown as an
 * expandable list of device-type groups with their devices as children. getDeviceListCache loads
 * the cached entity, keeps its full list in categoryListTemp, and copies into categoryList only
 * the groups that match showDeviceType, which getBundleExtras derives from mType. Checkbox changes
 * from the header, the groups and the children update selected flags on the adapter's data list,
 * then recompute isCheckAll and nothingCheck, which drive the select-all box and the unbind button
 * colour. Unbinding edits categoryListTemp, saves or clears the cache, then reloads and refreshes
 * the adapter.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.ExpandableRecyclerAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.model.ExpandableListItem;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseActivity;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseEntity;
import com.garneno.hol.android.jkda.common.gjlibrary.util.TextViewUtil;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLECategoryBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEDeviceListEntity;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.bean.BLEToothBean;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.adapter.BLEChildItem;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.adapter.BLEGroupItem;
import com.garneno.hol.android.jkda.reconstruction.bluetooth.util.BindBLEDeviceCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备管理
 */
public class BLEDeviceManagerActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_add_device)
    LinearLayout ll_add_device;
    @BindView(R.id.ll_unbind_device)
    LinearLayout ll_unbind_device;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    /**
     * True while edit mode is on: the unbind bar replaces the add-device bar, and the adapter is
     * told to edit.
     */
    private boolean isEdit = false;
    private boolean isCheckAll = false;
    /**
     * True when no group or device is selected; only then is the unbind button grey, and the
     * unbind click skips removal.
     */
    private boolean nothingCheck = true;
    /**
     * Measurement type read from the launching bundle; it selects showDeviceType and is passed on
     * to the scan screen.
     */
    private int mType = 0;
    /**
     * Stays empty for any mType other than 1 to 4, in which case fenlei keeps every cached group.
     */
    private String showDeviceType = "";
    private BLEDeviceListEntity deviceListEntity;
    /**
     * The filtered groups the adapter shows; the same list object is cleared and refilled on each
     * reload.
     */
    private List<BLECategoryBean> categoryList;
    /**
     * The full cached group list, the same object as deviceListEntity.list whenever that is
     * non-null, so edits here change the entity before it is saved.
     */
    private List<BLECategoryBean> categoryListTemp;
    private ExpandableRecyclerAdapter mExpandableAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Type 2 joins two device names with '|'; fenlei tests them with a substring check on the
        // whole string, not by splitting.
        mType = bundle.getInt("mType");
        switch (mType) {
            case 1:
                showDeviceType = "Bioland-BPM";
                break;
            case 2:
                showDeviceType = "Bioland-BGM|BeneCheck-0815";
                break;
            case 3:
                showDeviceType = "BeneCheck-0815";
                break;
            case 4:
                showDeviceType = "BeneCheck-0815";
                break;
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bluetooth_device_manager;
    }

    @Override
    protected void initListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//设置布局方式
        // Must run before the adapter is built, because the adapter is given categoryList, which
        // is null until this call creates it.
        getDeviceListCache();
        mExpandableAdapter = new ExpandableRecyclerAdapter<BLEGroupItem, BLEChildItem>(categoryList) {

            @Override
            public BLEGroupItem getGroupItem() {
                return new BLEGroupItem(new BLEGroupItem.OnGroupCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {

                        // On a group checkbox change, isCheckAll is recomputed across every row.
                        // nothingCheck needs a full scan only when something was unchecked, since
                        // a new check alone proves that a selection exists.
                        updateIsCheckAll();
                        mExpandableAdapter.notifyDataSetChanged();
                        cb_check.setChecked(isCheckAll);
                        if (isChecked) {
                            nothingCheck = false;
                        } else {
                            isNothingCheck();
                        }
                        changeUnBindButtonColor();
                    }
                });
            }

            @Override
            public BLEChildItem getChildItem() {
                return new BLEChildItem(BLEDeviceManagerActivity.this, new BLEChildItem.CallbackListener() {
                    @Override
                    public void onCheckedChanged(String deviceType) {
                        // On a child checkbox change, the child's group first gets its selected
                        // flag re-derived from its children; then the header box and the unbind
                        // button follow.
                        updateIsCheckAll(deviceType);
                        mExpandableAdapter.notifyDataSetChanged();
                        cb_check.setChecked(isCheckAll);
                        isNothingCheck();
                        changeUnBindButtonColor();
                    }

                    @Override
                    public void unBindClick(String deviceType, String deviceAddress) {
                        // A single-device unbind from a row saves at once, with no multi-select
                        // step.
                        unBindOneDevice(deviceType, deviceAddress);
                    }
                });
            }
        };
        mExpandableAdapter.setExpandCollapseListener(new BaseExpandableAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {

            }

            @Override
            public void onListItemCollapsed(int position) {

            }
        });

    }

    @OnClick({R.id.tv_right, R.id.ll_add_device, R.id.cb_check, R.id.tv_unbind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Toggles edit mode. Entering it swaps the add-device bar for the unbind bar and
                // changes the title button to its done state; leaving reverses both.
                if (isEdit) {
                    isEdit = false;
                    tvRight.setText("编辑");
                    tvRight.setTextColor(TextViewUtil.getTextColor(this, R.color.title_right_text));
                    ll_add_device.setVisibility(View.VISIBLE);
                    ll_unbind_device.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    tvRight.setText("完成");
                    tvRight.setTextColor(TextViewUtil.getTextColor(this, R.color.app_bg_green));
                    ll_add_device.setVisibility(View.GONE);
                    ll_unbind_device.setVisibility(View.VISIBLE);
                }
                mExpandableAdapter.setIsEdit(isEdit);
                mExpandableAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_add_device:
                Bundle bundle = new Bundle();
                // Passes the same mType on to the scan screen.
                bundle.putInt("mType", mType);
                readyGoThenKill(BLEScanActivity.class, bundle);
                break;
            case R.id.cb_check:
                // Select-all writes its own state into every row; nothingCheck then mirrors it,
                // overriding the false that checkChangeAll sets.
                isCheckAll = cb_check.isChecked();
                checkChangeAll();
                mExpandableAdapter.notifyDataSetChanged();
                if (isCheckAll) {
                    nothingCheck = false;
                } else {
                    nothingCheck = true;
                }
                changeUnBindButtonColor();
                break;
            case R.id.tv_unbind:
                // Removal runs only when something is selected, but edit mode is left either way.
                if (!nothingCheck) {
                    unBindDevice();
                }
                isEdit = false;
                tvRight.setText("编辑");
                tvRight.setTextColor(TextViewUtil.getTextColor(this, R.color.title_right_text));
                ll_add_device.setVisibility(View.VISIBLE);
                ll_unbind_device.setVisibility(View.GONE);
                mExpandableAdapter.setIsEdit(false);
                mExpandableAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void pressData(BaseEntity bentity) {

    }

    @Override
    protected void initData() {

        setTitle("设备管理");
        showTopRight();
        tvRight.setText("编辑");
        // Relies on the adapter that initListener has already built.
        mRecyclerView.setAdapter(mExpandableAdapter);
    }

    private void checkChangeAll() {
        // The adapter's data list mixes group rows, which are ExpandableListItem and are cast to
        // BLECategoryBean, with device rows, which are cast to BLEToothBean.
        List<Object> mDataList = mExpandableAdapter.getDataList();
        for (Object mData : mDataList) {
            if (mData instanceof ExpandableListItem) {
                BLECategoryBean categoryBean = (BLECategoryBean) mData;
                categoryBean.setSelected(isCheckAll);
            } else {
                BLEToothBean toothBean = (BLEToothBean) mData;
                toothBean.setSelected(isCheckAll);
            }
        }
        nothingCheck = false;
    }

    /**
     * 更新是否全选
     */
    private void updateIsCheckAll() {
        // Stops at the first unselected row, and with every row selected, or no rows at all,
        // isCheckAll ends true. For rows [group selected, device a1 selected, device a2
        // unselected] it sets false at a2.
        List<Object> mDataList = mExpandableAdapter.getDataList();
        for (Object mData : mDataList) {
            if (mData instanceof ExpandableListItem) {
                BLECategoryBean categoryBean = (BLECategoryBean) mData;
                if (!categoryBean.getSelected()) {
                    isCheckAll = false;
                    return;
                }
            } else {
                BLEToothBean toothBean = (BLEToothBean) mData;
                if (!toothBean.getSelected()) {
                    isCheckAll = false;
                    return;
                }
            }
        }
        isCheckAll = true;
    }

    /**
     * 更新是否全选(用于每个childItem的点击)
     *
     * @param deviceType
     */
    private void updateIsCheckAll(String deviceType) {
        List<Object> mDataList = mExpandableAdapter.getDataList();
        for (Object mData : mDataList) {
            if (mData instanceof ExpandableListItem) {
                BLECategoryBean categoryBean = (BLECategoryBean) mData;
                // Only the group that matches the clicked child's type is re-derived. It becomes
                // selected exactly when all its children are, so checking its last unchecked child
                // also checks the group.
                if (null != deviceType && categoryBean.getDeviceType().equals(deviceType)) {
                    List<BLEToothBean> ChildList = (List<BLEToothBean>) categoryBean.getChildItemList();
                    // A group with an empty child list stays selected.
                    boolean groupSelected = true;
                    for (BLEToothBean toothBean : ChildList) {
                        if (!toothBean.getSelected()) {
                            groupSelected = false;
                            break;
                        }
                    }

                    categoryBean.setSelected(groupSelected);

                }
                if (!categoryBean.getSelected()) {
                    isCheckAll = false;
                    return;
                }
            } else {
                BLEToothBean toothBean = (BLEToothBean) mData;
                if (!toothBean.getSelected()) {
                    isCheckAll = false;
                    return;
                }
            }
        }
        isCheckAll = true;
    }

    private void isNothingCheck() {
        // Stops at the first selected row; an empty list leaves nothingCheck true.
        List<Object> mDataList = mExpandableAdapter.getDataList();
        for (Object mData : mDataList) {
            if (mData instanceof ExpandableListItem) {
                BLECategoryBean categoryBean = (BLECategoryBean) mData;
                if (categoryBean.getSelected()) {
                    nothingCheck = false;
                    return;
                }
            } else {
                BLEToothBean toothBean = (BLEToothBean) mData;
                if (toothBean.getSelected()) {
                    nothingCheck = false;
                    return;
                }
            }
        }
        nothingCheck = true;
    }

    private void changeUnBindButtonColor() {
        if (nothingCheck) {
            tv_unbind.setBackgroundResource(R.color.app_bg_grey_dark);
        } else {
            tv_unbind.setBackgroundResource(R.color.app_green);
        }
    }

    /**
     * 获取本地数据，没有则初始化数据, then filters categoryList with fenlei().
     */
    public void getDeviceListCache() {
        // A missing cache yields a new entity and a null list yields an empty one, so later loops
        // need no null checks.
        deviceListEntity = BindBLEDeviceCacheUtil.getBLEDeviceListEntity(this);
        if (deviceListEntity == null) {
            deviceListEntity = new BLEDeviceListEntity();
        }
        categoryListTemp = deviceListEntity.list;
        if (categoryListTemp == null) {
            categoryListTemp = new ArrayList<>();
        }
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        // Clearing and refilling keeps the same list object the adapter was constructed with.
        categoryList.clear();
        if (categoryListTemp.size() > 0) {
            categoryList.addAll(categoryListTemp);
        }
        fenlei();
    }

    /**
     * 根据所要显示的type分类
     */
    public void fenlei() {
        if (categoryList.size() > 0) {
            if (!"".equals(showDeviceType)) {
                List<BLECategoryBean> temp = new ArrayList<>();
                for (BLECategoryBean bean : categoryList) {
                    // contains is a substring test: for type 2, groups typed Bioland-BGM or
                    // BeneCheck-0815 both pass, while Bioland-BPM is dropped.
                    if (showDeviceType.contains(bean.getDeviceType())) {
                        temp.add(bean);
                    }
                }
                categoryList.clear();
                categoryList.addAll(temp);
            }
        }
    }

    /**
     * 解绑设备
     */
    public void unBindDevice() {
        // Works in two passes over the adapter rows, and makes every removal on categoryListTemp,
        // the full cache list, not on the filtered list the rows came from.
        List<Object> mDataList = mExpandableAdapter.getDataList();
        //先移除被全选的category
        for (Object mData : mDataList) {
            if (mData instanceof ExpandableListItem) {
                BLECategoryBean categoryBean = (BLECategoryBean) mData;
                // A selected group removes the first cached group whose type matches; the inner
                // loop breaks right after removing, so the changed list is not iterated further.
                if (categoryBean.getSelected()) {
                    for (BLECategoryBean categoryBean2 : categoryListTemp) {
                        if (categoryBean.getDeviceType().equals(categoryBean2.getDeviceType())
                                || categoryBean.getBluetoothDevices().size() == 0) {
                            categoryListTemp.remove(categoryBean2);
                            break;
                        }
                    }
                }
            }
        }
        //再判断 哪些设备被勾选了
        for (Object mData : mDataList) {
            // Each selected device is matched first by type to its cached group, then by address.
            // A group left with no devices is dropped too, and both loops break straight after the
            // removal.
            if (!(mData instanceof ExpandableListItem)) {
                BLEToothBean toothBean = (BLEToothBean) mData;
                if (toothBean.getSelected()) {
                    for (BLECategoryBean categoryBean2 : categoryListTemp) {
                        if (toothBean.getDeviceType().equals(categoryBean2.getDeviceType())) {
                            for (BLEToothBean tooth : categoryBean2.getBluetoothDevices()) {
                                if (toothBean.getDeviceAddress().equals(tooth.getDeviceAddress())) {
                                    //找到了
                                    categoryBean2.getBluetoothDevices().remove(tooth);
                                    if (categoryBean2.getBluetoothDevices().size() == 0) {
                                        categoryListTemp.remove(categoryBean2);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // An empty result clears the cache instead of saving an empty list.
        if (categoryListTemp.size() == 0) {
            BindBLEDeviceCacheUtil.clearBLEDeviceListEntity(this);
        } else {
            deviceListEntity.list = categoryListTemp;
            BindBLEDeviceCacheUtil.saveBLEDeviceListEntity(this, deviceListEntity);
        }
        // Reloads and refilters from the saved cache, so the adapter shows what was persisted.
        getDeviceListCache();
        mExpandableAdapter.updateData(categoryList);
    }

    /**
     * 只解绑一条设备的方法
     */
    public void unBindOneDevice(String deviceType, String deviceAddress) {
        // The label lets the inner loop leave both loops right after removing, before iteration
        // goes on over the changed lists.
        search:
        for (BLECategoryBean categoryBean : categoryListTemp) {
            if (deviceType.equals(categoryBean.getDeviceType())) {
                for (BLEToothBean toothBean : categoryBean.getBluetoothDevices()) {
                    if (deviceAddress.equals(toothBean.getDeviceAddress())) {
                        //找到了
                        categoryBean.getBluetoothDevices().remove(toothBean);
                        if (categoryBean.getBluetoothDevices().size() == 0) {
                            categoryListTemp.remove(categoryBean);
                        }
                        break search;
                    }
                }
                // Only the first group of the given type is searched. If the address is not found
                // there, nothing is removed, but the cache is still saved again.
                break;
            }
        }
        // Same persistence rule as unBindDevice: clear the cache when no group remains, otherwise
        // save the entity that shares categoryListTemp.
        if (categoryListTemp.size() == 0) {
            BindBLEDeviceCacheUtil.clearBLEDeviceListEntity(this);
        } else {
            deviceListEntity.list = categoryListTemp;
            BindBLEDeviceCacheUtil.saveBLEDeviceListEntity(this, deviceListEntity);
        }
        getDeviceListCache();
        mExpandableAdapter.updateData(categoryList);
        mExpandableAdapter.notifyDataSetChanged();
    }
}
