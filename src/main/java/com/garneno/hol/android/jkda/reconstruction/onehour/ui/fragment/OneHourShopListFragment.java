/*
 * Shows nearby pharmacies for the hosting OneHourShopsActivity as a paged list that is not
 * refreshable. fetchData calls fetchShopList, which builds request fields from the activity's
 * location and the pager's current page, loads the shops on an IO thread and handles the reply on
 * the main thread. Pharmacies whose pharmFlag is 2 are dropped before handleResult, and a reply
 * that is not accepted switches to the no-data view. parseResponse stores the page count and, on
 * the first page, tells the activity whether any shop was found. Tapping a shop opens
 * OneHourShopsListActivity with the shop's coordinates and the pharmacy itself.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.onehour.ListNearPharmacy;
import com.garneno.hol.android.jkda.data.bean.onehour.Pharmacy;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleBlockListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneHourShopListFragment extends SingleBlockListFragment<ListNearPharmacy, Pharmacy
        , OneHourShopListFragment.OneHourShopListHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Page size handed to the ResourcePager in createPager, so each request asks for forty rows.
     */
    private int pageSize = 40;

    /**
     * Intent extra keys used in onListItemClick for the tapped shop's coordinates and the
     * pharmacy.
     */
    final static public String LATLNG = "LATLNG";
    final static public String PHARMACY = "PHARMACY";

    private OneHourShopsActivity oneHourShopsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so the fragment must be hosted by OneHourShopsActivity or this
        // throws ClassCastException. init, fetchShopList and parseResponse all rely on this
        // reference.
        oneHourShopsActivity = (OneHourShopsActivity) getActivity();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setNoDataText(R.string.location_shops_first_time, R.drawable.wsj_2);
    }

    @Override
    protected void init() {
        // The button on the no-data view asks the activity to fetch the location again.
        setNoDataClick("设置地址", R.drawable.health_round_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneHourShopsActivity.startFetchLocation();
            }
        });
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        fetchShopList();
    }

    /**
     * Called once a location is available: it shows child 2 of the view animator and then starts a
     * refresh.
     */
    public void handleLocation() {
        mViewAnimator.setDisplayedChild(2);
        startRefresh();
    }

    public void fetchShopList()  {
        Map<String, String> bodiesMap = OneHourMDSType.getBodies("", getActivity());
        // getLatLng must return a location here, since a null value would throw when its fields
        // are read.
        LatLng latLng = oneHourShopsActivity.getLatLng();
        bodiesMap.put("selLatitude", Double.toString(latLng.latitude));
        bodiesMap.put("selLongitude", Double.toString(latLng.longitude));
        // The page field reads the pager's current page, so each call requests whatever page the
        // pager holds at that moment. type is always sent as 1.
        bodiesMap.put("page", Integer.toString(pager.getPage()));
        bodiesMap.put("type", "1");

        LoggerUtils.i(TAG + " urlParams", "bodiesMap = " + bodiesMap);
        subscription = ApiService.oneHour.getShopListByMap(bodiesMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(oneHourId -> {
                            LoggerUtils.i(TAG + " Subscriber", "onNext");
                            // handleMDSResult decides whether the reply counts as success. If it
                            // does not, the fragment shows the no-data view with the no-data text,
                            // and handleResult is never called.
                            if (OneHourMDSType.handleMDSResult(oneHourId)) {
                                List<Pharmacy> pharmacyList = new ArrayList<>();
                                // Drops every pharmacy whose pharmFlag is 2 and writes the
                                // filtered list back into the reply. For example, flags 1, 2, 0
                                // leave two shops for handleResult.
                                for (int i = 0; i < oneHourId.getData().getPharmacy().size(); i++) {
                                    Pharmacy pharmacy = oneHourId.getData().getPharmacy().get(i);
                                    if (2 != pharmacy.getPharmFlag()) {
                                        pharmacyList.add(pharmacy);
                                    }
                                }
                                oneHourId.getData().setPharmacy(pharmacyList);
                                handleResult(oneHourId);
                            } else {
                                setNoData();
                                setNoDataText(R.string.location_shops_no_data, R.drawable.wsj_1);
                            }
                        },
                        e -> {
                            LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
                            // Network and stream errors are logged and passed to handleError.
                            handleError();
                        });
    }

    /**
     * Shows child 3 of the view animator. fetchShopList calls this when a reply is not accepted.
     */
    public void setNoData() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    protected boolean isRefreshable() {
        // Returning false tells the list template this list is not refreshable. Reloads here go
        // through handleLocation calling startRefresh.
        return false;
    }

    @Override
    protected ItemListFragment<Pharmacy, OneHourShopListHolder>.RecyclerViewAdapter createAdapter() {
        return new OneHourShopListAdapter();
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager(pageSize);
    }

    @Override
    public void onListItemClick(View view, int position, Pharmacy element) {
        // 门店列表
        Intent intent = new Intent(getActivity(), OneHourShopsListActivity.class);
        // AMap's LatLng takes the latitude first, so the y coordinate is used as the latitude and
        // the x coordinate as the longitude.
        LatLng latLng = new LatLng(element.getGdYcoord(), element.getGdXcoord());
        intent.putExtra(LATLNG, latLng);
        intent.putExtra(PHARMACY, element);
        startActivity(intent);
    }

    @Override
    protected List<Pharmacy> parseResponse(ListNearPharmacy result, ResourcePager pager, boolean refreshFromCache) {
        // The total page count from the reply's pagination is stored on the pager on every page.
        pager.setPageCount(result.getPagination().getTotalPage());
        List<Pharmacy> list = result.getData().getPharmacy();
        // Only the first page decides what the activity shows. A non-empty list, for example three
        // shops, passes true to setReselectLayout. A null or empty list passes false and swaps in
        // the no-data text.
        if (pager.isFirstPage()) {
            boolean changeLocation = list != null && list.size() > 0 ? true : false ;
            oneHourShopsActivity.setReselectLayout(changeLocation);
            if (!changeLocation) {
                setNoDataText(R.string.location_shops_no_data, R.drawable.wsj_1);
            }
        }
        // Returns the reply's list as it stands, null included.
        return result.getData().getPharmacy();
    }

    public class OneHourShopListAdapter extends ItemListFragment<Pharmacy, OneHourShopListHolder>.RecyclerViewAdapter {

        @Override
        protected void handleListItemContent(OneHourShopListHolder holder, Pharmacy element, int position) {
            // Copies the short name, the address and the service level of the pharmacy into the
            // bound views.
            holder.shop_name.setText(element.getPharmShortName());
            holder.shop_address.setText(element.getPharmAddress());
            holder.ratingbar.setRating(element.getServicesLevel());
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.one_hour_shop_item_layout;
        }

        @Override
        protected OneHourShopListHolder createHolder(View view) {
            return new OneHourShopListHolder(view);
        }
    }

    public class OneHourShopListHolder extends Holder {

        @Nullable
        @BindView(R.id.shop_img)
        SimpleDraweeView shop_img;

        @Nullable
        @BindView(R.id.shop_name)
        TextView shop_name;

        @Nullable
        @BindView(R.id.ratingbar)
        AppCompatRatingBar ratingbar;

        @Nullable
        @BindView(R.id.shop_address)
        TextView shop_address;

        public OneHourShopListHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }
    }
}
