/*
 * Backs the shopping cart list and keeps three pieces of shared state: the displayed cart items,
 * the selected meal ids, and a position-aligned working copy of the items. Checkbox taps add or
 * remove ids in selectionIds and then ask ShoppingCartView to recompute the total and the
 * select-all button. In edit mode the plus, minus and dialog controls write new quantities into
 * tempList by row position, and the displayed list is left unchanged. Deleting a row and showing
 * errors are delegated to ShoppingCartView, and callers read the selection through getSelectionIds
 * and getSelectList.
 */
package com.garneno.hol.android.jkda.healthmall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean.CartBean;
import com.garneno.hol.android.jkda.healthmall.ui.widgets.CartDialog;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表适配器
 */
public class CartListAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<CartBean> list;
    private boolean isEdit;// 是否是编辑
    private ShoppingCartView shoppingCartView;
    /**
     * String forms of the meal ids of checked rows; membership here alone decides a row's checked
     * state.
     */
    private List<String> selectionIds;
    /**
     * A copy taken at construction that receives quantity edits by row position, so its order must
     * match list.
     */
    private List<CartBean> tempList;
    /**
     * Sum of item quantities in whichever list was last counted.
     */
    private int allGoodsCount = 0;

    public CartListAdapter(Context context, List<CartBean> list, ShoppingCartView shoppingCartView) {
        this.context = context;
        this.list = list;
        if (null != list) {
            // Copies the list so quantity edits through tempList act on its own list object rather
            // than the caller's.
            tempList = new ArrayList<CartBean>(list);
        } else {
            tempList = new ArrayList<CartBean>();
        }
        this.shoppingCartView = shoppingCartView;
        // selectionIds is still unset during construction, so a new empty selection list is always
        // created here.
        if (selectionIds == null) {
            selectionIds = new ArrayList<String>();
        }
        setAllGoodsCount(list);
    }

    @SuppressWarnings("unchecked")
    private void setAllGoodsCount(List mList) {
        allGoodsCount = 0;
        if (mList != null && mList.size() > 0) {
            for (CartBean bean : (List<CartBean>) mList) {
                allGoodsCount += bean.getCount();
            }
        } else {
            allGoodsCount = 0;
        }
    }

    /**
     * Replaces only the displayed list and recounts from it; tempList keeps whatever it held
     * before.
     */
    public void setList(List<CartBean> list) {
        this.list = list;
        setAllGoodsCount(list);
        notifyDataSetChanged();
    }

    public int getAllGoodsCount() {
        return allGoodsCount;
    }

    @Override
    public int getCount() {

        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<String> getSelectionIds() {
        return selectionIds;
    }

    public void setSelectionIds(List<String> selectionIds) {
        this.selectionIds = selectionIds;
    }

    public List<CartBean> getTempList() {
        return tempList;
    }

    /**
     * Recounts from the new working copy and redraws, so getAllGoodsCount reflects tempList after
     * this call.
     */
    public void setTempList(List<CartBean> tempList) {
        this.tempList = tempList;
        setAllGoodsCount(tempList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final MyHolder holder;
        if (null == view) {
            view = View.inflate(viewGroup.getContext(), R.layout.shopping_cart_list_item, null);
            holder = new MyHolder();
            holder.editCartLayout = (LinearLayout) view.findViewById(R.id.ll_cart_edit_layout);
            holder.completeCartlayout = (LinearLayout) view.findViewById(R.id.ll_cart_complete_layout);
            holder.cbox = ((CheckBox) view.findViewById(R.id.cbox_drug));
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
        // Keeping these controls unfocusable stops them taking focus inside the list row.
        holder.cbox.setFocusable(false);
        holder.numValue.setFocusable(false);
        final CartBean productBean = list.get(position);
        // The checked state is recomputed from selectionIds on every bind, so recycled rows never
        // keep a stale check.
        if (null != selectionIds && selectionIds.contains("" + productBean.getMealId())) {// 如果选中设置为选中
            holder.cbox.setChecked(true);
        } else {
            holder.cbox.setChecked(false);
        }
        final MyHolder cellHolder = holder;
        holder.cbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state is forced to match membership after toggling, so the box and
                // selectionIds stay in step.
                if (selectionIds.contains("" + productBean.getMealId())) {
                    cellHolder.cbox.setChecked(false);
                    selectionIds.remove("" + productBean.getMealId());
                } else {
                    cellHolder.cbox.setChecked(true);
                    selectionIds.add("" + productBean.getMealId());
                }
                // The total is rebuilt from the whole current selection, not adjusted by this
                // single row.
                shoppingCartView.getTotalPrice(getSelectList());
                shoppingCartView.changeAllCartButton();
            }
        });
        // Edit mode shows only the quantity editor; otherwise the read-only name, spec, price and
        // quantity summary is filled in.
        if (isEdit) {
            holder.editCartLayout.setVisibility(View.VISIBLE);
            holder.completeCartlayout.setVisibility(View.GONE);
            holder.numValue.setText(productBean.getCount() + "");
        } else {
            holder.editCartLayout.setVisibility(View.GONE);
            holder.completeCartlayout.setVisibility(View.VISIBLE);
            holder.drugName.setText(StringUtils.isEmpty(productBean.getMedicalName()) ? "暂无" : StringUtils.strEndTrim(productBean.getMedicalName()));
            holder.drugInfo.setText(StringUtils.isEmpty(productBean.getStandard()) ? "暂无" : StringUtils.strEndTrim(productBean.getStandard()));
            holder.priceValue.setText("￥" + productBean.getMealPrice());
            holder.tvCartNum.setText("x " + productBean.getCount());
        }
        imageLoader.displayImage(ImageUtils.getImageUrl(productBean.getMedicalUrl()), holder.drugImageView, FileUtil.getModelOptions(R.drawable.drug_image_bg, 0));
        // 加号按钮的点击事件
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Adds one to the displayed quantity and writes it to the same position in
                // tempList, e.g. 3 becomes 4.
                int num = Conv.NI(cellHolder.numValue.getText());// 将数量变为int
                num += 1;
                cellHolder.numValue.setText(num + "");
                // 同步修改临时列表中的数量
                tempList.get(position).setCount(num);
            }
        });
        // 减号按钮的点击事件
        holder.deleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Conv.NI(cellHolder.numValue.getText());// 将数量变为int
                // At a quantity of 1 the view shows an error and neither the field nor tempList
                // changes.
                if (num == 1) {// 数量为1时不能再减
                    shoppingCartView.showError(1, "不能再减少了");
                } else {
                    num -= 1;
                    cellHolder.numValue.setText(num + "");
                    // 同步修改临时列表中的数量
                    tempList.get(position).setCount(num);
                }
            }
        });
        // 删除这个商品
        holder.deletProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the item is left to the view, which receives the row position.
                shoppingCartView.deleCart(position);
            }
        });
        holder.numValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts from the field's current text; its callback updates both the
                // field and tempList at this position.
                CartDialog.showDialog(context, cellHolder.numValue.getText().toString(), new CartDialog.CartNumChangeListener() {
                    @Override
                    public void changeNum(int num) {
                        cellHolder.numValue.setText(num + "");
                        tempList.get(position).setCount(num);
                    }
                });
            }
        });
        holder.cboxMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps anywhere on the wider layout go through the checkbox, so they run the same
                // toggle and total update.
                cellHolder.cbox.performClick();
            }
        });
        // An empty listener makes this inner layout clickable, so taps on it perform no action.
        holder.cboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    /**
     * Filters list in its own order by id membership, e.g. ids 5, 7, 9 with "7" selected gives
     * only the second bean.
     */
    public List<CartBean> getSelectList() {
        List<CartBean> cartBeans = new ArrayList<CartBean>();
        for (int i = 0; i < list.size(); i++) {
            if (selectionIds.contains("" + list.get(i).getMealId())) {
                cartBeans.add(list.get(i));
            }
        }
        return cartBeans;
    }

    /**
     * Caches every child view of a cart row; it is stored in the row's tag on first inflation.
     */
    public class MyHolder {
        CheckBox cbox;
        ImageView drugImageView;
        TextView drugName;
        TextView drugInfo;
        TextView addButton, deleButton;
        EditText numValue;
        TextView priceValue;
        TextView deletProduct;
        TextView tvCartNum;
        LinearLayout editCartLayout, completeCartlayout, cboxMainLayout, cboxLayout;
    }

}
