/*
 * Flattens a list of cart groups into one list of cart lines for a ListView. Each group holds
 * activities, and each activity holds cart lines and gifts. While flattening, it keeps gifts whose
 * gift store is non-zero, sums the activities' discount amounts, remembers the first activity of
 * type "4", and splits the lines into unselected and selected lists. getShopCartListData rebuilds
 * all of this state on construction and on each setData, and setData then calls
 * notifyDataSetChanged. getView shows a row in edit mode (quantity only) or display mode (name,
 * spec, price, count). Quantity and delete taps go straight to the hosting
 * MDSShoppingCartActivity, while selection taps are reported through OnListener.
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
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObject;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectList;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListCart;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4DataObjectListGift;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSSelectedShopCart;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.CartDialog;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.MDSShoppingCartActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MDSShopCartListAdapter extends BaseAdapter {
    /**
     * Source groups. Only getShopCartListData reads them, so replacing them without calling it
     * leaves every derived list stale.
     */
    private List<MDSGetCart4DataObject> data;
    /**
     * Flattened cart lines from every included group and activity, in source order; this is what
     * the list displays.
     */
    private List<MDSGetCart4DataObjectListCart> all_listCart = new ArrayList<>();
    private List<MDSGetCart4DataObjectListGift> all_listGift = new ArrayList<>();
    private Context context;
    private boolean isEdit = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds new MDSSelectedShopCart copies carrying only the cart id and raw isSelected value,
     * whereas Select_mdsSelectedShopCartList holds the original line objects.
     */
    private List<MDSSelectedShopCart> unSelect_mdsSelectedShopCartList = new ArrayList<>();
    private List<MDSGetCart4DataObjectListCart> Select_mdsSelectedShopCartList = new ArrayList<>();
    /**
     * Scratch buffer shared by getAllListCartIDS, getUnSelectedIDS and the row selection click.
     * Each of these clears it first, so its contents only last until the next such call.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * In pharmacy mode this is the last group that passed the pharmacy filter; in common mode it
     * is the last group with a positive selected goods count; null when none qualifies.
     */
    private MDSGetCart4DataObject mDSGetCart4DataObject;
    /**
     * First activity with activityType "4" across the included groups, or null if there is none.
     */
    private MDSGetCart4DataObjectList mDSGetCart4DataObjectList_4;
    private String pharmacyId;
    private Gson gson = new Gson();
    private boolean isCommonShopCart = false;
    private OnListener mOnListener;
    /**
     * Sum of getDiscountAmount over every activity of every included group; it is reset to zero on
     * each rebuild.
     */
    private BigDecimal all_discountAmount;

    /**
     * Pharmacy mode: isCommonShopCart keeps its default of false, so only groups whose pharmacyId
     * matches are included, unless pharmacyId is empty.
     */
    public MDSShopCartListAdapter(Context context, List<MDSGetCart4DataObject> data, String pharmacyId) {
        this.context = context;
        this.data = data;
        this.pharmacyId = pharmacyId;

        getShopCartListData();
    }

    /**
     * Common mode: pharmacyId stays null, which does not matter because the pharmacy filter is
     * skipped when isCommonShopCart is true.
     */
    public MDSShopCartListAdapter(Context context, List<MDSGetCart4DataObject> data, boolean isCommonShopCart) {
        this.context = context;
        this.data = data;
        this.isCommonShopCart = isCommonShopCart;

        getShopCartListData();
    }

    public void setmOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    /**
     * Keeps whatever isCommonShopCart was set before; it only swaps the data and the pharmacy
     * filter before rebuilding.
     */
    public void setData(List<MDSGetCart4DataObject> data, String pharmacyId) {
        this.data = data;
        this.pharmacyId = pharmacyId;

        getShopCartListData();
        notifyDataSetChanged();
    }

    public void setData(List<MDSGetCart4DataObject> data, boolean isCommonShopCart) {
        this.data = data;
        this.isCommonShopCart = isCommonShopCart;

        getShopCartListData();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list objects instead of allocating new ones, so callers holding
     * lists from the getters see the rebuilt contents.
     */
    private void getShopCartListData() {
        all_listCart.clear();
        all_listGift.clear();
        mDSGetCart4DataObjectList_4 = null;
        this.mDSGetCart4DataObject = null;
        all_discountAmount = new BigDecimal(0);

        for (MDSGetCart4DataObject mDSGetCart4DataObject : data) {

            // Example: pharmacyId "A" skips a group from pharmacy "B"; an empty pharmacyId lets
            // every group through.
            if (!isCommonShopCart && !StringUtils.isEmpty(pharmacyId) && !pharmacyId.equals(mDSGetCart4DataObject.getPharmacyId())) {
                continue;
            }

            // The group is remembered before its activities are checked, so a group with no
            // activities can still become mDSGetCart4DataObject.
            if (isCommonShopCart) {
                if (!StringUtils.isEmpty(mDSGetCart4DataObject.getSelectedGoodsCount()) && ConvUtil.NI(mDSGetCart4DataObject.getSelectedGoodsCount()) > 0) {
                    this.mDSGetCart4DataObject = mDSGetCart4DataObject;
                }
            } else {
                this.mDSGetCart4DataObject = mDSGetCart4DataObject;
            }

            List<MDSGetCart4DataObjectList> listActivity = mDSGetCart4DataObject.getListActivity();
            if (listActivity == null || listActivity.size() <= 0)
                continue;

            for (MDSGetCart4DataObjectList mDSGetCart4DataObjectList : listActivity) {
                List<MDSGetCart4DataObjectListCart> listCart = mDSGetCart4DataObjectList.getListCart();
                if (listCart != null && listCart.size() > 0) {
                    all_listCart.addAll(listCart);
                }
                List<MDSGetCart4DataObjectListGift> listGift = mDSGetCart4DataObjectList.getListGift();
                if (listGift != null && listGift.size() > 0) {
                    List<MDSGetCart4DataObjectListGift> listGift_temp = new ArrayList<>();
                    for (MDSGetCart4DataObjectListGift mdsGetCart4DataObjectListGift : listGift) {
                        // Gifts whose getGiftStore is 0 are dropped; the rest are appended in
                        // order.
                        if (mdsGetCart4DataObjectListGift.getGiftStore() != 0)
                            listGift_temp.add(mdsGetCart4DataObjectListGift);
                    }
                    all_listGift.addAll(listGift_temp);
                }

                // Example: activities with discounts 2.50 and 1.00 leave the total at 3.50.
                all_discountAmount = all_discountAmount.add(mDSGetCart4DataObjectList.getDiscountAmount());

                // check listActivity exist activityType 4
                String activityType_4_temp = mDSGetCart4DataObjectList.getActivityType();
                // The null check keeps only the first type "4" activity found; later ones are
                // ignored.
                if (mDSGetCart4DataObjectList_4 == null
                        && !StringUtils.isEmpty(activityType_4_temp)
                        && "4".equals(activityType_4_temp)) {
                    mDSGetCart4DataObjectList_4 = mDSGetCart4DataObjectList;
                }
            }
        }

        unSelect_mdsSelectedShopCartList.clear();
        Select_mdsSelectedShopCartList.clear();
        if (all_listCart != null && all_listCart.size() > 0) {
            for (int i = 0; i < all_listCart.size(); i++) {
                MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart = all_listCart.get(i);
                // An empty isSelected counts as 0 (unselected). A line with any value other than 0
                // or 1 goes into neither list but still stays in all_listCart.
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

    /**
     * Returns all cart ids as a JSON array string, for example ["11","12"], built in the shared
     * stringList buffer.
     */
    public String getAllListCartIDS() {
        stringList.clear();
        for (MDSGetCart4DataObjectListCart mdsGetCart4DataObjectListCart : all_listCart) {
            stringList.add(mdsGetCart4DataObjectListCart.getCartId());
        }

        return gson.toJson(stringList);
    }

    /**
     * Returns a JSON array of the unselected cart ids; an empty result is "[]".
     */
    public String getUnSelectedIDS() {
        stringList.clear();
        for (MDSSelectedShopCart mdsSelectedShopCart : unSelect_mdsSelectedShopCartList) {
            stringList.add(mdsSelectedShopCart.getCartId());
        }

        return gson.toJson(stringList);
    }

    public MDSGetCart4DataObject getmDSGetCart4DataObject() {
        return mDSGetCart4DataObject;
    }

    /**
     * True when at least one line is not in the unselected list. Example: with 3 lines and 1
     * unselected it returns true; with all 3 unselected it returns false.
     */
    public boolean isCanSubmit() {
        return all_listCart != null && unSelect_mdsSelectedShopCartList != null
                && all_listCart.size() != unSelect_mdsSelectedShopCartList.size();
    }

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

    /**
     * Only changes the flag; the caller must refresh the list for rows to switch layouts.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return all_listCart == null ? 0 : all_listCart.size();
    }

    @Override
    public MDSGetCart4DataObjectListCart getItem(int i) {
        return all_listCart.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.mds_shopp_cart_list_item, null);
            holder = new MyHolder();
            holder.editCartLayout = (LinearLayout) view.findViewById(R.id.ll_cart_edit_layout);
            holder.completeCartlayout = (LinearLayout) view.findViewById(R.id.ll_cart_complete_layout);
            holder.cbox = (ImageView) view.findViewById(R.id.cbox_drug);
            holder.cboxMainLayout = (LinearLayout) view.findViewById(R.id.ll_ckbox_main_layout);
            holder.cboxLayout = (LinearLayout) view.findViewById(R.id.ll_ckbox_layout);
            holder.drugImageView = (ImageView) view.findViewById(R.id.iv_drug_img);
            holder.drugName = (TextView) view.findViewById(R.id.tv_drug_name);
            holder.drugInfo = (TextView) view.findViewById(R.id.tv_drug_info);
            holder.addButton = (TextView) view.findViewById(R.id.tv_cart_add);
            holder.deleButton = (TextView) view.findViewById(R.id.tv_cart_delete);
            holder.numValue = (EditText) view.findViewById(R.id.et_cart_num_value);
            holder.priceValue = (TextView) view.findViewById(R.id.tv_drug_price);
            holder.deletProduct = (TextView) view.findViewById(R.id.tv_delete_product);
            holder.tvCartNum = (TextView) view.findViewById(R.id.tv_drug_num_value);


            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        holder.cbox.setFocusable(false);
        // Stops the quantity EditText from taking focus and opening the keyboard, so a tap reaches
        // the click listener that opens CartDialog instead.
        holder.numValue.setFocusable(false);

        final MDSGetCart4DataObjectListCart mDSGetCart4DataObjectListCart = getItem(i);
        // Declared final because the selection click handler reads it to request the opposite
        // state.
        final int isSelect = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getIsSelected()) ? "0" : mDSGetCart4DataObjectListCart.getIsSelected());
        switch (isSelect) {
            case 0:
                holder.cbox.setEnabled(false);
                break;
            case 1:
                holder.cbox.setEnabled(true);
                break;

            default:
                break;
        }
        // Edit mode shows only the quantity field; display mode fills name, spec, price and "x"
        // count, with "暂无" as the placeholder for empty text.
        if (isEdit) {
            holder.editCartLayout.setVisibility(View.VISIBLE);
            holder.completeCartlayout.setVisibility(View.GONE);
            holder.numValue.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());
        } else {
            holder.editCartLayout.setVisibility(View.GONE);
            holder.completeCartlayout.setVisibility(View.VISIBLE);

            holder.drugName.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getName()) ? "暂无" : mDSGetCart4DataObjectListCart.getName());
            holder.drugInfo.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getSpec()) ? "暂无" : ("规格:" + mDSGetCart4DataObjectListCart.getSpec()));
            holder.priceValue.setText(StringUtils.isEmpty(String.valueOf(mDSGetCart4DataObjectListCart.getPrice())) ? "暂无" : ("￥" + mDSGetCart4DataObjectListCart.getPrice()));
            holder.tvCartNum.setText(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : ("x" + mDSGetCart4DataObjectListCart.getProductNum()));
        }

        // The image URL is always URLs.MDS_IMG followed by the small picture path, with
        // drug_image_bg given to the display options.
        imageLoader.displayImage(URLs.MDS_IMG + mDSGetCart4DataObjectListCart.getSmallPic(),
                holder.drugImageView, FileUtil.getModelOptions(R.drawable.drug_image_bg, 0));


        // This final copy lets the anonymous listener read the EditText's current text as the
        // dialog's starting value.
        final MyHolder currentHolder = holder;
        holder.numValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CartDialog.showDialog(context, currentHolder.numValue.getText().toString(), new CartDialog.CartNumChangeListener() {
                    @Override
                    public void changeNum(int num) {
                        // Example: with store 5, choosing 6 shows the "库存不足" toast, while choosing
                        // 5 sends an update for this cart id.
                        int store = Integer.parseInt(mDSGetCart4DataObjectListCart.getStore());
                        if (num > store) {
                            ToastUtil.show(context, "库存不足");
                        } else {
                            ((MDSShoppingCartActivity) context).updateProductToCart(mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(num));
                        }
                    }
                });
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int store = Integer.parseInt(mDSGetCart4DataObjectListCart.getStore());
                int productNum = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());
                // The pre-increment checks the next quantity. Example: with store 5, quantity 4
                // requests 5, while quantity 5 becomes 6 and shows the toast.
                if (++productNum > store) {
                    ToastUtil.show(context, "库存不足");
                } else {
                    ((MDSShoppingCartActivity) context).updateProductToCart(mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(productNum));
                }
            }
        });
        holder.deleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int productNum = Integer.parseInt(StringUtils.isEmpty(mDSGetCart4DataObjectListCart.getProductNum()) ? "0" : mDSGetCart4DataObjectListCart.getProductNum());
                // The pre-decrement means a request never goes below 1. Example: quantity 2
                // requests 1, while quantity 1 becomes 0 and shows "不能再少了".
                if (--productNum < 1) {
                    ToastUtil.show(context, "不能再少了");
                } else {
                    ((MDSShoppingCartActivity) context).updateProductToCart(mDSGetCart4DataObjectListCart.getCartId(), String.valueOf(productNum));
                }
            }
        });

        holder.deletProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MDSShoppingCartActivity) context).deleteOneProductCart(mDSGetCart4DataObjectListCart.getCartId());
            }
        });

        // Sends a one-element JSON array such as ["11"] and the opposite state: an unselected line
        // (0) asks for "1" and any other value asks for "0".
        holder.cboxMainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                stringList.clear();
                String cartId = mDSGetCart4DataObjectListCart.getCartId();
                stringList.add(cartId);
                String cartIds = gson.toJson(stringList);
                if (mOnListener != null) {
                    mOnListener.onReply(cartIds, isSelect == 0 ? "1" : "0");
                }
            }
        });

        return view;
    }

    /**
     * Receives a JSON array string of cart ids and the selection value to apply, "1" or "0".
     */
    public interface OnListener {
        void onReply(String cartIds, String isSelected);
    }


    /**
     * Caches one row's child views so that a recycled view is not searched again with
     * findViewById.
     */
    public class MyHolder {
        TextView tvCartNum;
        ImageView cbox;
        LinearLayout cboxLayout;
        LinearLayout cboxMainLayout;
        ImageView drugImageView;
        TextView drugName;
        TextView drugInfo;
        TextView addButton;
        TextView deleButton;
        EditText numValue;
        TextView priceValue;
        TextView deletProduct;
        LinearLayout editCartLayout;
        LinearLayout completeCartlayout;
    }

}
