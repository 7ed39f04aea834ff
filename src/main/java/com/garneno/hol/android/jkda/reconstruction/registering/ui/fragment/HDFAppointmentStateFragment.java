/*
 * Shows the status steps of one appointment as rows with connecting line segments, under a header
 * row at the top. onCreate takes the serialized HDFAppointmentStateBean from the fragment
 * arguments and keeps its content as the only list entry, and onCreateViewLazy hands that list to
 * the paged base class as its items. Refresh, footer and fetching are switched off, so the
 * arguments are the only data source. AppointmentStateInfoAdapter offsets every data row by one
 * for the header at position 0 and styles each step by its status, binding into the views kept in
 * AppointmentStateInfoHolder.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:预约状态列表的fragment
 */
public class HDFAppointmentStateFragment extends PagedItemFragment<HDFAppointmentStateBean,HDFAppointmentStateBean.HDFAppointmentStateInfo,HDFAppointmentStateFragment.AppointmentStateInfoHolder> {
    private List<ExpressResult.ExpressObject> expressList;
    /**
     * Holds at most one entry, the bean's content; it serves both as the adapter's items and as
     * the local cache.
     */
    private List<HDFAppointmentStateBean.HDFAppointmentStateInfo> contentList = new ArrayList<>();

    @Override
    protected boolean hasRefresh() {
        return false;
    }

    @Override
    protected boolean hasFooter() {
        return false;
    }

    /**
     * Left empty: this fragment requests nothing and takes its list only from the arguments.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected void firstEnter() {

    }

    @Override
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the list stays empty and the adapter reports zero rows, header
        // included. When arguments exist they must carry the bean under this key, since getContent
        // is called on it without a null check.
        Bundle bundle = getArguments();
        if (bundle!=null){
            HDFAppointmentStateBean hdfAppointmentStateBean = (HDFAppointmentStateBean) bundle.getSerializable("HDFAppointmentStateBean");
            if (hdfAppointmentStateBean.getContent() != null){
                contentList.add(hdfAppointmentStateBean.getContent());
            }
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Points the base class at contentList once the view exists, then redraws so the stored
        // step appears.
        items = contentList;
        notifyDataSetChanged();
    }

    @Override
    protected ResourcePager createPager() {
        return new ResourcePager();
    }

    @Override
    protected List<HDFAppointmentStateBean.HDFAppointmentStateInfo> parseResponse(HDFAppointmentStateBean response, ResourcePager pager, boolean isRefresh) {
        return null;
    }

    @Override
    protected void handleStates(Bundle savedInstanceState) {

    }

    @Override
    protected ItemListFragment<HDFAppointmentStateBean.HDFAppointmentStateInfo,AppointmentStateInfoHolder>.RecyclerViewAdapter createAdapter() {
        return new AppointmentStateInfoAdapter();
    }

    @Override
    protected void customizeRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    protected List<HDFAppointmentStateBean.HDFAppointmentStateInfo> getCacheFromLocal() {
        return contentList;
    }


    public class AppointmentStateInfoAdapter extends ItemListFragment<HDFAppointmentStateBean.HDFAppointmentStateInfo,AppointmentStateInfoHolder>.RecyclerViewAdapter {


        /**
         * Screen width in pixels, read once when the adapter is built and used as the exact width
         * when measuring each row.
         */
        private int sreenwith;

        public AppointmentStateInfoAdapter() {
            super();
            setHasStableIds(false);
            DisplayMetrics dm = new DisplayMetrics();
            // Needs the fragment attached to an activity when the adapter is created, since
            // getActivity returns null otherwise.
            HDFAppointmentStateFragment.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            sreenwith = dm.widthPixels;
        }

        @Override
        protected void handleListItemContent(AppointmentStateInfoHolder holder, HDFAppointmentStateBean.HDFAppointmentStateInfo element, int position) {

            //根据信息的status控制holder的显示和显示样式
            int textColor = 0;
            Resources resources = HDFAppointmentStateFragment.this.getApplicationContext().getResources();
            // Status 0 shows the animator's second child with the normal icon, 1 the first child
            // with the red active icon, and 2 the second child with the active icon. Any other
            // value leaves the animator and icons as they were and textColor at 0, which as an
            // ARGB color is fully transparent.
            switch (element.getStatus()) {
                case "0":
                    holder.order_logistics_animator.setDisplayedChild(1);
                    holder.iv_normal_image.setImageResource(R.drawable.logistics_item_normal);
                    textColor = resources.getColor(R.color.hdf_appoint_list_tab_normal);

                    break;
                case "1":
                    holder.order_logistics_animator.setDisplayedChild(0);
                    holder.iv_active_image.setImageResource(R.drawable.logistics_item_active_red);
                    textColor = resources.getColor(R.color.hdf_appoint_list_item_state);
                    break;
                case "2":
                    holder.order_logistics_animator.setDisplayedChild(1);
                    holder.iv_normal_image.setImageResource(R.drawable.logistics_item_active);
                    textColor = resources.getColor(R.color.hdf_appoint_list_tab_chosen);
                    break;
            }

            //控制最后一条数据的竖线隐藏
            if (position == items.size()){
                // If position is the adapter position, the header offset makes items.size() the
                // last step; for example three steps sit at positions 1 to 3. Status 2 hides only
                // the normal line, 1 only the active line, and anything else hides both.
                if (element.getStatus().equals("2")){
                    holder.view_normal_line.setVisibility(View.GONE);
                }else if (element.getStatus().equals("1")){
                    holder.view_active_line.setVisibility(View.GONE);
                }else {
                    holder.view_active_line.setVisibility(View.GONE);
                    holder.view_normal_line.setVisibility(View.GONE);
                }

            }else {
                // Every other row shows both lines again, undoing any hiding left on a recycled
                // holder.
                holder.view_normal_line.setVisibility(View.VISIBLE);
                holder.view_active_line.setVisibility(View.VISIBLE);
            }

            holder.order_logistics_desc.setTextColor(textColor);
            holder.order_logistics_date.setTextColor(textColor);
            holder.order_logistics_title.setTextColor(textColor);

            // Empty descriptions and dates collapse their views so the row shrinks instead of
            // keeping blank space.
            if (!StringUtils.isEmpty(element.getDesc())){
                holder.order_logistics_desc.setText(StringUtils.getText(element.getDesc()));
                holder.order_logistics_desc.setVisibility(View.VISIBLE);
            }else {
                holder.order_logistics_desc.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(element.getDate())){
                holder.order_logistics_date.setText(element.getDate());
                holder.order_logistics_date.setVisibility(View.VISIBLE);
            }else {
                holder.order_logistics_date.setVisibility(View.GONE);
            }

            holder.order_logistics_title.setText(StringUtils.getText(element.getTitle()));
            ViewGroup.LayoutParams layoutParams = holder.order_logistics_animator.getLayoutParams();
            // Resets to wrap content first so a fixed height left from an earlier bind does not
            // constrain the new measurement.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int specWidth = View.MeasureSpec.makeMeasureSpec(sreenwith, View.MeasureSpec.EXACTLY);
            int specHeight = View.MeasureSpec.UNSPECIFIED;
            // Measures the whole row at the exact screen width with no height limit, then gives
            // the animator that measured height so it is as tall as the row; a row measuring 180
            // px makes the animator 180 px.
            holder.itemView.measure(specWidth,specHeight);
            int measureHeight = holder.itemView.getMeasuredHeight();
            ViewGroup.LayoutParams viewGroupParams = holder.order_logistics_animator.getLayoutParams();
            viewGroupParams.height = measureHeight;
        }

        @Override
        protected int getListItemLayoutId() {
            return R.layout.hdf_appointment_state_fragment;
        }

        @Override
        protected AppointmentStateInfoHolder createHolder(View view) {
            return new AppointmentStateInfoHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, and type 2 is the value onCreateViewHolder checks
            // to inflate the header layout.
            return position == 0 ? 2 : super.getItemViewType(position); // 2 for header item
        }



        @Override
        protected void configListHolder(AppointmentStateInfoHolder holder) {
            super.configListHolder(holder);
            holder.order_logistics_animator = (ViewAnimator) holder.itemView.findViewById(R.id.order_logistics_animator);
            holder.order_logistics_desc = (TextView) holder.itemView.findViewById(R.id.order_logistics_desc);
            holder.order_logistics_title = (TextView) holder.itemView.findViewById(R.id.order_logistics_title);
            holder.order_logistics_date = (TextView) holder.itemView.findViewById(R.id.order_logistics_date);

            holder.order_logistics_layout = holder.itemView.findViewById(R.id.order_logistics_layout);
            holder.view_active_line = holder.itemView.findViewById(R.id.view_active_line);
            holder.iv_active_image= (ImageView) holder.itemView.findViewById(R.id.iv_active_image);
            holder.view_normal_line=holder.itemView.findViewById(R.id.view_normal_line);
            holder.iv_normal_image= (ImageView) holder.itemView.findViewById(R.id.iv_normal_image);
        }

        @Override
        public HDFAppointmentStateBean.HDFAppointmentStateInfo getItem(int position) {
            // Maps adapter positions back to list indexes: 0 is the header and yields null, and
            // position 1 reads items.get(0). A trailing footer position also yields null when
            // mHasFooter is set.
            return position == 0 || (mHasFooter && position == getItemCount() - 1) ?
                    null : items.get(position - 1);
        }

        @Override
        public void onBindViewHolder(AppointmentStateInfoHolder holder, int position) {

            // Skips the header so the base binding never runs on it; the header holder is built
            // straight from the constructor in onCreateViewHolder rather than through the base
            // creation path.
            if (position != 0) {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            int ret =  super.getItemCount();
            // Adds the header only when there are steps, so an empty list shows nothing; if the
            // base counts one step, the adapter reports 2.
            if (ret > 0) {
                ret++; // plus header view
            }
            return ret;
        }

        @Override
        public AppointmentStateInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppointmentStateInfoHolder ret;
            if (viewType == 2) {
                View view = LayoutInflater.from(HDFAppointmentStateFragment.this.getContext())
                        .inflate(R.layout.hdf_appointment_state_head, parent, false);
                ret = new AppointmentStateInfoHolder(view);
            } else {
                ret = super.onCreateViewHolder(parent, viewType);
            }
            return ret;
        }

        @Override
        public long getItemId(int position) {
            // Returns -1, the value RecyclerView uses for no id, in line with stable ids being
            // turned off in the constructor.
            return -1L;
        }
    }

    /**
     * Holds the views of one step row, looked up from the item view by configListHolder.
     */
    public class AppointmentStateInfoHolder extends ItemListFragment.Holder {

        ViewAnimator order_logistics_animator;
        TextView order_logistics_title;
        TextView order_logistics_date;
        TextView order_logistics_desc;
        View order_logistics_layout;
        View view_active_line;
        ImageView iv_active_image;
        View view_normal_line;
        ImageView iv_normal_image;

        public AppointmentStateInfoHolder(View itemView) {
            super(itemView);
        }
    }
}
