/*
 * Binds a list of disease search results to rows that show the disease name, a count and a
 * collection icon, and lets each row add or remove the disease from collections through
 * CollectToggle. The caller supplies the list and, through setDiseaseIdMap, a map whose keys are
 * the IDs of collected diseases. Each bind rewrites the item's isCollection flag from that map, so
 * the map, not the item, decides the icon a row starts with. A click sends a delete or an add
 * based on the item's current flag, and only a success value of 1 updates the flag and, if the row
 * still shows that item, the icon. SearchDiseaseView is told of every click through favorites.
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
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.search.view.SearchDiseaseView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 搜索疾病列表 Adapter
 */
public class SearchDiseaseListAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount and getItem. It is package-visible and is replaced by
     * reference in setSearchDiseaseListEntities.
     */
    List<SearchDiseaseListEntity.ListEntity> searchDiseaseListEntities;
    private Context mContext;
    private SearchDiseaseView searchDiseaseView;
    /**
     * Keys are disease IDs treated as collected. Only key presence is checked, and the Boolean
     * values are never read. A null map means no disease shows as collected.
     */
    private Map<Integer, Boolean> diseaseIdMap;

    public SearchDiseaseListAdapter(Context context, List<SearchDiseaseListEntity.ListEntity> searchDiseaseListEntities, SearchDiseaseView view) {
        mContext = context;
        this.searchDiseaseListEntities = searchDiseaseListEntities;
        searchDiseaseView = view;
    }

    /**
     * Stores the map by reference, so later changes the caller makes to it show up the next time
     * rows are bound. This setter does not itself refresh the list view.
     */
    public void setDiseaseIdMap(Map<Integer, Boolean> diseaseIdMap) {
        this.diseaseIdMap = diseaseIdMap;
    }

    /**
     * Swaps the backing list without notifying the list view. getCount and getItem read the new
     * list right away.
     */
    public void setSearchDiseaseListEntities(List<SearchDiseaseListEntity.ListEntity> searchDiseaseListEntities) {
        this.searchDiseaseListEntities = searchDiseaseListEntities;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because a null list throws NullPointerException here.
        return searchDiseaseListEntities.size();
    }

    @Override
    public SearchDiseaseListEntity.ListEntity getItem(int i) {
        return searchDiseaseListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the ID, so an ID follows the position, not the disease.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row is inflated only when the list view offers no recycled one. The holder is
        // stored as the view's tag so that reused rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.search_disease_listview_item, null);
            viewHolder.tv_search_diseaseName = (TextView) view.findViewById(R.id.tv_search_diseaseName);
            viewHolder.tv_search_doctorTotal = (TextView) view.findViewById(R.id.tv_search_doctorTotal);
            viewHolder.iv_search_collection = (ImageView) view.findViewById(R.id.iv_search_collection);
            viewHolder.ll_search_collection = (LinearLayout) view.findViewById(R.id.ll_search_collection);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Appending an empty string makes the argument a String, so the CharSequence overload of
        // setText is used.
        viewHolder.tv_search_diseaseName.setText(getItem(i).getDiseaseName() + "");
        viewHolder.tv_search_doctorTotal.setText(StringUtils.getText(getItem(i).getMedicinalCount()));
        final SearchDiseaseListEntity.ListEntity item = getItem(i);
        // Records which item this holder now shows. The click callbacks compare against it, so a
        // recycled row that shows another disease keeps its own icon when an older request
        // finishes.
        viewHolder.item = item;
        checkCollectionState(item, viewHolder.iv_search_collection);
        // The item's flag is reset from the map on every bind. A flag changed by a click therefore
        // lasts only while the row stays bound, unless the caller also updates the map.
        if (null != diseaseIdMap && diseaseIdMap.containsKey(item.getDiseaseId())) {
            item.setIsCollection(1);
        } else {
            item.setIsCollection(0);
        }

        if (item.getIsCollection() == 0) {
            setCollection(false, viewHolder.iv_search_collection);
        } else {
            setCollection(true, viewHolder.iv_search_collection);
        }
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // it captures the current item and holder.
        viewHolder.ll_search_collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag read at click time picks the request: 1 sends a delete, and any other
                // value sends an add. Both calls pass 1 as the third argument.
                CollectToggle collectToggle = new CollectToggle();
                if (item.getIsCollection() == 1) {
                    collectToggle.deleteCollection(mContext, item.getDiseaseId(), 1, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    // Only a success value of 1 flips the flag. Any other value
                                    // leaves the row unchanged and shows the server message.
                                    if (result.getSuccess() == 1) {
                                        item.setIsCollection(0);
                                        // Compares by reference. If the row was recycled for
                                        // another item while the request ran, only this item's
                                        // flag changes and the visible icon is left alone.
                                        if (viewHolder.item == item) {
                                            setCollection(false, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    // A failed request leaves the flag and the icon unchanged and
                                    // shows the exception message.
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                } else {
                    collectToggle.addCollection(mContext, item.getDiseaseId(), 1, new
                            HttpCallback<HttpBackResult>() {
                                @Override
                                public void success(HttpBackResult result) {
                                    if (result.getSuccess() == 1) {
                                        item.setIsCollection(1);
                                        if (viewHolder.item == item) {
                                            setCollection(true, viewHolder.iv_search_collection);
                                        }
                                    } else {
                                        ToastUtil.show(mContext, result.getMsg());
                                    }
                                }

                                @Override
                                public void fail(Exception e) {
                                    ToastUtil.show(mContext, e.getMessage());
                                }

                            });
                }
                // Called on every click once the add or delete call has been made, whatever the
                // outcome of the request.
                searchDiseaseView.favorites(item);
            }
        });
        return view;
    }

    /**
     * Holds the row's views plus the item last bound to the row, which the click callbacks use to
     * detect recycling.
     */
    private class ViewHolder {
        TextView tv_search_diseaseName;
        TextView tv_search_doctorTotal;
        ImageView iv_search_collection;
        LinearLayout ll_search_collection;
        SearchDiseaseListEntity.ListEntity item;
    }

    /**
     * Shows one of two fixed drawables through ImageLoader: the first when flag is true
     * (collected), the second when it is false.
     */
    private void setCollection(boolean flag, ImageView iv) {
        if (flag) {
            ImageLoader.getInstance().displayImage("drawable://2130839195", iv);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130839194", iv);
        }
    }

    /**
     * 判断疾病是否已经收藏
     * 已经收藏则替换View
     */
    private void checkCollectionState(SearchDiseaseListEntity.ListEntity item, ImageView collectionImageView) {
        // A null or empty map yields "not collected". Otherwise key presence alone decides.
        boolean isCollected = false;
        if (null != diseaseIdMap && diseaseIdMap.size() > 0) {
            if (diseaseIdMap.containsKey(item.getDiseaseId())) {
                isCollected = true;
            }
        }

        setCollection(isCollected, collectionImageView);
    }
}
