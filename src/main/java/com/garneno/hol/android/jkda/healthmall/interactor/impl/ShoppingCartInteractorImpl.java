/*
 * Keeps the mall shopping cart as one JSON string under "mallCartListJson" in the private
 * SharedPreferences file "cartLists". Each change reads that string, parses it with Gson, edits
 * the items, writes the whole cart back, then reports through the listener. Inside the cart, the
 * item list and the id list are kept in step: every item's mealId, as a string, is in the id list.
 * The class also works out price totals, builds a cart item from a goods detail bean, saves a
 * selected/unselected split of the cart, and sets up the swipe-to-delete menu.
 */
package com.garneno.hol.android.jkda.healthmall.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.common.bean.GoodsDetailResponseObjectBean;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean.CartBean;
import com.garneno.hol.android.jkda.healthmall.interactor.ShoppingCartInteractor;
import com.garneno.hol.android.jkda.healthmall.listener.CartOperateListener;
import com.garneno.hol.android.jkda.healthmall.listener.ShoppingCartListCallBackListener;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartInteractorImpl implements ShoppingCartInteractor {

    private Context context;
    private ShoppingCartListCallBackListener listener;
    private CartOperateListener cartOperateListener;

    /**
     * With this constructor the list listener stays null, so getCartList needs the other
     * constructor; add and delete results still reach cartOperateListener.
     */
    public ShoppingCartInteractorImpl(Context context, CartOperateListener cartOperateListener) {
        this.context = context;
        this.cartOperateListener = cartOperateListener;
    }

    /**
     * One object fills both roles, because ShoppingCartListCallBackListener extends
     * CartOperateListener.
     */
    public ShoppingCartInteractorImpl(Context context, ShoppingCartListCallBackListener listener) {
        this.context = context;
        this.listener = listener;
        this.cartOperateListener=listener;
    }

    //获取购物车的商品列表
    @Override
    public void getCartList() {
        // sharedPreferencesRead returns "" when nothing has been stored yet, so on first use an
        // empty CartListBean is delivered.
        String json = sharedPreferencesRead(context,"mallCartListJson");
        CartListBean cartListBean = new CartListBean();
        if (!StringUtils.isEmpty(json)) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            cartListBean = gson.fromJson(json, CartListBean.class);
            // A null parse result is replaced so that the listener always gets a non-null bean,
            // though that bean's lists may still be null.
            if (cartListBean == null) {
                cartListBean = new CartListBean();
            }
        }
        listener.getCartListSuccess(cartListBean);
    }

    /**
     * Overwrites the whole stored cart, and stores "" for a null or empty list so the next read
     * gives an empty cart. The add or delete callback fires after the write in every case.
     */
    public void updateCartList(CartListBean bean, boolean isAdd) {
        if (bean != null && bean.getList() != null &&  bean.getList().size() > 0) {
            // Pretty printing and unescaped HTML characters only change the text's layout; the
            // reader parses it the same way.
            Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            String json = gs.toJson(bean);
            sharedPreferencesSaveOrUpdate(context,"mallCartListJson", json);
        } else {
            sharedPreferencesSaveOrUpdate(context,"mallCartListJson", "");
        }

        if(isAdd){
            cartOperateListener.addSuccess("添加成功");
        }else{
            cartOperateListener.deletSuccess("删除成功");
        }

    }

    /**
     * Changes the stored cart by one unit of one item, matched on mealId. It reads the cart,
     * changes it, and saves it through the CartListBean overload.
     */
    public void updateCartList(CartBean bean, boolean isAdd) {
        if(bean!=null) {
            String json = sharedPreferencesRead(context,"mallCartListJson");
            CartListBean cartListBean = new CartListBean();
            if (!StringUtils.isEmpty(json)) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                cartListBean = gson.fromJson(json, CartListBean.class);
                if (cartListBean == null) {
                    cartListBean = new CartListBean();
                }
            }

            List<CartBean> list;
            if(cartListBean.getList() != null){
                list = cartListBean.getList();
            }else{
                list =new ArrayList<>();
            }

            List<String> ids;
            if(cartListBean.getCartBeanIds() != null){
                ids = cartListBean.getCartBeanIds();
            }else{
                ids =new ArrayList<>();
            }
            // The ids are strings, so mealId 42 is looked up as "42".
            if (ids.contains(bean.getMealId() + "")) {
                // Adding raises the matching item's count by one, and removing lowers it by one.
                // For example, count 3 becomes 2, while count 1 reaches 0 and the item leaves both
                // lists.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMealId() == bean.getMealId()) {
                        if (isAdd) {
                            list.get(i).setCount(list.get(i).getCount() + 1);
                        } else {
                            int num = list.get(i).getCount() - 1;
                            if (num == 0) {
                                // Because the argument is a String, remove(Object) is called: the
                                // id value is removed, not an index.
                                ids.remove(bean.getMealId() + "");
                                list.remove(i);
                                break;
                            } else {
                                list.get(i).setCount(num);
                            }
                        }
                        break;
                    }
                }
            } else {
                // An item not yet in the cart is appended as given and keeps its own count, which
                // is 1 when it was built by getCartBean.
                ids.add(bean.getMealId() + "");
                list.add(bean);
            }

            cartListBean.setList(list);
            cartListBean.setCartBeanIds(ids);
            // Persists the changed cart and fires the callback; a cart with no items left is
            // stored as "".
            updateCartList(cartListBean, isAdd);
        }
    }

    @Override
    public String getTotalPrice(List<CartBean>selectList) {
        BigDecimal total = BigDecimal.ZERO;
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                if (!StringUtils.isEmpty(selectList.get(i).getMealPrice())) {
                    // Prices are strings parsed as exact decimals and multiplied by count. Items
                    // with an empty price are skipped, and an unparsable price throws
                    // NumberFormatException.
                    BigDecimal price = new BigDecimal(selectList.get(i).getMealPrice().trim()).multiply(new BigDecimal(selectList.get(i).getCount()));
                    // The total is summed exactly. For example, "12.5" with count 2 gives "25.0".
                    // A null or empty list gives "0.0".
                    total = total.add(price);
                }
            }
        }
        // stripTrailingZeros can leave a negative scale. For example, 100 becomes 1E+2 with scale
        // -2, setScale(1) gives 100.0, and toPlainString prints "100.0" rather than an exponent;
        // 10.50 becomes 10.5 and stays that way.
        total = total.stripTrailingZeros();
        if (total.scale() < 1) {
            total = total.setScale(1);
        }
        return total.toPlainString();
    }

    @Override
    public void deleCart(CartBean bean) {
        // Deleting lowers the count by one and drops the item only when its count reaches zero.
        updateCartList(bean, false);
    }

    @Override
    public void clearCart() {
        // Stores "" and sends no callback, unlike updateCartList.
        sharedPreferencesSaveOrUpdate(context,"mallCartListJson", "");
    }

    @Override
    public void updateCart(CartListBean bean, boolean isAdd) {
        updateCartList(bean, isAdd);
    }

    @Override
    public void addCart(CartBean bean) {
        updateCartList(bean, true);
    }

    @Override
    public SwipeMenuCreator setListViewMenu() {
        // The menu has a single delete item: a red background, a width of 60dp converted by dp2px,
        // and a white title in size 12.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F86249")));
                deleteItem.setWidth(dp2px(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    @Override
    public CartBean getCartBean(GoodsDetailResponseObjectBean goodsDetailBean) {
        CartBean bean = new CartBean();
        // The count starts at 1, so one unit is added from a detail page; both id strings pass
        // through Conv.NI.
        bean.setMealId(Conv.NI(goodsDetailBean.getMealId()));
        bean.setMedicalName(goodsDetailBean.getMealName());
        bean.setStandard(goodsDetailBean.getMealNormName());
        bean.setCount(1);
        bean.setMedicalUrl(goodsDetailBean.getCoverImgPath());
        bean.setMealPrice(goodsDetailBean.getMealPrice());
        bean.setProductId(Conv.NI(goodsDetailBean.getMainProductId()));
        bean.setPrescriptionType(goodsDetailBean.getPrescriptionType());
        bean.setFactory(goodsDetailBean.getFactory());
        return bean;
    }

    @Override
    public void saveSelectList(CartListBean resultBean, List<String> ids) {
        // Both beans come from getCartListBean, so their lists are non-null and can take add
        // calls.
        CartListBean selectList = getCartListBean();
        CartListBean unSelectList = getCartListBean();
        // Needs a non-null resultBean.getList() and a non-null ids. Each item goes to the selected
        // side when its mealId string is in ids, and to the unselected side otherwise.
        for (int i = 0; i < resultBean.getList().size(); i++) {
            CartBean bean = resultBean.getList().get(i);
            if (ids.contains(bean.getMealId() + "")) {
                selectList.getList().add(bean);
                selectList.getCartBeanIds().add(bean.getMealId() + "");
            } else {
                unSelectList.getList().add(bean);
                unSelectList.getCartBeanIds().add(bean.getMealId() + "");
            }
        }
        Gson gs = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String selectCartJson = gs.toJson(selectList);
        String unSelectCartJson = gs.toJson(unSelectList);
        // Written through GlobalUtil.sharedPreferencesSaveOrUpdate, not through this class's
        // "cartLists" helper.
        GlobalUtil.sharedPreferencesSaveOrUpdate(context,"selectCartJson", selectCartJson);
        GlobalUtil.sharedPreferencesSaveOrUpdate(context,"unSelectCartJson", unSelectCartJson);
    }

    @Override
    public CartListBean getCartListBean() {
        // Returns a new bean each time, with empty ArrayLists for both the ids and the items.
        CartListBean cartListBean = new CartListBean();
        cartListBean.setCartBeanIds(new ArrayList<String>());
        cartListBean.setList(new ArrayList<CartBean>());
        return cartListBean;
    }

    // 将dp转换为px
    @Override
    public int dp2px(int dp){
        // The cast truncates: 15dp at density 1.5 gives 22.5, which returns 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }


    public static void sharedPreferencesSaveOrUpdate(Context context,String key, String value) {
        SharedPreferences preference = context.getSharedPreferences("cartLists", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once, writes to disk in the background, and
        // reports no result.
        editor.apply();
    }

    public static String sharedPreferencesRead(Context context,String key) {
        SharedPreferences preference = context.getSharedPreferences("cartLists",  Context.MODE_PRIVATE);
        if (preference != null)
            return preference.getString(key, "");
        else
            return null;
    }

}
