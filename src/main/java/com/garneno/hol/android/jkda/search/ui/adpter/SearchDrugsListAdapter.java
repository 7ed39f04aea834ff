/*
 * Binds drug search results to rows that show name, company, a drug image and a collection icon,
 * and toggles each drug's collected state through CollectToggle. The backing list, the
 * SearchDrugsView and the map of collected drug IDs can each be replaced through setters. The map
 * is read on each bind to reset the item's isCollection flag and the icon. The bound item is
 * stored as the tag of the collection icon, and request callbacks compare that tag with the item
 * at the same position to decide whether the row on screen should get the new icon. Every click is
 * also passed to the view's favorites.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.search.view.SearchDrugsView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 搜索 药品列表 Adapter
 */
public class SearchDrugsListAdapter extends BaseAdapter {
    /**
     * Read by position in getCount and getItem, including from callbacks that run after the row
     * was bound.
     */
    private List<SearchDrugsListEntity.ListEntity> mDrugsList;
    /**
     * Keys are drug IDs treated as collected. Only key presence is read, and a null map means no
     * drug shows as collected.
     */
    private Map<Integer, Boolean> drugIdMap;
    private Context mContext;
    private SearchDrugsView drugsView;

    public SearchDrugsListAdapter(Context context,
                                  List<SearchDrugsListEntity.ListEntity> drugIds, SearchDrugsView drugsView) {
        mContext = context;
        mDrugsList = drugIds;
        this.drugsView = drugsView;
    }

    /**
     * The listeners read this field at click time, so rows that are already bound also report to
     * the new view.
     */
    public void setDrugsView(SearchDrugsView drugsView) {
        this.drugsView = drugsView;
    }

    /**
     * Replaces the list by reference without notifying the list view.
     */
    public void setmDrugsList(List<SearchDrugsListEntity.ListEntity> mDrugsList) {
        this.mDrugsList = mDrugsList;
    }

    /**
     * @param drugIdMap 管理所有收藏的入口
     */
    public void setDrugIdMap(Map<Integer, Boolean> drugIdMap) {
        this.drugIdMap = drugIdMap;
    }

    @Override
    public int getCount() {
        // A null list throws NullPointerException here.
        return mDrugsList.size();
    }

    @Override
    public SearchDrugsListEntity.ListEntity getItem(int position) {
        return mDrugsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. The holder is kept as the view's
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.search_drugs_listview_item, null);
            viewHolder.tv_drugsName = (TextView) view
                    .findViewById(R.id.tv_drugsName);
            viewHolder.tv_companyName = (TextView) view
                    .findViewById(R.id.tv_companyName);
            viewHolder.iv_drugs_Url = (ImageView) view
                    .findViewById(R.id.iv_drugs_Url);
            viewHolder.iv_search_collection = (ImageView) view.findViewById(R.id.iv_search_collection);
            viewHolder.ll_search_collection = (LinearLayout) view.findViewById(R.id.ll_search_collection);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tv_drugsName.setText(getItem(i).getMedicinalName());
        viewHolder.tv_companyName.setText(getItem(i).getCompanyName());
        // Options are rebuilt per bind. They show a loading placeholder, show the default drug
        // image for an empty URI or a failed load, cache in memory and on disk, and use no custom
        // displayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.common_drug_bg)
                .showImageOnFail(R.drawable.common_drug_bg).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        // A null or empty URL from ImageUtils.getImageUrl makes the loader show the default drug
        // image.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(getItem(i).getImageUrl(), ImageUtils.ImageOrigin.Jk_handled), viewHolder.iv_drugs_Url, options);

        final SearchDrugsListEntity.ListEntity item = getItem(i);
        // The icon's tag records the bound item. Callbacks compare it by reference with the item
        // now at position i to see whether the row still shows it.
        viewHolder.iv_search_collection.setTag(item);
        // The flag is reset from the map on every bind, so a click's change lasts only while the
        // row stays bound, unless the map is also updated.
        if (null != drugIdMap && drugIdMap.containsKey(item.getMedicinalId())) {
            item.setIsCollection(1);
        } else {
            item.setIsCollection(0);
        }

        // The flag was just set to 0 or 1. A value of 0 or less means not collected.
        if (item.getIsCollection() <= 0) {
            setCollection(false, viewHolder.iv_search_collection);
        } else {
            setCollection(true, viewHolder.iv_search_collection);
        }
        // A new listener is set on every bind, so it captures this bind's position and holder.
        viewHolder.ll_search_collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CollectToggle collectToggle = new CollectToggle();
                // A flag of exactly 1 at click time sends a delete, and any other value sends an
                // add. Both calls pass 4 as the third argument.
                if (getItem(i).getIsCollection() == 1) {
                    collectToggle.deleteCollection(mContext, getItem(i).getMedicinalId(), 4, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    // Only a success value of 1 flips the flag. Otherwise the row
                                    // is unchanged and the server message is shown.
                                    if (result.getSuccess() == 1) {
                                        getItem(i).setIsCollection(0);
                                        // Both sides are read when the response arrives. The icon
                                        // changes only if the row's tagged item is the same object
                                        // as the item now at position i, which stops being true
                                        // once the row is recycled for another position.
                                        if (viewHolder.iv_search_collection.getTag() == getItem(i)) {
                                            setCollection(false, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    // A failed delete only shows the exception message.
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                } else {
                    collectToggle.addCollection(mContext, getItem(i).getMedicinalId(), 4, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    if (result.getSuccess() == 1) {
                                        getItem(i).setIsCollection(1);
                                        if (viewHolder.iv_search_collection.getTag() == getItem(i)) {
                                            setCollection(true, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                // A failed add leaves the flag and the icon as they were and shows
                                // the error message.
                                @Override
                                public void fail(Exception e) {
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                }
                // Called on every click with the item at position i, whatever the outcome of the
                // request.
                drugsView.favorites(getItem(i));
            }
        });
        return view;
    }

    /**
     * Unlike the other fields, the bound item is not kept here. The collection icon's tag holds
     * it.
     */
    private class ViewHolder {
        TextView tv_drugsName;
        TextView tv_companyName;
        ImageView iv_drugs_Url;
        ImageView iv_search_collection;
        LinearLayout ll_search_collection;
    }

    /**
     * Shows one of two fixed drawables: the first when flag is true (collected), the second when
     * it is false.
     */
    private void setCollection(boolean flag, ImageView iv) {
        if (flag) {
            ImageLoader.getInstance().displayImage("drawable://2130839195", iv);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130839194", iv);
        }
    }
}
