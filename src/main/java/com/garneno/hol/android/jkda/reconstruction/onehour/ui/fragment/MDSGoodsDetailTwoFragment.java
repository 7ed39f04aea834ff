/*
 * Fragment that shows a list of goods in a custom list view. The view is inflated in onCreateView
 * and bound to lv_goods in onViewCreated, and the binding is released in onDestroyView. setData
 * builds a new adapter from the goods and the length of the longest goods name, so it must be
 * called while the view exists.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfo;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter.MDSGoodsDetailsAdapter;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import java.util.List;

public class MDSGoodsDetailTwoFragment extends Fragment {

  @BindView(R.id.lv_goods) MedicalListView lv_goods;
  private Unbinder unbinder;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With a null root and attachToRoot false, the inflated layout is returned detached and any
    // layout parameters on its root element are not resolved against the container.
    View view = inflater.inflate(R.layout.mds_goods_detail_fragment_two, null, false);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // lv_goods is only set from here until onDestroyView, so setData depends on being called
    // inside that window.
    unbinder = ButterKnife.bind(this, view);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The null check keeps a second destroy, or a destroy with no bind, from calling unbind twice,
    // which would throw.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  public void setData(List<GoodInfo> info) {
    // Each call replaces the adapter, passing the context, the list and the longest name length.
    lv_goods.setAdapter(new MDSGoodsDetailsAdapter(getContext(), info, getFinalInfo(info)));
  }

  /**
   * Gives the longest name length across the list. For example, names "ab" and "abcd" yield 4, and
   * an empty list yields 0.
   */
  private int getFinalInfo(List<GoodInfo> info) {
    int length = 0;
    for (int i = 0; i < info.size(); i++) {
      if (length < info.get(i).getName().length()) {
        length = info.get(i).getName().length();
      }
    }
    return length;
  }
}
