/*
 * Shows the cart lines of a pharmacy shopping cart and keeps derived cart state in step with them.
 * getShopCartListData runs on construction and on every setData. It flattens the cart lines and
 * in-stock gifts of all activity groups, sums their discounts and sorts the lines into selected
 * and unselected sets. It then writes JSON arrays of cart IDs back into the data object. getView
 * binds each line in edit or display mode and passes quantity changes, removals and selection
 * toggles to two listener interfaces; the adapter never changes quantities itself. stringList and
 * gson are shared scratch state reused by several methods.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListGift;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSelectedShopCart;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.CartDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCommonCartListAdapter extends BaseAdapter {

    /**
     * Source cart object; getShopCartListData also writes cart-ID JSON and the selected list back
     * into it.
     */
    private MDSGetCart4DataObject data;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Cart lines of every activity group, in group order; this is what the list shows.
     */
    private List<MDSGetCart4DataObjectListCart> all_listCart = new ArrayList<>();
    private List<MDSGetCart4DataObjectListGift> all_listGift = new ArrayList<>();
    /**
     * Sum of the discount amounts of all groups, rebuilt from zero on each refresh.
     */
    private BigDecimal all_discountAmount;
    /**
     * Reset from data on every setData; setIsEdit changes it without redrawing, so rows follow
     * only at the next getView.
     */
    private boolean isEdit = false;

    private MDSGetCart4DataObject mDSGetCart4DataObject;
    /**
     * First group whose activity type is "4", or null when there is none.
     */
    private MDSGetCart4DataObjectList mDSGetCart4DataObjectList_4;

    private UpdataCartListener mUpdataCartListener;
    /**
     * One lightweight entry, holding isSelected and cartId, for each line whose selection flag
     * parses to 0.
     */
    private List<MDSSelectedShopCart> unSelect_mdsSelectedShopCartList = new ArrayList<>();

    /**
     * The original line objects whose selection flag parses to 1.
     */
    private List<MDSGetCart4DataObjectListCart> Select_mdsSelectedShopCartList = new ArrayList<>();
    /**
     * Scratch list cleared and refilled by getAllListCartIDS, getUnSelectedIDS and the row
     * checkbox click; its contents last only until the next of these.
     */
    private List<String> stringList = new ArrayList<>();
    private String pharmacyId;
    private Gson gson = new Gson();

    public void setmOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    private OnListener mOnListener;

    /**
     * data must not be null, because isEdite is called on it before the refresh.
     */
    public ShopCommonCartListAdapter(Context context, MDSGetCart4DataObject data) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.data = data;
        isEdit = data.isEdite();
        getShopCartListData();
    }

    public ShopCommonCartListAdapter(Context context, MDSGetCart4DataObject data, String pharmacyId) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.data = data;
        isEdit = data.isEdite();
        this.pharmacyId = pharmacyId;
        getShopCartListData();
    }

    public void setmUpdataCartListener(UpdataCartListener mUpdataCartListener) {
        this.mUpdataCartListener = mUpdataCartListener;
    }

    public void setData(MDSGetCart4DataObject data) {
        this.data = data;
        isEdit = data.isEdite();
        getShopCartListData();
        notifyDataSetChanged();
    }

    public void setData(MDSGetCart4DataObject data, String pharmacyId) {
        this.data = data;
        isEdit = data.isEdite();
        this.pharmacyId = pharmacyId;
        getShopCartListData();
        notifyDataSetChanged();
    }

    public void setData(MDSGetCart4DataObject data, boolean isCommonShopCart) {
        this.data = data;
        isEdit = data.isEdite();
        getShopCartListData();

        notifyDataSetChanged();
    }

    /**
     * Rebuilds every derived list and total from data; all getters below reflect the last call of
     * this method.
     */
    private void getShopCartListData() {
        all_listCart.clear();
        all_listGift.clear();
        mDSGetCart4DataObjectList_4 = null;
        // Reset so totals do not accumulate across setData calls.
        all_discountAmount = new BigDecimal(0);
        if (data != null) {
            mDSGetCart4DataObject = data;
            List<MDSGetCart4DataObjectList> listActivity = mDSGetCart4DataObject
                    .getListActivity();
            if (listActivity != null && listActivity.size() > 0) {
                for (MDSGetCart4DataObjectList mDSGetCart4DataObjectList : listActivity) {
                    List<MDSGetCart4DataObjectListCart> listCart = mDSGetCart4DataObjectList
                            .getListCart();
                    if (listCart != null && listCart.size() > 0) {
                        all_listCart.addAll(listCart);
                    }

                    List<MDSGetCart4DataObjectListGift> listGift = mDSGetCart4DataObjectList
                            .getListGift();
                    if (listGift != null && listGift.size() > 0) {
                        List<MDSGetCart4DataObjectListGift> listGift_temp = new ArrayList<>();
                        // only gifts that are still in stock
                        for (MDSGetCart4DataObjectListGift mdsGetCart4DataObjectListGift : listGift) {
                            if (mdsGetCart4DataObjectListGift.getGiftStore() != 0) {
                                listGift_temp.add(mdsGetCart4DataObjectListGift);
                            }
                        }
                        all_listGift.addAll(listGift_temp);
                    }
                    // BigDecimal addition per group, e.g. groups with 2.50 and 1.00 give 3.50.
                    all_discountAmount = all_discountAmount.add(mDSGetCart4DataObjectList.getDiscountAmount());

                    String activityType_4_temp = mDSGetCart4DataObjectList.getActivityType();
                    // Only the first group with type "4" is kept; later ones are ignored.
                    if (mDSGetCart4DataObjectList_4 == null && !StringUtils.isEmpty(activityType_4_temp) && "4".equals(activityType_4_temp)) {
                        mDSGetCart4DataObjectList_4 = mDSGetCart4DataObjectList;

                    }
                }
            }
        }
        // Cleared outside the null check, so null data leaves both selection lists empty.
        unSelect_mdsSelectedShopCartList.clear();
        Select_mdsSelectedShopCartList.clear();
        if (all_listCart != null && all_listCart.size() > 0) {

            for (int i = 0; i < all_listCart.size(); i++) {
                MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = all_listCart.get(i);

                // An empty or null flag counts as 0, a non-numeric one throws
                // NumberFormatException, and a value such as 2 lands in neither list.
                int isSelect = Integer.parseInt(StringUtils.isEmpty(mdsGetCart4DataObjectListCart.getIsSelected()) ? "0" : mdsGetCart4DataObjectListCart.getIsSelected());

                if (isSelect == 0) {
                    MDSSelectedShopCart mdsSelectedShopCart = new MDSSelectedShopCart();
                    mdsSelectedShopCart.setIsSelected(mdsGetCart4DataObjectListCart.getIsSelected());
                    mdsSelectedShopCart.setCartId(mdsGetCart4DataObjectListCart.getCartId());
                    unSelect_mdsSelectedShopCartList.add(mdsSelectedShopCart);
                } else if (isSelect == 1) {
                    Select_mdsSelectedShopCartList.add(mdsGetCart4DataObjectListCart);
                }
            }
            // With select-all set, data gets every cart ID; otherwise it gets only the unselected
            // IDs. This runs only when there is at least one cart line.
            if (data.isCbox_select_all()) {
                data.setAllListCartIDS(getAllListCartIDS());
            } else {
                data.setUnSelectedIDS(getUnSelectedIDS());
            }
            // When nothing is selected, data's selected list is left as it was.
            if (Select_mdsSelectedShopCartList != null && Select_mdsSelectedShopCartList.size() > 0) {
                data.setSelect_mdsSelectedShopCartList(Select_mdsSelectedShopCartList);
            }

        }

    }

    public BigDecimal getAll_discountAmount() {
        return all_discountAmount;
    }

    public List<MDSGetCart4DataObjectListGift> getAll_listGift() {
        return all_listGift;
    }

    public MDSGetCart4DataObjectList getmDSGetCart4DataObjectList_4() {
        return mDSGetCart4DataObjectList_4;
    }

    public String getAllListCartIDS() {
        stringList.clear();
        for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : all_listCart
                ) {
            stringList.add(mdsGetCart4DataObjectListCart.getCartId());
        }
        return gson.toJson(stringList);
    }

    /**
     * Same as above, but only for unselected lines.
     */
    public String getUnSelectedIDS() {
        stringList.clear();
        for (MDSSelectedShopCart mdsSelectedShopCart : unSelect_mdsSelectedShopCartList
                ) {
            stringList.add(mdsSelectedShopCart.getCartId());
        }
        return gson.toJson(stringList);
    }

    public MDSGetCart4DataObject getmDSGetCart4DataObject() {
        return mDSGetCart4DataObject;
    }

    /**
     * True when at least one line is not counted as unselected. For example, three lines with two
     * unselected gives true; an empty cart gives false.
     */
    public boolean isCanSubmit() {
        return all_listCart != null && unSelect_mdsSelectedShopCartList != null && all_listCart.size() != unSelect_mdsSelectedShopCartList.size();
    }

    /**
     * The returned lists are the live internal ones and are cleared and refilled on the next
     * setData.
     */
    public List<MDSGetCart4DataObjectListCart> getSelect_mdsSelectedShopCartList() {
        return Select_mdsSelectedShopCartList;
    }

    public List<MDSGetCart4DataObjectListCart> getAll_listCart() {
        return all_listCart;
    }

    public List<MDSSelectedShopCart> getUnSelect_mdsSelectedShopCartList() {
        return unSelect_mdsSelectedShopCartList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return all_listCart == null ? 0 : all_listCart.size();
    }

    @Override
    public MDSGetCart4DataObjectListCart getItem(int position) {
        return all_listCart.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder finalHolder;
        if (convertView == null) {
            // Inflated with a null root; the holder caches all child lookups in the tag for
            // recycled rows.
            convertView = View.inflate(parent.getContext(),
                    R.layout.mds_shopp_cart_list_item, null);
            finalHolder = new MyHolder();
            finalHolder.editCartLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_edit_layout);
            finalHolder.completeCartlayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_complete_layout);
            finalHolder.cbox = (ImageView) convertView.findViewById(R.id.cbox_drug);
            finalHolder.cboxMainLayout = (LinearLayout) convertView.findViewById(R.id.ll_ckbox_main_layout);
            finalHolder.cboxLayout = (LinearLayout) convertView.findViewById(R.id.ll_ckbox_layout);
            finalHolder.drugImageView = (ImageView) convertView.findViewById(R.id.iv_drug_img);
            finalHolder.drugName = (TextView) convertView.findViewById(R.id.tv_drug_name);
            finalHolder.drugInfo = (TextView) convertView.findViewById(R.id.tv_drug_info);
            finalHolder.addButton = (TextView) convertView.findViewById(R.id.tv_cart_add);
            finalHolder.deleButton = (TextView) convertView.findViewById(R.id.tv_cart_delete);
            finalHolder.numValue = (EditText) convertView
                    .findViewById(R.id.et_cart_num_value);
            finalHolder.priceValue = (TextView) convertView
                    .findViewById(R.id.tv_drug_price);
            finalHolder.deletProduct = (TextView) convertView
                    .findViewById(R.id.tv_delete_product);
            finalHolder.tvCartNum = (TextView) convertView
                    .findViewById(R.id.tv_drug_num_value);

            convertView.setTag(finalHolder);
        } else {
            finalHolder = (MyHolder) convertView.getTag();
        }
        // The quantity field is made non-focusable so it takes no keyboard focus; quantities are
        // edited through the dialog opened by its click listener.
        finalHolder.cbox.setFocusable(false);
        finalHolder.numValue.setFocusable(false);
        final MyHolder finalHolder1 = finalHolder;
        final MDSGetCart4DataObjectListCart mDSGetCart4DataObjectListCart = getItem(position);
        // Parsed the same way as in getShopCartListData; it is captured at bind time for the
        // checkbox click below.
        final int isSelect = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getIsSelected()) ? "0" : mDSGetCart4DataObjectListCart.getIsSelected());
        // The checkbox's enabled state shows the selection: disabled for unselected and enabled
        // for selected. Any other value keeps the state left by the recycled row.
        switch (isSelect) {
            case 0:
                finalHolder1.cbox.setEnabled(false);
                break;

            case 1:
                finalHolder1.cbox.setEnabled(true);
                break;
        }
        // Edit mode fills only the quantity field; display mode fills name, spec, price and count.
        // The hidden layout's fields are not refreshed.
        if (isEdit) {
            finalHolder.editCartLayout.setVisibility(View.VISIBLE);
            finalHolder.completeCartlayout.setVisibility(View.GONE);

            finalHolder.numValue.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());

        } else {
            finalHolder.editCartLayout.setVisibility(View.GONE);
            finalHolder.completeCartlayout.setVisibility(View.VISIBLE);

            finalHolder.drugName.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getName()) ? "暂无" : mDSGetCart4DataObjectListCart.getName());
            finalHolder.drugInfo.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getSpec()) ? "暂无" : "规格:" + mDSGetCart4DataObjectListCart.getSpec());
            finalHolder.priceValue.setText(StringUtils.isEmpty(String.valueOf(mDSGetCart4DataObjectListCart.getPrice())) ? "暂无" : "￥" + mDSGetCart4DataObjectListCart.getPrice());
            // A non-empty count is shown with an "x" prefix, e.g. "3" becomes "x3".
            finalHolder.tvCartNum.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : "x" + mDSGetCart4DataObjectListCart.getProductNum());
        }
        imageLoader.displayImage(
                URLs.MDS_IMG +mDSGetCart4DataObjectListCart.getSmallPic(),
                finalHolder.drugImageView,
                FileUtil.getModelOptions(R.drawable.drug_image_bg,0));

        finalHolder.numValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog starts from the field's current text and reports the chosen number
                // back through changeNum.
                CartDialog.showDialog(context, finalHolder1.numValue.getText().toString(), new CartDialog.CartNumChangeListener() {
                    @Override
                    public void changeNum(int num) {
                        // Stock is parsed on each callback; a null or non-numeric stock throws. A
                        // number above stock shows a toast and sends no update.
                        int store = Integer.parseInt(mDSGetCart4DataObjectListCart
                                .getStore());
                        if (num > store) {
                            ToastUtil.show(context,"库存不足");
                        } else {
                            // mUpdataCartListener must be set through setmUpdataCartListener
                            // before any click, since every handler calls it without a null check.
                            mUpdataCartListener.onUpdataCartListener(v, mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(num));
                        }
                    }
                });
            }
        });

        finalHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int store = Integer.parseInt(mDSGetCart4DataObjectListCart
                        .getStore());
                int productNum = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart
                        .getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());
                // With stock 5, a count of "4" sends "5", while "5" becomes 6 and shows the
                // out-of-stock toast instead.
                productNum++;
                if (productNum > store) {
                    ToastUtil.show(context,"库存不足");
                } else {
                    mUpdataCartListener.onUpdataCartListener(v, mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(productNum));
                }
            }
        });

        finalHolder.deleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productNum = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart
                        .getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());
                // A count of "3" sends "2"; "1" or an empty count drops below 1 and shows a toast
                // instead.
                productNum--;
                if (productNum < 1) {
                    ToastUtil.show(context,"不能再少了");
                } else {
                    mUpdataCartListener.onUpdataCartListener(v, mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(productNum));
                }
            }
        });
        finalHolder.deletProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only handler here that passes null as the quantity argument.
                mUpdataCartListener.onUpdataCartListener(v, mDSGetCart4DataObjectListCart.getCartId(), null);
            }
        });
        finalHolder.cboxMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-element JSON array in the shared stringList, e.g. ["17"].
                stringList.clear();
                final String cartId = mDSGetCart4DataObjectListCart.getCartId();
                stringList.add(cartId);
                final String cartIds = gson.toJson(stringList);
                if (mOnListener != null) {
                    // report the toggled selection state
                    mOnListener.onReply(cartIds, isSelect == 0 ? "1" : "0");
                }
            }
        });


        return convertView;
    }

    /**
     * Receives a JSON array of cart IDs and the new selection flag as a string.
     */
    public interface OnListener {

        void onReply(String cartIds, String isSelect);
    }

    /**
     * Receives the clicked view, the cart ID and the new quantity as a string, or null from the
     * remove handler.
     */
    public interface UpdataCartListener {
        void onUpdataCartListener(View view, Object object, Object object1);
    }


    /**
     * Holds the child views of one row, cached in its tag by getView.
     */
    public class MyHolder {
        LinearLayout editCartLayout, completeCartlayout, cboxMainLayout, cboxLayout;
        ImageView drugImageView, cbox;
        EditText numValue;
        TextView drugName, drugInfo, priceValue,
                addButton, deleButton, deletProduct,tvCartNum;

    }

}
