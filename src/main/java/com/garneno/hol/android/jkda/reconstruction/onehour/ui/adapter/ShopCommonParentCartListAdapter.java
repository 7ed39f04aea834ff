/*
 * Lists shopping-cart groups, one row per pharmacy entry, and builds a fresh
 * ShopCommonCartListAdapter for each bound row to show that group's items, plus an optional gift
 * list and a full-reduction banner for activity type "4". Child callbacks for replies and quantity
 * updates are passed unchanged to the parent listeners the host registers. The edit mode in
 * isEdite is shared by all groups and is switched only from the first row. The total item count
 * and the selected group are recomputed on every data change. The child adapter field and the
 * banner label always hold values from the row bound most recently.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListGift;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSelectedShopCart;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.MDSGoodsDetailsActivity;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import java.util.List;

public class ShopCommonParentCartListAdapter extends BaseAdapter implements ShopCommonCartListAdapter.OnListener, View.OnClickListener, ShopCommonCartListAdapter.UpdataCartListener {

    /**
     * May be null, in which case getCount reports zero rows; getItem and the edit toggle assume it
     * is non-null.
     */
    private List<MDSGetCart4DataObject> data;
    private Context context;

    private OnParentListener mOnParentListener;
    private OnParentClickListener mOnParentClickListener;
    /**
     * Reassigned on every getView call, so after a layout pass it refers to the child adapter of
     * whichever row was bound last.
     */
    private ShopCommonCartListAdapter shopCommonCartListAdapter;
    private MDSShopCartGiftListAdapter mdsShopCartGiftListAdapter;
    private UpdataCartParentListener mUpdataCartParentListener;
    private EditCartParentListener mEditCartParentListener;
    /**
     * Shared edit flag for every group; setData copies it into newly supplied groups so a refresh
     * does not drop edit mode.
     */
    private boolean isEdite = false;
    /**
     * Set to the first group whose selected count is non-empty and not "0", or null when no group
     * qualifies.
     */
    private MDSGetCart4DataObject mDSGetCart4DataObject;//目前选定的是哪个药店
    private String activitylabelimg = "";//当前满减活动标签
    /**
     * Recomputed from scratch by setAllGoodsCount whenever data is assigned; it is not updated
     * while rows are bound.
     */
    private int allGoodsCount = 0;

    public void setmUpdataCartParentListener(UpdataCartParentListener mUpdataCartParentListener) {
        this.mUpdataCartParentListener = mUpdataCartParentListener;
    }

    public void setmEditCartParentListener(EditCartParentListener mEditCartParentListener) {
        this.mEditCartParentListener = mEditCartParentListener;
    }

    public int getAllGoodsCount() {
        return allGoodsCount;
    }

    /**
     * Sums the product numbers of every cart line in every activity of every group, converting
     * each with Conv.NI. For example, groups whose lines hold 2, 1 and 3 give 6. Groups or
     * activities with null or empty lists add nothing.
     */
    private void setAllGoodsCount() {
        allGoodsCount = 0;
        if (data != null){
            for (MDSGetCart4DataObject mMDSGetCart4DataObject : data){
                List<MDSGetCart4DataObjectList> mlist = mMDSGetCart4DataObject.getListActivity();
                if (mlist != null && mlist.size() > 0){
                    for (MDSGetCart4DataObjectList mMDSGetCart4DataObjectList : mlist){
                        List<MDSGetCart4DataObjectListCart> mlistCart = mMDSGetCart4DataObjectList.getListCart();
                        if (mlistCart != null && mlistCart.size() > 0){
                            for (MDSGetCart4DataObjectListCart mMDSGetCart4DataObjectListCart : mlistCart){
                                allGoodsCount  += Conv.NI(mMDSGetCart4DataObjectListCart.getProductNum());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the groups in order and stops at the first match. For selected counts "0", "" and "2",
     * the third group is chosen. The field is cleared first, so stale selections do not survive a
     * data change.
     */
    private void  getSelectGoodsMoney(){
        mDSGetCart4DataObject = null;
        if (data != null){
            for (MDSGetCart4DataObject mMDSGetCart4DataObject : data){
                if (!StringUtils.isEmpty(mMDSGetCart4DataObject.getSelectedGoodsCount()) && !"0".equals(mMDSGetCart4DataObject.getSelectedGoodsCount())){
                    mDSGetCart4DataObject = mMDSGetCart4DataObject;
                    break;
                }
            }
        }
    }
    public boolean isEdite() {
        return isEdite;
    }

    public String getActivitylabelimg() {
        return activitylabelimg;
    }

    /**
     * Both derived values are computed here so their getters return valid results before any row
     * is bound.
     */
    public ShopCommonParentCartListAdapter(Context context, List<MDSGetCart4DataObject> data) {
        this.context = context;
        this.data = data;
        getSelectGoodsMoney();
        setAllGoodsCount();
    }

    /**
     *        正在使用的订单对象
     */
    public MDSGetCart4DataObject getmDSGetCart4DataObject() {
        return mDSGetCart4DataObject;
    }
    /**
     * When edit mode is on, every incoming group is flagged before it is stored. The derived count
     * and selection are then recomputed, and the list redraws.
     */
    public void setData(List<MDSGetCart4DataObject> data) {
        if (isEdite) {
            for (MDSGetCart4DataObject mMDSGetCart4DataObject : data) {
                mMDSGetCart4DataObject.setEdite(true);
            }
        }
        this.data = data;
        getSelectGoodsMoney();
        setAllGoodsCount();
        notifyDataSetChanged();
    }

    public void setmOnParentListener(OnParentListener mOnParentListener) {
        this.mOnParentListener = mOnParentListener;
    }

    public void setmOnParentClickListener(OnParentClickListener mOnParentClickListener) {
        this.mOnParentClickListener = mOnParentClickListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MDSGetCart4DataObject getItem(int position) {
        // Expects non-null data and a position below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the row views only for a new row; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shopp_cart_common_list_item,
                    null);
            holder.rl_cbox_select_all = (RelativeLayout) convertView.findViewById(R.id.rl_cbox_select_all);
            holder.lv_parent_cart = (MedicalListView) convertView.findViewById(R.id.lv_parent_cart);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_cart_edit = (TextView) convertView.findViewById(R.id.tv_cart_edit);
            holder.cbox_select_all = (ImageView) convertView.findViewById(R.id.cbox_select_all);
            holder.lv_gift = (MedicalListView) convertView.findViewById(R.id.lv_gift);

            // 满减
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_msg = (TextView) convertView.findViewById(R.id.tv_coupon_msg);
            holder.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the edit toggle, with its label and colour taken from the
        // current mode. Other rows must hide it explicitly because recycled views may still have
        // it visible.
        if (position == 0) {
            holder.tv_cart_edit.setVisibility(View.VISIBLE);

            if (isEdite) {
                holder.tv_cart_edit.setText("完成");
                holder.tv_cart_edit.setTextColor(Color.parseColor("#22bba7"));
            } else {
                holder.tv_cart_edit.setText("编辑");
                holder.tv_cart_edit.setTextColor(Color.parseColor("#848484"));
            }
        } else {
            holder.tv_cart_edit.setVisibility(View.GONE);
        }

        final MDSGetCart4DataObject mdsGetCart4DataObject = getItem(position);

        String pharmacyName = mdsGetCart4DataObject.getPharmacyName();
        // Falls back to a fixed name when the pharmacy name is empty.
        holder.tv_company_name.setText(StringUtils.isEmpty(pharmacyName) ? "好药师" : pharmacyName);

        shopCommonCartListAdapter = new ShopCommonCartListAdapter(context, mdsGetCart4DataObject);
        // 每行使用自己的子列表适配器
        final ShopCommonCartListAdapter rowCartListAdapter = shopCommonCartListAdapter;
        holder.lv_parent_cart.setAdapter(shopCommonCartListAdapter);
        holder.lv_parent_cart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter captured for this row rather than the shared field, which
                // later bindings overwrite.
                MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = rowCartListAdapter.getItem(position);
                Intent intent = new Intent(context,MDSGoodsDetailsActivity.class);

                intent.putExtra("GOODSID",mdsGetCart4DataObjectListCart.getGoodsId());
                intent.putExtra("PHARMACYID",mdsGetCart4DataObjectListCart.getPharmacyId());
                // CLEAR_TOP reuses an existing details screen in the task and removes the screens
                // above it instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });

        // This adapter receives the child's reply and update callbacks and forwards them through
        // onReply and onUpdataCartListener.
        shopCommonCartListAdapter.setmOnListener(this);
        shopCommonCartListAdapter.setmUpdataCartListener(this);
        holder.rl_cbox_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the group is marked fully selected, this sends all of its cart IDs;
                // otherwise it sends only the unselected IDs, together with the flag. That flag is
                // set during binding just below. The listener is called directly, so it must be
                // registered before a row can be tapped.
                mOnParentClickListener.onClick(v, mdsGetCart4DataObject.isCbox_select_all() ? mdsGetCart4DataObject.getAllListCartIDS() : mdsGetCart4DataObject.getUnSelectedIDS(), mdsGetCart4DataObject.isCbox_select_all());
            }
        });

        holder.tv_cart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop reads isEdite before it is flipped, so every group moves to the
                // opposite of the old mode. notifyDataSetChanged then rebinds all rows, rebuilding
                // their child adapters with the new flags. The edit listener must be set before
                // this toggle is tapped.
                if (shopCommonCartListAdapter != null) {
                    for (MDSGetCart4DataObject mMDSGetCart4DataObject : data) {
                        if (isEdite) {
                            holder.tv_cart_edit.setText("编辑");
                            holder.tv_cart_edit.setTextColor(Color.parseColor("#848484"));
                            mMDSGetCart4DataObject.setEdite(false);
                        } else {
                            holder.tv_cart_edit.setText("完成");
                            holder.tv_cart_edit.setTextColor(Color.parseColor("#22bba7"));
                            mMDSGetCart4DataObject.setEdite(true);
                        }
                    }
                    isEdite = isEdite ? false : true;
                    shopCommonCartListAdapter.setData(mdsGetCart4DataObject);
                    notifyDataSetChanged();
                    //通知编辑状态改变
                    mEditCartParentListener.onEditCartParentListener(isEdite);
                }

            }
        });

        //选定是否全部选中
        List<MDSSelectedShopCart> unSelect_mdsSelectedShopCartList = shopCommonCartListAdapter.getUnSelect_mdsSelectedShopCartList();
        // The group counts as fully selected only when the child adapter reports no unselected
        // lines. The result is written back to the group so the select-all click above sends the
        // matching ID list.
        if (unSelect_mdsSelectedShopCartList.size() == 0) {
            holder.cbox_select_all.setEnabled(true);
            mdsGetCart4DataObject.setCbox_select_all(true);
        } else {
            holder.cbox_select_all.setEnabled(false);
            mdsGetCart4DataObject.setCbox_select_all(false);
        }

        //是否有赠品
        List<MDSGetCart4DataObjectListGift> all_listGift = shopCommonCartListAdapter.getAll_listGift();
        // The gift list is shown only when the child adapter returns a non-empty gift list; a new
        // gift adapter is built for each such binding.
        if (all_listGift == null || all_listGift.size() == 0) {
            holder.lv_gift.setVisibility(View.GONE);
        } else {
            holder.lv_gift.setVisibility(View.VISIBLE);
            mdsShopCartGiftListAdapter = new MDSShopCartGiftListAdapter(context, all_listGift);
            holder.lv_gift.setAdapter(mdsShopCartGiftListAdapter);
        }

        // 满减显示
        activitylabelimg = "";
        // The banner appears only for activity type "4" with a non-empty label. activitylabelimg
        // is reset before this check, so after a layout pass it holds the label of the last bound
        // row, or an empty string.
        MDSGetCart4DataObjectList mDSGetCart4DataObjectList_4 = shopCommonCartListAdapter.getmDSGetCart4DataObjectList_4();
        if (mDSGetCart4DataObjectList_4 != null && !StringUtils.isEmpty(mDSGetCart4DataObjectList_4.getActivityType()) && "4".equals(mDSGetCart4DataObjectList_4.getActivityType())) {
            if (StringUtils.isEmpty(mDSGetCart4DataObjectList_4.getActivityLabelImg())) {
                holder.ll_msg.setVisibility(View.GONE);
            } else {
                holder.ll_msg.setVisibility(View.VISIBLE);
                holder.tv_coupon_name.setText("满减");
                holder.tv_coupon_msg.setText(mDSGetCart4DataObjectList_4.getActivityLabelImg());
                activitylabelimg = mDSGetCart4DataObjectList_4.getActivityLabelImg();
            }
        } else {
            holder.ll_msg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's view lookups; it is stored in the row view's tag so a recycled view does
     * not search again.
     */
    class ViewHolder {
        RelativeLayout rl_cbox_select_all;
        TextView tv_company_name;
        TextView tv_cart_edit;//编辑
        ImageView cbox_select_all;
        MedicalListView lv_parent_cart;
        MedicalListView lv_gift;

        //满减
        LinearLayout ll_msg;
        TextView tv_coupon_name;
        TextView tv_coupon_msg;
    }

    /**
     * Returns the child adapter built by the most recent getView call, or null if no row has been
     * bound yet.
     */
    public ShopCommonCartListAdapter getShopCommonCartListAdapter() {
        return shopCommonCartListAdapter;
    }


    @Override
    public void onReply(String shopCartID, String status) {
        // Forwards the child's reply directly, so the parent listener must be set before the child
        // can raise it.
        mOnParentListener.onParentReply(shopCartID, status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onUpdataCartListener(View v, Object productNum, Object skuId) {
        // Passes the child's quantity update through unchanged; the parent listener must be
        // registered first.
        mUpdataCartParentListener.onUpdataCartParentListener(v, productNum, skuId);
    }

    /**
     * Scales by screen density and truncates. For example, 3 dp at density 1.5 gives 4.5, which
     * becomes 4 px.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Receives the cart ID and status that the child adapter reports through onReply.
     */
    public interface OnParentListener {
        void onParentReply(String shopCartID, String status);
    }

    /**
     * Receives the select-all tap with the chosen ID list and the group's current fully-selected
     * flag, passed as the second and third arguments.
     */
    public interface OnParentClickListener {
        void onClick(View v, Object productNum, Object skuId);
    }

    /**
     * Receives quantity changes passed up from the child adapter.
     */
    public interface UpdataCartParentListener {
        void onUpdataCartParentListener(View v, Object productNum, Object skuId);
    }
    /**
     * Told the new edit mode after each toggle from the first row.
     */
    public interface EditCartParentListener{
        void onEditCartParentListener(boolean isEdite);
    }
}
