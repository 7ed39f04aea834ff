/*
 * Shows the user's delivery addresses in a list, loads them from the one-hour service and lets the
 * user pick, edit or delete one. fetchData chains two requests: it gets a session id for the host
 * activity's user, then requests the address list, optionally filtered by pharmacy and shipping
 * id. A successful result goes to handleResult and shows the new-address entry again. Tapping a
 * deliverable row returns it to the caller as an activity result. The delete action uses the same
 * session-then-request chain and reloads the list on success. Both requests store their
 * subscription in the shared inherited subscription field.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.core.client.service.onehour.OneHourMDSType;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.onehour.OneHourRXService;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.UserAddressListF;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;
import com.garneno.hol.android.jkda.list.template.SingleFixedListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourAddressListActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

public class OneHourAddressListFragment
    extends
    SingleFixedListFragment<UserAddressListF, OneHourAddress, OneHourAddressListFragment.OneHourAddressListHolder> {

  /**
   * getClass is resolved at runtime, so a subclass logs under its own simple name.
   */
  private final String TAG = getClass().getSimpleName();

  /**
   * Host activity, cast in onCreate. The cast throws if the fragment is hosted elsewhere, and
   * every request and dialog here relies on this field.
   */
  private OneHourAddressListActivity mOneHourAddressListActivity;
  private OneHourRXService mOneHourRXService = ApiService.oneHour;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mOneHourAddressListActivity = (OneHourAddressListActivity) getActivity();
  }

  @Override
  protected List<OneHourAddress> parseResponse(UserAddressListF userAddressListF,
      ResourcePager pager, boolean isCache) {
    // The wrapper's data list becomes the page contents as is. The pager and cache flag play no
    // part.
    return userAddressListF.getData();
  }

  @Override protected int getNoDataViewTextId() {
    return R.string.one_hour_address_no_data;
  }

  @Override
  public void onListItemClick(View v, int position, OneHourAddress oneHourAddress) {
    String isShipping = oneHourAddress.getIsShipping();
    // Only the exact value "0" marks an address as not deliverable. Null, empty, "1" or any other
    // value counts as deliverable.
    boolean isNotShipping = !StringUtils.isEmpty(isShipping) && "0".equals(isShipping);
    // Tapping a non-deliverable row does nothing.
    if (!isNotShipping) {

      Intent intent = new Intent();
      // The chosen address goes back to the calling activity under the key "oneHourAddress", and
      // the host then closes.
      intent.putExtra("oneHourAddress", oneHourAddress);
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
  }

  /**
   * Hides the new-address entry until the reload succeeds, because fetchAddressList shows it again
   * only on a handled result.
   */
  public void refreshSelf() {
    mOneHourAddressListActivity.setNewAddressVisible(false);
    postDelayRefresh();
  }

  @Override protected void fetchData() {
    // The base fetch runs first, then the address request starts.
    super.fetchData();
    fetchAddressList();
  }

  @Override protected int getDividerLayout() {
    return R.drawable.address_divider;
  }

  private void fetchAddressList() {
    // This assignment replaces any subscription reference held before, including one set by
    // delAddress.
    subscription = mOneHourRXService.getSessionId(
        OneHourMDSType.getSessionIdParams(mOneHourAddressListActivity.getUserId_2(), getActivity()))
        .flatMap(new Function<LoginByUserId, ObservableSource<UserAddressListF>>() {
          @Override public Observable<UserAddressListF> apply(@NonNull LoginByUserId loginByUserId)
              throws Exception {
            // The session id from the first response authorizes the second request through its
            // headers.
            String sessionId = loginByUserId.getData().getSid();
            Map<String, String> bodies =
                OneHourMDSType.getBodies(mOneHourAddressListActivity.getUserId_2(), getActivity());

            String pharmacyId = mOneHourAddressListActivity.getPharmacyId();
            // Each optional filter is sent only when the activity supplies a non-empty value, so
            // an empty pharmacy or shipping id is omitted rather than sent blank.
            if (!StringUtils.isEmpty(pharmacyId)) {
              bodies.put("pharmacyId", pharmacyId);
            }
            String chooise_id_shipping = mOneHourAddressListActivity.getChooise_id_shipping();
            if (!StringUtils.isEmpty(chooise_id_shipping)){
              bodies.put("shippingId",chooise_id_shipping);
            }

            return mOneHourRXService.getUserAddressListF(OneHourMDSType.getHeaders(sessionId),
                bodies);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserAddressListF>() {
          @Override public void accept(@NonNull UserAddressListF userAddressListF) throws Exception {
            LoggerUtils.i(TAG + " Subscriber", "onNext");
            // When the result check fails, the list is not updated and the new-address entry stays
            // hidden.
            if (OneHourMDSType.handleMDSResult(userAddressListF)) {
              handleResult(userAddressListF);
              mOneHourAddressListActivity.setNewAddressVisible(true);
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable e) throws Exception {
            LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
            // Any failure in either chained request, including the session step, ends up here.
            OneHourAddressListFragment.this.handleError();
          }
        });
  }

  @Override protected RecyclerViewAdapter createAdapter() {
    return new OneHourAddressListAdapter();
  }

  public class OneHourAddressListAdapter
      extends RecyclerViewAdapter {
    @Override
    protected void handleListItemContent(OneHourAddressListHolder holder,
        final OneHourAddress element, int position) {
      holder.tv_name.setText(element.getName());
      // The label is reset to GONE on every bind because holders are recycled. Otherwise a row
      // reused from a non-deliverable address would keep showing it.
      holder.tv_tolerant.setVisibility(View.GONE);
      String isShipping = element.getIsShipping();
      boolean isNotShipping = !StringUtils.isEmpty(isShipping) && "0".equals(isShipping);
      if (isNotShipping) {
        holder.tv_tolerant.setVisibility(View.VISIBLE);
      }
      // The detailed part is appended after a space only when non-empty. For example, "Area" and
      // "Room 2" give "Area Room 2", and "Area" with an empty detail stays "Area".
      String ss = element.getAddr();
      String detailedAddress = element.getDetailedAddress();
      if (!StringUtils.isEmpty(detailedAddress)) {
        ss += " " + detailedAddress;
      }
      holder.tv_address.setText(ss);
      holder.tv_phone.setText(element.getMobile());

      // Listeners are set again on each bind so they capture this row's element, not the one the
      // recycled holder showed before.
      holder.ll_delete.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The delete request starts only from the dialog's button callback, so dismissing the
          // dialog leaves the address untouched.
          mOneHourAddressListActivity.showChosenDialog("确认删除此地址?",
              new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(@android.support.annotation.NonNull MaterialDialog dialog,
                    @android.support.annotation.NonNull DialogAction which) {
                  delAddress(element);
                }
              });
        }
      });
      holder.ll_edit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mOneHourAddressListActivity.startNewAddressActivity(element);
        }
      });
    }

    /**
     * Deletes one address on the server. The progress dialog shown first is hidden on both the
     * success and the error path.
     */
    private void delAddress(final OneHourAddress oneHourAddress) {

      mOneHourAddressListActivity.showProgressDialog();
      subscription = mOneHourRXService.getSessionId(
          OneHourMDSType.getSessionIdParams(mOneHourAddressListActivity.getUserId_2(),
              getActivity()))
          .flatMap(new Function<LoginByUserId, ObservableSource<MDSResult>>() {
            @Override public Observable<MDSResult> apply(@NonNull LoginByUserId loginByUserId)
                throws Exception {
              String sessionId = loginByUserId.getData().getSid();
              Map<String, String> bodies =
                  OneHourMDSType.getBodies(mOneHourAddressListActivity.getUserId_2(),
                      getActivity());

              // Concatenating with an empty string sends the address id as text whatever its type.
              bodies.put("addrId", oneHourAddress.getAddrId() + "");

              return mOneHourRXService.deleteAddr(OneHourMDSType.getHeaders(sessionId), bodies);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<MDSResult>() {
            @Override public void accept(@NonNull MDSResult mdsResult) throws Exception {
              LoggerUtils.i(TAG + " Subscriber", "onNext");
              mOneHourAddressListActivity.hiddenProgressDialog();
              if (OneHourMDSType.handleMDSResult(mdsResult)) {
                // A handled result reloads the list through refreshSelf.
                refreshSelf();
              }
            }
          }, new Consumer<Throwable>() {
            @Override public void accept(@NonNull Throwable e) throws Exception {
              LoggerUtils.i(TAG + " Subscriber", "onError Throwable = " + e);
              mOneHourAddressListActivity.hiddenProgressDialog();
              // Any non-timeout error shows the generic message and leaves the list as it is.
              String msg = "服务器请求错误";
              if (e instanceof SocketTimeoutException) {
                msg = "服务器请求超时";
                // A timeout also reloads the list, so the rows show the server state whether or
                // not the delete went through.
                refreshSelf();
              }
              ToastUtil.show(JztApplication.getInstance(), msg);
            }
          });
    }

    @Override protected int getListItemLayoutId() {
      return R.layout.one_hour_address_list_item;
    }

    @Override protected OneHourAddressListHolder createHolder(View itemView) {
      return new OneHourAddressListHolder(itemView);
    }
  }

  /**
   * Every field is nullable and bound through optional lookups, so a row layout missing a view
   * leaves that field null instead of failing.
   */
  public class OneHourAddressListHolder extends ItemListFragment.Holder {

    @Nullable @BindView(R.id.tv_name) TextView tv_name;
    @Nullable @BindView(R.id.tv_address) TextView tv_address;
    @Nullable @BindView(R.id.tv_phone) TextView tv_phone;
    @Nullable @BindView(R.id.iv_tolerant) ImageView iv_tolerant;
    @Nullable @BindView(R.id.ll_tolerant) View ll_tolerant;
    @Nullable @BindView(R.id.ll_delete) View ll_delete;
    @Nullable @BindView(R.id.ll_edit) View ll_edit;
    @Nullable @BindView(R.id.tv_tolerant) View tv_tolerant;

    public OneHourAddressListHolder(View itemView) {
      super(itemView);
      // Binding in the constructor makes the fields usable as soon as the adapter creates the
      // holder.
      ButterKnife.bind(this, itemView);
    }
  }
}
