/*
 * Binds hospital search results to list rows that show the name, the level, an image, the featured
 * departments and a favourite toggle. getView reuses rows through a ViewHolder stored as each
 * row's tag. On every bind it sets each entity's collection flag from hospitalIdMap, so that map
 * decides the icon whenever a row is redrawn. A click on the toggle asks CollectToggle to add or
 * delete the favourite and changes the flag and icon only when the server reports success. It then
 * passes the item to the SearchHospitalView. Neither setter calls notifyDataSetChanged, so callers
 * must call it to redraw.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.search.common.searchutils.CollectToggle;
import com.garneno.hol.android.jkda.search.view.SearchHospitalView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.Map;

public class SearchHospitalListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference, so getCount and getItem read the caller's list as it is now, and a null
     * list throws in getCount.
     */
    List<SearchHospitalListEntity.ListEntity> searchHospitalListEntities;

    private SearchHospitalView searchHospitalView;

    public SearchHospitalListAdapter(Context mContext, List<SearchHospitalListEntity.ListEntity> searchHospitalListEntities, SearchHospitalView searchHospitalView) {
        this.mContext = mContext;
        this.searchHospitalListEntities = searchHospitalListEntities;
        this.searchHospitalView = searchHospitalView;
    }

    public void setSearchHospitalListEntities(List<SearchHospitalListEntity.ListEntity> searchHospitalListEntities) {
        this.searchHospitalListEntities = searchHospitalListEntities;
    }

    /**
     * Only the presence of a key is checked and the Boolean values are never read; while this is
     * null, every row shows as not favourited.
     */
    private Map<Integer, Boolean> hospitalIdMap;

    public void setHospitalIdMap(Map<Integer, Boolean> hospitalIdMap) {
        this.hospitalIdMap = hospitalIdMap;
    }

    @Override
    public int getCount() {
        return searchHospitalListEntities.size();
    }

    @Override
    public SearchHospitalListEntity.ListEntity getItem(int i) {
        return searchHospitalListEntities.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Final so that the click and response callbacks below can reach this row's icon.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the root's XML layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_hospital_listview_item, null);
            holder.tv_hospitalName = (TextView) convertView.findViewById(R.id.tv_hospitalName);
            holder.tv_hospitalLevel = (TextView) convertView.findViewById(R.id.tv_hospitalLevel);
            holder.tv_characteristicFaculty = (TextView) convertView.findViewById(R.id.tv_characteristicFaculty);
            holder.iv_hos_url = (ImageView) convertView.findViewById(R.id.iv_hos_url);
            holder.iv_search_collection = (ImageView) convertView.findViewById(R.id.iv_search_collection);
            holder.ll_search_collection = (LinearLayout) convertView.findViewById(R.id.ll_search_collection);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_hospitalName.setText(getItem(i).getHospitalName());

        holder.tv_hospitalLevel.setText(getItem(i).getHospitalLevel());

        // Built on each bind: a loading drawable while fetching, the hospital drawable for an
        // empty URI or a failure, memory and disk caching, and RGB_565 bitmaps, which use two
        // bytes per pixel instead of four for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.hospital)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.hospital) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(getItem(i).getImageUrl(), ImageUtils.ImageOrigin.Jk_handled), holder.iv_hos_url, options);
        if (!StringUtils.isEmpty(getItem(i).getImageUrl())) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(getItem(i).getImageUrl(), ImageUtils.ImageOrigin.Jk_handled), holder.iv_hos_url, options);
        }

        //字符串拼接
        String acteristicFaculty = "";
        // A null department list leaves the text empty. Each name is followed by three spaces, so
        // ["A","B"] becomes "A   B   " with trailing spaces.
        if (getItem(i).getCharacteristicFaculty() != null) {
            for (int j = 0; j < getItem(i).getCharacteristicFaculty().size(); j++) {
                //各科室之间用三个空格分隔
                acteristicFaculty = acteristicFaculty + getItem(i).getCharacteristicFaculty().get(j) + "   ";
            }
        }
        holder.tv_characteristicFaculty.setText(acteristicFaculty);
        //查询显示收藏状态
        final SearchHospitalListEntity.ListEntity entity = getItem(i);
        // Tags the icon with the entity it now shows; the response callbacks compare against this
        // tag to find out whether the row was recycled for another item before the reply arrived.
        holder.iv_search_collection.setTag(entity);

        // Set again from the map on every bind, so this replaces any flag that an earlier click
        // response set on the entity.
        if (hospitalIdMap != null && hospitalIdMap.containsKey(entity.getHospitalId())) {
            entity.setIsCollection(1);
        } else {
            entity.setIsCollection(0);
        }
        // A flag of 0 shows the empty icon; any other value shows the favourited one.
        if (entity.getIsCollection() == 0) {
            //未收藏
            setCollection(false, holder.iv_search_collection);
        } else {
            setCollection(true, holder.iv_search_collection);
        }

        //收藏/取消收藏
        holder.ll_search_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectToggle collectToggle = new CollectToggle();
                // A flag of exactly 1 leads to deletion; any other value leads to adding.
                if (getItem(i).getIsCollection() == 1) {
                    // 是收藏状态,点击取消收藏
                    collectToggle.deleteCollection(mContext, getItem(i).getHospitalId(), 3, new HttpCallback<HttpBackResult>() {
                        @Override
                        public void success(HttpBackResult o) {
                            // Only a success code of 1 changes the flag and icon; any other code
                            // shows the server's message as a toast and leaves the state alone.
                            if (o.getSuccess() == 1) {
                                getItem(i).setIsCollection(0);
                                // Reference comparison: the icon is redrawn only if this row still
                                // shows the same entity object. A row recycled for another
                                // hospital keeps its icon, but the entity's flag is still updated.
                                if (holder.iv_search_collection.getTag() == getItem(i)) {
                                    setCollection(false, holder.iv_search_collection);
                                }
                            } else {
                                ToastUtil.show(mContext, o.getMsg());
                            }
                        }

                        @Override
                        public void fail(Exception e) {
                            ToastUtil.show(mContext, e.getMessage());
                        }
                    });
                } else {
                    // 未收藏状态,点击收藏
                    collectToggle.addCollection(mContext, getItem(i).getHospitalId(), 3, new HttpCallback<HttpBackResult>() {
                        @Override
                        public void success(HttpBackResult o) {
                            if (o.getSuccess() == 1) {
                                getItem(i).setIsCollection(1);
                                if (holder.iv_search_collection.getTag() == getItem(i)) {
                                    setCollection(true, holder.iv_search_collection);
                                }
                            } else {
                                ToastUtil.show(mContext, o.getMsg());
                            }
                        }

                        @Override
                        public void fail(Exception e) {
                            ToastUtil.show(mContext, e.getMessage());
                        }
                    });
                }
                // Runs as soon as the request is sent, before any response, so the view receives
                // the item with its flag as it was at click time.
                searchHospitalView.favorites(getItem(i));
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tv_hospitalName, tv_hospitalLevel, tv_characteristicFaculty;
        ImageView iv_hos_url, iv_search_collection;
        LinearLayout ll_search_collection;
    }

    private void setCollection(boolean state, ImageView imageView) {
        if (state) {
            ImageLoader.getInstance().displayImage("drawable://2130839195", imageView);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130839194", imageView);
        }
    }

}
