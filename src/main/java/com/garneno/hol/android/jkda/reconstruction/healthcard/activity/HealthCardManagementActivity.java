/*
 * Lists health cards next to the ones the user has already bound, with a customer-service phone
 * footer and a title button that opens a web page titled "会员说明". Each onResume runs two requests
 * in order. getStatus fetches the bound cards for the stored account into bindedCards, and only
 * when that succeeds does getCard fetch the card list. setAdapter then builds a CardListAdapter
 * from both lists. A failure at either step shows a toast and leaves the previous adapter in
 * place.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;
import com.garneno.hol.android.jkda.reconstruction.healthcard.adapter.CardListAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HealthCardManagementActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener {

    private TopBar topBar;
    private View kefuFooter;
    private TextView kefu;
    private ListView mCardListView;

    /**
     * Bound cards from the latest successful getStatus, handed to CardListAdapter together with
     * the card list from getCard.
     */
    private List<HealthCardBean> bindedCards;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.cards;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("健康卡", R.drawable.back, this);
        topBar.setRightButtonWithTextColor("会员说明", R.color.app_grey, this);

        // The footer is inflated without a parent and added only here, not on each resume, so
        // refreshing the adapter keeps a single footer.
        kefuFooter = getLayoutInflater().inflate(R.layout.cards_footer_layout, null);
        kefu = (TextView) kefuFooter.findViewById(R.id.kf_phone);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        mCardListView = (ListView) findViewById(R.id.card_list);

        // Added before any setAdapter call, which older ListView versions require for footer
        // views.
        mCardListView.addFooterView(kefuFooter);
    }

    @Override
    protected void onResume() {
        // Refetching on each resume shows cards bound on other screens when the user returns here.
        super.onResume();
        //获取是否绑定健康卡状态
        getStatus();
    }

    private void getStatus() {
        String user = GlobalUtil.sharedPreferencesRead(this, "healthAccount");
        ApiService.healthCard.getBindCardByUserId(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //线程的切换
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //保证 activity 销毁的时候停止接受数据
                .subscribe(new Consumer<GetHealthCardBean>() {
                    @Override
                    public void accept(@NonNull GetHealthCardBean healthCardBean) throws Exception {
                        if (healthCardBean.isSuccess()) {
                            bindedCards = healthCardBean.getData();
                            // The card-list request starts only after the bound cards are stored,
                            // so both lists passed to the adapter come from the same refresh.
                            getCard();
                        } else {
                            ToastUtil.show(HealthCardManagementActivity.this, healthCardBean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(HealthCardManagementActivity.this, "网络异常， 请重新请求");
                    }
                });
    }

    private void getCard() {
        // Runs only from getStatus's success path.
        ApiService.healthCard.getCards(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //线程的切换
                .compose(bindUntilEvent(ActivityEvent.DESTROY)) //保证 activity 销毁的时候停止接受数据
                .subscribe(new Consumer<GetCardBean>() {
                    @Override
                    public void accept(@NonNull GetCardBean healthCardBean) throws Exception {
                        if (healthCardBean.isSuccess()) {
                            setAdapter(healthCardBean);
                        } else {
                            ToastUtil.show(HealthCardManagementActivity.this, healthCardBean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.show(HealthCardManagementActivity.this, "网络异常， 请重新请求");
                    }
                });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        Intent serviceIntent = new Intent(HealthCardManagementActivity.this,
                HealthCardWebViewActivity.class);
        serviceIntent.putExtra("web_title", "会员说明");
        // The page URL is built from the anchor host in ApiConfig plus a fixed path.
        serviceIntent.putExtra("web_url", ApiConfig.getInstance()
                .getHOST_ANCHOR() + "/static/html/share/views/memberState.html");
        startActivity(serviceIntent);
    }

    private void setAdapter(GetCardBean getCardBean) {
        // A new adapter is built on each refresh, replacing the previous one along with its card
        // rows.
        CardListAdapter adapter = new CardListAdapter(getCardBean.getData(), this, bindedCards);
        mCardListView.setAdapter(adapter);
    }

}
