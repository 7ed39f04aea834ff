package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.HealthTestInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.CommonH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthFlexibilityMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthShakeHandMainTestActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter with one banner image per health test row. A tap routes by the banner's detail JSON and
 * its description.
 */
public class HealthTestAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBannerResultBean.HomeBannerBean> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Gson mGson = new Gson();

    public HealthTestAdapter(Context context,List<HomeBannerResultBean.HomeBannerBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list reference and redraws. Passing null shows an empty list, because getCount
     * then returns 0.
     */
    public void setData(List<HomeBannerResultBean.HomeBannerBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {

        return data == null ? 0:data.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param i Position of the item whose data we want within the adapter's
     *          data set.
     */
    @Override
    public HomeBannerResultBean.HomeBannerBean getItem(int i) {
        // Position must be below getCount(). A null list throws here.
        return data.get(i);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param i The position of the item within the adapter's data set whose row id we want.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param i           The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param view        The old view to reuse, if possible.
     * @param viewGroup The parent that this view will eventually be attached to
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHoder mViewHoder;

        // A view is inflated only when none is offered for reuse. The image view is cached in the
        // tag so scrolling skips findViewById.
        if (view == null) {
            mViewHoder = new ViewHoder();
            view = LayoutInflater.from(context).inflate(R.layout.health_test_activity_item, null);
            mViewHoder.iv_health_test = (SimpleDraweeView) view.findViewById(
                    R.id.iv_health_test);
            mViewHoder.tv_health_test = (TextView) view.findViewById(R.id.tv_health_test);
            view.setTag(mViewHoder);
        }else{
            mViewHoder = (ViewHoder) view.getTag();
        }

        final HomeBannerResultBean.HomeBannerBean mHomeBannerBean =getItem(i);

        String mdes = mHomeBannerBean.getDetailJson();
        // The detail JSON is parsed again on every bind, including for recycled views.
        final HomeBannerResultBean.HomeBannerDetail mHomeBannerDetail = mGson.fromJson(mdes, HomeBannerResultBean.HomeBannerDetail.class);

        imageLoader.displayImage(mHomeBannerDetail.getImageUrl(),
                mViewHoder.iv_health_test, FileUtil.getModelOptions(R.drawable.ic_error1, 0));
        // The listener is reset on every bind so a recycled view jumps for its current row, not
        // the row it was first built for.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(mHomeBannerBean,mHomeBannerDetail);
            }
        };
        mViewHoder.iv_health_test.setOnClickListener(open);
        // the test's name beside its picture, tapped like the picture
        mViewHoder.tv_health_test.setText(mHomeBannerBean.getDescription());
        mViewHoder.tv_health_test.setOnClickListener(open);


        return view;
    }

    /**
     * Event type "1" opens the destination URL in the common web page activity. Type "2" picks a
     * native test by keyword. Any other type does nothing.
     */
    private void jump(HomeBannerResultBean.HomeBannerBean bean,HomeBannerResultBean.HomeBannerDetail mHomeBannerDetail) {
        Intent mIntent = new Intent();
        String eventType = mHomeBannerDetail.getEventType();
        if("1".equals(eventType)){
            mIntent.setClass(context, CommonH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", mHomeBannerDetail.getDestinationURL());
            bundle.putBoolean("isShare", false);
            bundle.putString("nextTitle", "健康测试");
            bundle.putInt("type", 12);
            mIntent.putExtras(bundle);
            context.startActivity(mIntent);
        }else if("2".equals(eventType)){
            // Here the keyword source is the list bean's description, not the parsed detail.
            String des = bean.getDescription();
            // Keywords are tried in this order, so a description holding more than one opens the
            // first match.
            if(des.contains("柔韧性")){
                mIntent.setClass(context, HealthFlexibilityMainActivity.class);
                context.startActivity(mIntent);
            }else if(des.contains("挥拳")){
                mIntent.setClass(context, HealthShakeHandMainTestActivity.class);
                context.startActivity(mIntent);
            }else if(des.contains("视力")){
                mIntent.setClass(context, HealthEyesightMainActivity.class);
                context.startActivity(mIntent);
            }else if(des.contains("生活习惯")){
                // An empty or missing stored login value counts as logged out.
                String lv = GlobalUtil.sharedPreferencesRead(context, "login_val");
                // Network is checked before login, so an offline user gets the toast even when
                // logged out.
                if(SystemUtil.checkNet(context)){
                    if(lv != null && !"".equals(lv)){
                        HealthTestInteractorImpl healthTestInteractor = new HealthTestInteractorImpl(context);
                        healthTestInteractor.getChoseHealthAssess();
                    }else{
                        mIntent.setClass(context, LoginTabsActivity.class);
                        mIntent.putExtra("isMyActivity",true);
                        context.startActivity(mIntent);
                    }
                }else{
                    ToastUtil.show(context, "网络异常，请检查网络!");
                }
            }
        }
    }

    class ViewHoder{
        SimpleDraweeView iv_health_test;
        TextView tv_health_test;
    }
}
