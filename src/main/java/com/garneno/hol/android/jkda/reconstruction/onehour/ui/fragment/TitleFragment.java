/*
 * Drives a reusable top title bar. It shows titles and optional right-side views, and when a
 * caller registers an IFetchLocation it sets up an AMap location client for a single high-accuracy
 * fix. setIFetchLocation picks a mode by type, which switches ViewAnimator children and chooses
 * one of two listeners. Each listener stores a successful result in the static sAMapLocation,
 * passes success or failure to the callback and stops the client. Locating starts at once, or in
 * onResume if setLocateOnResume(true) came before setIFetchLocation, and onDestroy releases the
 * client.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * Every setter writes straight to a bound view field, so it works only between binding and unbind;
 * unbind sets those fields to null.
 */
public class TitleFragment extends JZTBaseFragment {

    @BindView(R.id.top_back)
    ImageView top_back;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.top_second_title)
    TextView top_second_title;
    @BindView(R.id.title_second_layout)
    View title_second_layout;

    @BindView(R.id.title_view_animator_left)
    ViewAnimator title_view_animator_left;
    @BindView(R.id.title_view_animator_middle)
    ViewAnimator title_view_animator_middle;
    @BindView(R.id.title_view_animator_right)
    ViewAnimator title_view_animator_right;

    @BindView(R.id.save_new_address)
    TextView save_new_address;
    @BindView(R.id.pe_location_city)
    TextView pe_location_city;
    @BindView(R.id.location_city)
    View location_city;

    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mAMapLocationClient;
    /**
     * Static, so it is shared by all instances and outlives this fragment; whichever listener
     * succeeds next overwrites it. It stays null until a result with error code 0 arrives.
     */
    public static AMapLocation sAMapLocation;
    private IFetchLocation iFetchLocation;
    private int type;
    /**
     * When true, configLocations only prepares the client and onResume starts it. Set it before
     * setIFetchLocation, because otherwise the first configuration has already started locating.
     */
    private boolean isLocateOnResume;

    @Override
    protected int getContentViewResId() {
        return R.layout.title_fragment_layout;
    }

    public void setTitle(String title) {
        this.top_title.setText(title);
    }

    public void setTitle(@StringRes int title) {
        this.top_title.setText(title);
    }

    public void setSecondTitle(String secondTitle) {
        this.top_second_title.setText(secondTitle);
    }

    public void setSecondTitle(@StringRes int secondTitle) {
        this.top_second_title.setText(secondTitle);
    }

    public void setPeLocationCity(String city) {
        this.pe_location_city.setText(city);
    }

    public void setSecondTitleOnClick(View.OnClickListener onClickListener) {
        this.title_second_layout.setOnClickListener(onClickListener);
    }

    public void setLocationCityOnClick(View.OnClickListener onClickListener) {
        this.location_city.setOnClickListener(onClickListener);
    }

    /**
     * Starts the left and middle animators on child 0; type 1 in configLocations later moves the
     * middle one to child 1.
     */
    @Override
    protected void initWithView(View view) {
        this.title_view_animator_left.setDisplayedChild(0);
        this.title_view_animator_middle.setDisplayedChild(0);
    }

    /**
     * A null callback skips configuration, so no client is built and no view changes. Each later
     * call with a non-null callback builds a new client.
     */
    public void setIFetchLocation(IFetchLocation iFetchLocation, int type) {
        this.type = type;
        this.iFetchLocation = iFetchLocation;
        if (this.iFetchLocation != null) {
            configLocations(type);
        }
    }

    /**
     * Used for type 1. On success it writes the address into the second title, or 设置地址 when the
     * address is empty, unless setChangeTitle(false) was called. On failure it logs the code and
     * always resets the second title to 设置地址.
     */
    AMapLocationListener titleLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    sAMapLocation = aMapLocation;
                    if (iFetchLocation != null) {
                        iFetchLocation.success(aMapLocation);
                    }
                    String address = aMapLocation.getAddress();
                    if (isChangeTitle) {
                        top_second_title.setText(StringUtils.isEmpty(address) ? "设置地址" : address);
                    }
                    mAMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                } else {

                    LoggerUtils.e("AmapError",
                            "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    if (iFetchLocation != null) {
                        iFetchLocation.fail(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                    }
                    top_second_title.setText("设置地址");
                }
            }
        }
    };

    /**
     * Used for type 2. It never touches the title text, and it stops the client after every
     * result, whether the result succeeded or failed.
     */
    AMapLocationListener cityLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    sAMapLocation = aMapLocation;
                    if (iFetchLocation != null) {
                        iFetchLocation.success(aMapLocation);
                    }
                } else {
                    LoggerUtils.e("AmapError",
                            "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    if (iFetchLocation != null) {
                        iFetchLocation.fail(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                    }
                }
                mAMapLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            }
        }
    };

    @OnClick(R.id.top_back)
    public void clickBack() {
        getActivity().onBackPressed();
    }

    public void setDefaultBackOnclick(View.OnClickListener onClickListener) {
        top_back.setOnClickListener(onClickListener);
    }

    /**
     * Returns at once when isUseable() is false. Type 1 switches the middle animator to child 1
     * and shows 正在定位 at 15sp. Type 2 shows child 1 of the right animator, labelled 定位. Any other
     * type leaves locationListener null, so no client is built.
     */
    private void configLocations(int type) {
        if (!isUseable()) {
            return;
        }
        AMapLocationListener locationListener = null;
        switch (type) {
            case 1:
                this.title_view_animator_middle.setDisplayedChild(1);
                this.top_second_title.setTextSize(15.0f);
                this.top_second_title.setText("正在定位");
                locationListener = titleLocationListener;
                break;
            case 2:
                this.title_view_animator_right.setVisibility(View.VISIBLE);
                this.title_view_animator_right.setDisplayedChild(1);
                this.pe_location_city.setText("定位");
                locationListener = cityLocationListener;
                break;
        }
        if (locationListener != null) {
            mLocationOption = new AMapLocationClientOption();
            mAMapLocationClient = new AMapLocationClient(getActivity());
            mAMapLocationClient.setLocationListener(locationListener);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);
            mLocationOption.setOnceLocation(true);
            // Requests one fix with the location cache disabled, so each start asks for a new
            // position and not a cached one.
            mLocationOption.setLocationCacheEnable(false);
            mAMapLocationClient.setLocationOption(mLocationOption);
            if (!isLocateOnResume) {
                startLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers fragments that never reached the client setup in configLocations.
        // With locate-on-resume on, each resume requests a new fix.
        if (isLocateOnResume && mAMapLocationClient != null) {
            mAMapLocationClient.startLocation();
        }
    }

    /**
     * Needs configLocations to have built the client first; it makes no null check of its own.
     */
    public void startLocation() {
        mAMapLocationClient.startLocation();
    }

    /**
     * Defaults to true, so type 1 writes the address into the second title unless this is turned
     * off. Only the success path reads it.
     */
    private boolean isChangeTitle = true;

    public void setChangeTitle(boolean changeTitle) {
        isChangeTitle = changeTitle;
    }

    public void setLocateOnResume(boolean locateOnResume) {
        isLocateOnResume = locateOnResume;
    }

    /**
     * Receives results for both modes. For each non-null listener result, either success or fail
     * is called, but never both.
     */
    public interface IFetchLocation {
        void success(AMapLocation aMapLocation);

        void fail(int errorCode, String errorMsg);
    }

    /**
     * Switches the right animator to child 0 and returns the save view for the caller to
     * configure. This replaces what child 1 showed in type 2 mode.
     */
    public TextView fetchNewAddressView() {
        this.title_view_animator_right.setVisibility(View.VISIBLE);
        this.title_view_animator_right.setDisplayedChild(0);
        return this.save_new_address;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment that never configured location has no client here. Destroying the client is
        // what releases it, because the listeners only stop it.
        if (mAMapLocationClient != null) {
            mAMapLocationClient.stopLocation();
            mAMapLocationClient.onDestroy();
        }
    }

}
