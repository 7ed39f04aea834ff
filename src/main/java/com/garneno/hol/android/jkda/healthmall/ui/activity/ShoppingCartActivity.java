/*
 * Shows the cart as a swipeable list with checkboxes, a select-all box, a running total and an
 * order button. The presenter loads the cart into bindDatas, which keeps it in resultBean and
 * builds a CartListAdapter. Selections live in the adapter as meal-id strings, and the presenter
 * recomputes each total from a list of rows. A swipe delete goes through a confirm dialog, then a
 * trimmed copy is sent to the presenter, and deletBack trims the shown list to match.
 * currentPosition tracks the row in play, and the cart reloads on resume, on a refresh event and
 * on a new intent with flag 10.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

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
import com.garneno.hol.android.jkda.activity.eventbus.event.HYSShoppingCartRefreshEvent;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.activity.params.GoodsDetailsParam;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.bean.CartListBean;
import com.garneno.hol.android.jkda.healthmall.presenter.ShoppingCartPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.ShoppingCartPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.ui.adapter.CartListAdapter;
import com.garneno.hol.android.jkda.healthmall.view.ShoppingCartView;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuListView;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, ShoppingCartView, AppDialogButtonListener, View.OnClickListener {

    private TopBar topBar;
    private ShoppingCartPresenter shoppingCartPresenter;
    private CartListBean resultBean;
    private SwipeMenuListView swipListView;
    private LinearLayout mainLayout, noDataLayout;
    private CartListAdapter adapter;
    private Button goToMallButton;
    private TextView editCartTexView, totalPriceTextView, orderButton;
    private CheckBox selectAllCbox;
    private String totalPrice;
    private AppDialog dialog;
    /**
     * This is the row last swiped or tapped. Deletion and the return from goods details both act
     * on this index, so it has to point to the same row when their callbacks arrive.
     */
    private int currentPosition;
    /**
     * A copy of the cart without the row being deleted, sent to the presenter. deletBack reads it
     * to learn whether any rows remain.
     */
    private CartListBean tempResultBean;
    /**
     * Serves as the request code, as the expected result code, and as a value inside
     * GoodsDetailsParam for the details screen.
     */
    public static int CART_RESULT = 11;

    /**
     * Only the value 10 has an effect: in onNewIntent it triggers a reload.
     */
    private int flag;
    private String operatorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so refresh events are still received while
        // another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.shopping_cart_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        flag = getIntent().getIntExtra("flag", 0);
        operatorId = getIntent().getStringExtra("operatorId");

        // Both stored selection strings are reset to empty before the first load, the same reset
        // that refresh performs on each reload.
        GlobalUtil.sharedPreferencesSaveOrUpdate(ShoppingCartActivity.this, "selectCartJson", "");
        GlobalUtil.sharedPreferencesSaveOrUpdate(ShoppingCartActivity.this, "unSelectCartJson", "");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.shopping_cart_title), R.drawable.back, this);
        mainLayout = (LinearLayout) findView(R.id.ll_main_layout);
        noDataLayout = (LinearLayout) findView(R.id.ll_no_data_image_view);
        goToMallButton = (Button) findView(R.id.bt_go_mall);
        goToMallButton.setOnClickListener(this);
        editCartTexView = (TextView) findView(R.id.tv_cart_edit);
        editCartTexView.setOnClickListener(this);
        totalPriceTextView = (TextView) findView(R.id.tv_total_prices);
        orderButton = (TextView) findView(R.id.bt_order_button);
        orderButton.setOnClickListener(this);
        selectAllCbox = (CheckBox) findView(R.id.cbox_select_all);
        selectAllCbox.setOnClickListener(this);
        swipListView = (SwipeMenuListView) findView(R.id.swip_cart_list);
        shoppingCartPresenter = new ShoppingCartPresenterImpl(this, this);
        shoppingCartPresenter.getCartList();
        initListView(true);

    }

    @Override
    public void onLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void bindDatas(CartListBean resultBean) {
        // Each load replaces the previous adapter with a new one, so selections held by the old
        // adapter are dropped. The adapter also receives this activity as its view.
        this.resultBean = resultBean;
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            adapter = new CartListAdapter(this, resultBean.getList(), this);
            swipListView.setAdapter(adapter);
            // performClick toggles the box and runs onClick. From unchecked it selects every row
            // and totals them; the box is unchecked first, since the list is bound again on resume.
            selectAllCbox.setChecked(false);
            selectAllCbox.performClick();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int tag, String message) {
        // The tag is ignored, and every error is shown only as a toast.
        toast(message);
    }

    @Override
    public void addBack(String msg) {

    }

    @Override
    public void deletBack(String msg) {
        toast(msg);
        // resultBean changes here only when the trimmed copy still has rows; deleting the last row
        // just switches to the no-data layout. Meal ids are compared as strings, for example meal
        // 42 as "42".
        if (tempResultBean != null && tempResultBean.getList() != null && tempResultBean.getList().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // The meal id at currentPosition is read before the row is removed below; removing the
            // row first would read the next row's id. If the deleted row was selected, the total
            // is recomputed without it.
            if (adapter.getSelectionIds().contains("" + resultBean.getList().get(currentPosition).getMealId())) {
                adapter.getSelectionIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
                getTotalPrice(adapter.getSelectList());
            }
            resultBean.getCartBeanIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
            resultBean.getList().remove(currentPosition);
            adapter.notifyDataSetChanged();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListView(final boolean canSwip) {
        // In swipe mode a left swipe reveals the presenter's menu and a plain tap opens goods
        // details for a result.
        if (canSwip) {
            swipListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            swipListView.setMenuCreator(shoppingCartPresenter.setListViewMenu());
            swipListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    currentPosition = position;
                    switch (index) {
                        // Only menu item 0 is handled, and it asks for confirmation before
                        // deleting anything.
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
                    // The details screen opens with this row's meal id. onActivityResult later
                    // adds to this row's count.
                    GoodsDetailsActivity.startForResult(ShoppingCartActivity.this, new GoodsDetailsParam(CART_RESULT, detailId), CART_RESULT);
                }
            });
        } else {
            // In edit mode swiping and tapping are switched off, so rows cannot be deleted or
            // opened while edits are pending.
            swipListView.setOnMenuItemClickListener(null);
            swipListView.setSwipeDirection(0);
            swipListView.setOnItemClickListener(null);
        }
    }

    @Override
    public void getTotalPrice(List<CartListBean.CartBean> list) {
        // The presenter formats the total as text. The text is shown after a yuan sign and kept
        // for the order bundle.
        totalPrice = shoppingCartPresenter.getTotalPrice(list);
        totalPriceTextView.setText("￥" + totalPrice);
    }

    @Override
    public void deleCart(int position) {
        currentPosition = position;
        // Event code 1 is passed to the dialog, and clickButton1 acts only on that code. The
        // dialog cannot be dismissed by back or by a tap outside it.
        dialog = new AppDialog(this, ShoppingCartActivity.this, "", "确定要删除该药品吗?", "确定", "取消", 1);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void changeAllCartButton() {
        // Example with three rows: three selected ids check the box, while two or zero leave it
        // unchecked.
        if (adapter.getSelectionIds() == null || adapter.getSelectionIds().size() == 0) {
            selectAllCbox.setChecked(false);
        } else if (adapter.getSelectionIds() != null && adapter.getSelectionIds().size() == resultBean.getList().size()) {
            selectAllCbox.setChecked(true);
        } else {
            selectAllCbox.setChecked(false);
        }

    }

    @Override
    public void clickButton1(int event) {
        // resultBean is left untouched until deletBack runs, because the deletion is made on
        // copies. The row is removed from the copied id list by the meal id at currentPosition,
        // and from the copied row list by index.
        if (event == 1) {
            tempResultBean = new CartListBean();
            tempResultBean.setList(new ArrayList<CartListBean.CartBean>(resultBean.getList()));
            tempResultBean.setCartBeanIds(new ArrayList<String>(resultBean.getCartBeanIds()));
            tempResultBean.getCartBeanIds().remove("" + resultBean.getList().get(currentPosition).getMealId());
            tempResultBean.getList().remove(currentPosition);
            shoppingCartPresenter.updateCart(tempResultBean, false);
        }
    }

    @Override
    public void clickButton2(int event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_order_button:
                // The statistics event is recorded on every press, before the selection is
                // checked.
                StatisticsEventDao.insert(StatisticsEventEnum.GYSPXQ_TIJIAOTINGDAN_TIME, ShoppingCartActivity.this);
                if (adapter.getSelectionIds() != null && adapter.getSelectionIds().size() > 0) {
                    // The selected rows are saved through the presenter, and the total string goes
                    // to the order-writing screen in the bundle under totalPrice.
                    shoppingCartPresenter.saveSelectList(resultBean, adapter.getSelectionIds());
                    Bundle bundle = new Bundle();
                    bundle.putString("totalPrice", totalPrice);
                    startActivity(ActionType.GOODS_ORDER_WRITER.getValue(), bundle);
                } else {
                    toast("您还没有选择商品哦！");
                }
                break;
            case R.id.cbox_select_all:
                // performClick has already toggled the box, so isChecked reports the new state.
                // Checked selects every row by meal id and totals the whole list; unchecked clears
                // the selection and passes null for the total.
                if (selectAllCbox.isChecked()) {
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
            case R.id.tv_cart_edit:
                // Entering edit mode greys out and disables the order button, stops swiping, and
                // gives the adapter the current list to edit.
                if (!adapter.isEdit()) {
                    orderButton.setBackgroundResource(R.drawable.button_dark_grey_round);
                    orderButton.setClickable(false);
                    initListView(false);
                    editCartTexView.setText(getString(R.string.completButton));
                    editCartTexView.setTextColor(Color.parseColor("#22bba7"));
                    adapter.setTempList(resultBean.getList());
                    adapter.setIsEdit(true);
                    adapter.notifyDataSetChanged();

                } else {
                    orderButton.setBackgroundResource(R.drawable.health_round_green);
                    orderButton.setClickable(true);
                    // Leaving edit mode takes the adapter's edited list as the cart and sends it
                    // to the presenter. It then recomputes the total from what is still selected
                    // and restores swipe mode.
                    resultBean.setList(adapter.getTempList());
                    shoppingCartPresenter.updateCart(resultBean, true);
                    getTotalPrice(adapter.getSelectList());
                    initListView(true);
                    editCartTexView.setText(getString(R.string.search_edit));
                    editCartTexView.setTextColor(Color.parseColor("#848484"));
                    adapter.setIsEdit(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_go_mall:
                // Doctor type 1 returns to HealthMallActivity with fromDoctor set to 1; any other
                // type opens the main screen at the wiki tab. CLEAR_TOP plus finish removes the
                // cart from the back stack.
                if (JztApplication.getInstance().getFromDoctorType() == 1) {
                    Intent intent = new Intent(ShoppingCartActivity.this, HealthMallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDoctor", 1);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ShoppingCartActivity.this, MainFragmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index", ConstantValues.WIKI_FRAGMENT_INDEX);
                    startActivity(intent);
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes have to equal CART_RESULT. The amount added on the details screen comes from
        // a static field: a count of 2 plus an addCartNum of 3 makes the row 5, and zero or less
        // leaves the row untouched.
        if (requestCode == CART_RESULT && resultCode == CART_RESULT) {
            int num = resultBean.getList().get(currentPosition).getCount();
            if (GoodsDetailsActivity.addCartNum > 0) {
                resultBean.getList().get(currentPosition).setCount(GoodsDetailsActivity.addCartNum + num);
                adapter.notifyDataSetChanged();
                getTotalPrice(adapter.getSelectList());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls read the new extras instead of the ones the
        // activity was launched with.
        setIntent(intent);
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 10) {
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on resume so changes made elsewhere show up, except mid-edit so the edits are
        // kept. This also clears the stored selections and returns the list to swipe mode.
        if (adapter == null || !adapter.isEdit()) {
            refresh();
        }
    }

    @Subscribe
    public void onHYSShoppingCartRefreshEvent(HYSShoppingCartRefreshEvent event) {
        refresh();
    }

    private void refresh() {
        // Resets both stored selection strings, reloads the cart and returns the list to swipe
        // mode.
        GlobalUtil.sharedPreferencesSaveOrUpdate(ShoppingCartActivity.this, "selectCartJson", "");
        GlobalUtil.sharedPreferencesSaveOrUpdate(ShoppingCartActivity.this, "unSelectCartJson", "");
        shoppingCartPresenter.getCartList();
        initListView(true);
    }
}
