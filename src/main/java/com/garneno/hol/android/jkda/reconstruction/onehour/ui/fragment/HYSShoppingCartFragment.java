/*
 * Shows the user's cart from the server through a presenter and lets them select, delete, edit and
 * order items. The presenter calls back into the ShoppingCartView methods (bindDatas, deletBack,
 * getTotalPrice and the rest) to refresh the list, total and empty state. resultBean holds the
 * shown list, and currentPosition marks the row that a delete or details round-trip acts on. A
 * delete works on a copy, tempResultBean, and resultBean changes only when deletBack confirms it.
 * mUpdataTabsCount must be set before data arrives, since it receives the item count with no null
 * check.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.fragments.JZTFragmentWithLogin;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.presenter.ShoppingCartPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.ShoppingCartPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.HealthMallActivity;
import com.garneno.hol.android.jkda.healthmall.ui.adapter.CartListAdapter;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

import java.util.ArrayList;
import java.util.List;

public class HYSShoppingCartFragment extends JZTFragmentWithLogin implements ShoppingCartView, AppDialogButtonListener, View.OnClickListener {
    /**
     * Used as both the request code and the expected result code for the goods-details screen, and
     * is also passed inside GoodsDetailsParam.
     */
    public static int CART_RESULT = 11;

    private TopBar topBar;
    private LinearLayout mainLayout;
    private LinearLayout noDataLayout;
    private TextView editCartTexView;
    private TextView totalPriceTextView;
    private TextView orderButton;
    private Button goToMallButton;
    private CheckBox selectAllCbox;
    private SwipeMenuListView swipListView;

    private CartListAdapter adapter;
    private AppDialog dialog;
    private CartListBean resultBean;//列表数据json解析为CartListBean
    private CartListBean tempResultBean;//删除后的列表数据
    private ShoppingCartPresenter shoppingCartPresenter;
    private int currentPosition; //点击item 、删除进行标识的position
    private String totalPrice; //点击的时候用到
    private int flag;


    @Override
    protected int getContentViewResId() {
        return R.layout.shopping_cart_activity;
    }

    @Override
    protected void initWithView(View view) {
        super.initWithView(view);
        flag = getActivity().getIntent().getIntExtra("flag", 0);
        // Clears the stored selected and unselected cart JSON so a new visit starts from an empty
        // selection; refresh() does the same reset.
        GlobalUtil.sharedPreferencesSaveOrUpdate(getActivity(), "selectCartJson", "");
        GlobalUtil.sharedPreferencesSaveOrUpdate(getActivity(), "unSelectCartJson", "");
        topBar = (TopBar) view.findViewById(R.id.common_search_topbar);
        topBar.setVisibility(View.GONE);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main_layout);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_image_view);
        goToMallButton = (Button) view.findViewById(R.id.bt_go_mall);
        goToMallButton.setOnClickListener(this);
        editCartTexView = (TextView) view.findViewById(R.id.tv_cart_edit);
        editCartTexView.setOnClickListener(this);
        totalPriceTextView = (TextView) view.findViewById(R.id.tv_total_prices);
        orderButton = (TextView) view.findViewById(R.id.bt_order_button);
        orderButton.setOnClickListener(this);
        selectAllCbox = (CheckBox) view.findViewById(R.id.cbox_select_all);
        selectAllCbox.setOnClickListener(this);
        swipListView = (SwipeMenuListView) view.findViewById(R.id.swip_cart_list);
        // The presenter must exist before getCartList() and initListView(true), because
        // initListView asks it for the swipe menu.
        shoppingCartPresenter = new ShoppingCartPresenterImpl(getActivity(), this);
        //请求服务器数据,获取购物车列表
        shoppingCartPresenter.getCartList();
        initListView(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both codes equal CART_RESULT, meaning the details screen opened from an
        // item click is returning.
        if (requestCode == CART_RESULT && resultCode == CART_RESULT) {
            // currentPosition still points at the row tapped in onItemClick; for example a count
            // of 2 plus an addCartNum of 3 gives 5, and nothing changes when addCartNum is 0 or
            // less.
            int num = resultBean.getList().get(currentPosition).getCount();
            if (GoodsDetailsActivity.addCartNum > 0) {
                resultBean.getList().get(currentPosition).setCount(num + GoodsDetailsActivity.addCartNum);//请求到的num和详情中attr的num相加
                adapter.notifyDataSetChanged();
                //重新计算总价
                getTotalPrice(adapter.getSelectList());
            }
        }
    }

    @Override
    public void clickButton1(int event) {
        // Event 1 is the code that deleCart gives its confirm dialog.
        if (event == 1) {
            tempResultBean = new CartListBean();
            // Copies both lists so the shown resultBean stays unchanged until the server confirms
            // through deletBack.
            tempResultBean.setList(new ArrayList<CartListBean.CartBean>(resultBean.getList()));
            tempResultBean.setCartBeanIds(new ArrayList<String>(resultBean.getCartBeanIds()));
            // The id is removed by value as the string form of mealId, read from resultBean before
            // the row is removed by index from the copy.
            tempResultBean.getCartBeanIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
            tempResultBean.getList().remove(currentPosition);
            //更新购物车
            shoppingCartPresenter.updateCart(tempResultBean, false);
        }
    }

    @Override
    public void clickButton2(int event) {

    }

    /**
     * 购物车列表
     *
     * @param resultBean
     */
    @Override
    public void bindDatas(CartListBean resultBean) {
        // Stored even when null, so the empty branch below also leaves resultBean null.
        this.resultBean = resultBean;
        if (resultBean != null &&
                resultBean.getList() != null && resultBean.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            adapter = new CartListAdapter(getActivity(), resultBean.getList(), this);
            swipListView.setAdapter(adapter);
            // performClick toggles the checkbox and runs the cbox_select_all branch of onClick, so
            // the selection and total follow the new checked state.
            selectAllCbox.performClick();
            mUpdataTabsCount.hysUpdataTabsCountListener(String.valueOf(adapter.getAllGoodsCount()));
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            mUpdataTabsCount.hysUpdataTabsCountListener("0");
        }
    }

    @Override
    public void showError(int Tag, String messagge) {
        toast(messagge);
    }

    /**
     * 开启或去掉滑动效果
     *
     * @param isSwip
     */
    @Override
    public void initListView(boolean isSwip) {
        if (isSwip) {
            // In swipe mode, a left swipe shows the presenter's menu and a tap opens the goods
            // details.
            swipListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            swipListView.setMenuCreator(shoppingCartPresenter.setListViewMenu());
            swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    currentPosition = position;
                    // Index 0, the first menu button, is the only handled one and starts the
                    // delete confirmation.
                    switch (index) {
                        case 0:
                            deleCart(position);
                            break;
                    }
                    return false;
                }
            });
            swipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currentPosition = position;
                    CartListBean.CartBean productBean = resultBean.getList().get(position);
                    int detailId = productBean.getMealId();
                    // The result comes back to onActivityResult, which uses the currentPosition
                    // saved above.
                    GoodsDetailsActivity.startForResult(getActivity(), new GoodsDetailsParam(CART_RESULT, detailId), CART_RESULT);
                }
            });
        } else {
            // Removes both listeners and sets direction 0 so rows neither swipe nor open details
            // while editing.
            swipListView.setOnMenuItemClickListener(null);
            swipListView.setSwipeDirection(0);
            swipListView.setOnItemClickListener(null);
        }
    }

    /**
     * 计算选中商品总价
     */
    @Override
    public void getTotalPrice(List<CartListBean.CartBean> cartBeanList) {
        // The last computed total is kept in totalPrice and sent with the order in onClick; a null
        // list is passed when nothing is selected.
        totalPrice = shoppingCartPresenter.getTotalPrice(cartBeanList);
        totalPriceTextView.setText("￥" + totalPrice);
    }

    /**
     * 删除
     *
     * @param position
     */
    @Override
    public void deleCart(int position) {
        currentPosition = position;
        // The trailing 1 is the event number that clickButton1 checks; the dialog cannot be
        // cancelled, so the user must pick a button.
        dialog = new AppDialog(getActivity(), this, "", "确定要删除该药品吗?", "确定", "取消", 1);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 选择全部
     */

    @Override
    public void changeAllCartButton() {
        // The box is checked only when the selected count equals the list size: 3 of 3 checks it,
        // while 2 of 3 or none unchecks it.
        if (adapter.getSelectionIds() == null || adapter.getSelectionIds().size() == 0) {
            selectAllCbox.setChecked(false);
        } else if (adapter.getSelectionIds() != null && (adapter.getSelectionIds().size() == resultBean.getList().size())) {
            selectAllCbox.setChecked(true);
        } else {
            selectAllCbox.setChecked(false);
        }
    }

    @Override
    public void addBack(String msg) {
    }

    @Override
    public void deletBack(String msg) {
        toast(msg);
        // tempResultBean holds the list left after the delete; if it still has rows, resultBean is
        // trimmed to match, otherwise the empty layout is shown.
        if (tempResultBean != null &&
                tempResultBean.getList() != null && tempResultBean.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // These reads use resultBean.getList().get(currentPosition), so they must run before
            // the row is removed at the next steps; the total is recomputed only if the deleted
            // row was selected.
            if (adapter.getSelectionIds().contains("" + resultBean.getList().get(currentPosition).getMealId())) {
                adapter.getSelectionIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
                getTotalPrice(adapter.getSelectList());
            }
            resultBean.getCartBeanIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
            resultBean.getList().remove(currentPosition);
            adapter.notifyDataSetChanged();
            mUpdataTabsCount.hysUpdataTabsCountListener(String.valueOf(adapter.getAllGoodsCount()));
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            mUpdataTabsCount.hysUpdataTabsCountListener("0");
        }
    }

    private UpdataTabsCount mUpdataTabsCount;

    public void setmUpdataTabsCount(UpdataTabsCount mUpdataTabsCount) {
        this.mUpdataTabsCount = mUpdataTabsCount;
    }

    /**
     * Receives the total goods count as a string, with "0" for an empty cart.
     */
    public interface UpdataTabsCount {
        public void hysUpdataTabsCountListener(String cartNumber);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_button:
                //立即下单
                StatisticsEventDao.insert(StatisticsEventEnum.GYSPXQ_TIJIAOTINGDAN_TIME,getActivity());
                // Ordering needs at least one selected id; the presenter stores the selection
                // before the order screen opens with the current total.
                if (adapter.getSelectionIds() != null && adapter.getSelectionIds().size() > 0) {
                    shoppingCartPresenter.saveSelectList(resultBean, adapter.getSelectionIds());
                    Bundle bundle = new Bundle();
                    bundle.putString("totalPrice", totalPrice);
                    startActivity(ActionType.GOODS_ORDER_WRITER.getValue(),bundle);
                } else {
                    toast("您还没有选择商品哦！");
                }
                break;
            case R.id.cbox_select_all:
                //选择全部
                if (selectAllCbox.isChecked()) {
                    // Ids are built as "" + mealId, the same string form used for selection ids
                    // throughout this class.
                    List<String> selects = new ArrayList<>();
                    for (int i = 0; i < resultBean.getList().size(); i++) {
                        selects.add("" + resultBean.getList().get(i).getMealId());
                    }
                    adapter.setSelectionIds(selects);
                    adapter.notifyDataSetChanged();
                    getTotalPrice(resultBean.getList());
                } else {
                    adapter.setSelectionIds(new ArrayList<String>());
                    adapter.notifyDataSetChanged();
                    getTotalPrice(null);
                }
                break;
            // Edit mode toggles: entering it disables ordering and swiping and gives the adapter a
            // working copy of the list, and leaving it writes that copy back and sends it to the
            // server.
            case R.id.tv_cart_edit:
                //编辑购物车按钮
                if (!adapter.isEdit()) {
                    //进入编辑状态，按钮置灰不可用
                    orderButton.setBackgroundColor(getResources().getColor(R.color.app_grey_light));
                    orderButton.setClickable(false);
                    initListView(false);
                    editCartTexView.setText(getString(R.string.completButton));
                    editCartTexView.setTextColor(Color.parseColor("#22bba7"));
                    adapter.setTempList(resultBean.getList()); //创建临时对象，用于保存当前view的状态
                    adapter.setIsEdit(true);
                } else {
                    //完成编辑，按钮恢复可用
                    orderButton.setBackgroundColor(getResources().getColor(R.color.app_green));
                    orderButton.setClickable(true);
                    // resultBean takes the edited list before updateCart, so the server receives
                    // the edited contents.
                    resultBean.setList(adapter.getTempList());
                    shoppingCartPresenter.updateCart(resultBean, true);
                    getTotalPrice(adapter.getSelectList());
                    initListView(true);
                    editCartTexView.setText(getString(R.string.search_edit));
                    editCartTexView.setTextColor(Color.parseColor("#848484"));
                    adapter.setIsEdit(false);
                    // The adapter is switched back from its working copy to resultBean's list
                    // after edit mode ends.
                    adapter.setList(resultBean.getList());
                }
                // Runs after either branch so the tab count reflects any quantities changed while
                // editing.
                mUpdataTabsCount.hysUpdataTabsCountListener(String.valueOf(adapter.getAllGoodsCount()));
                break;
            case R.id.bt_go_mall:
                //医生端跳健康商城
                if (JztApplication.getInstance().getFromDoctorType() == 1) {
                    Intent intent = new Intent(getActivity(), HealthMallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDoctor", 1);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    //会员端跳能找到适合自己的药品
                    Intent intent = new Intent(getActivity(), MainFragmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index", 3);
                    startActivity(intent);
                    getActivity().finish();
                }

                break;
        }
    }

    /**
     * refresh shopping cart
     */
    private void refresh() {
        // reset shopping cart
        GlobalUtil.sharedPreferencesSaveOrUpdate(getActivity(), "selectCartJson", "");
        // Resets the stored selection JSON and reloads the list, following the same steps as
        // initWithView.
        GlobalUtil.sharedPreferencesSaveOrUpdate(getActivity(), "unSelectCartJson", "");
        // reload shopping cart list
        shoppingCartPresenter.getCartList();
        this.initListView(true);
    }


    /**
     * toast
     *
     * @param msg
     */
    public void toast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

}
