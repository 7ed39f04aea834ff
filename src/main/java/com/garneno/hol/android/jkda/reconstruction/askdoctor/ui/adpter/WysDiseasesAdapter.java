/*
 * Shows medical documents as a timeline nested four deep: years, then months within each year,
 * then hospitals within each month, then documents within each hospital. Each level's getView
 * builds a new adapter for the level below from the item's sublist and puts it on an inner
 * ListView. The vertical connector lines are sized by hand: viewA above each year, view_2 beside a
 * month to the measured total height of its hospital list, and view_1 to the first hospital name's
 * height once layout has run. Tapping a document marks it read when unread, puts a one-item case
 * list into a result Intent, and finishes the hosting Activity, so context must be an Activity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.structing.MedicalStructuringItemBean;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.M_Lists;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Pro_list;
import com.garneno.hol.android.jkda.activity.structing.medialDetail.Y_Lists;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.MedicalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WysDiseasesAdapter extends BaseAdapter {

    Context context;
    List<Lists> listsList;
    /**
     * Passed unchanged to each SecondAdapter built for a year row.
     */
    int heigth;

    public WysDiseasesAdapter(Context context, List<Lists> listsList, int heigth) {
        this.context = context;
        this.listsList = listsList;
        this.heigth = heigth;
    }

    /**
     * Only swaps the list reference; getCount and getView read the new list the next time the
     * ListView asks for rows.
     */
    public void setListsList(List<Lists> listsList) {
        this.listsList = listsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and the last-year check in getView still
        // expect a non-null list once rows exist.
        return null == listsList ? 0 : listsList.size();
    }

    @Override
    public Lists getItem(int position) {
        return listsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FuViewHolder fuViewHolder;
        if (null == convertView) {
            fuViewHolder = new FuViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medical_detail_items, null);

            fuViewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
            fuViewHolder.medical_year = (TextView) convertView.findViewById(R.id.medical_year);
            fuViewHolder.viewA = convertView.findViewById(R.id.viewA);

            convertView.setTag(fuViewHolder);
        } else {
            fuViewHolder = (FuViewHolder) convertView.getTag();
        }


        // viewA is the connector line above a year label, fixed at 1 by 18 pixels, since layout
        // params take raw pixels.
        final LinearLayout.LayoutParams params_view1 = (LinearLayout.LayoutParams) fuViewHolder.viewA.getLayoutParams();
        params_view1.width = 1;
        params_view1.height = 18;
        fuViewHolder.viewA.setLayoutParams(params_view1);
        // Rows are recycled, so visibility is set on both branches; the first year hides the line
        // so the timeline does not start above the top entry.
        if (position == 0) {
            fuViewHolder.viewA.setVisibility(View.GONE);
        } else {
            fuViewHolder.viewA.setVisibility(View.VISIBLE);
        }

        Lists yearDate = getItem(position);
        // The year string gets the suffix "年" appended for display.
        fuViewHolder.medical_year.setText(yearDate.getYearStr() + "年");

        // A new month adapter is built on every bind. isLastYear is set before setAdapter so month
        // rows can read it: with three years, only position 2 gets true.
        SecondAdapter secondAdapter = new SecondAdapter(yearDate.getY_list(), heigth);
        secondAdapter.isLastYear = position == listsList.size() - 1;
        fuViewHolder.listview.setAdapter(secondAdapter);

        return convertView;
    }

    class FuViewHolder {
        TextView medical_year;
        ListView listview;
        View viewA;

    }

    class SecondAdapter extends BaseAdapter {
        private List<Y_Lists> y_listses;
        int heigth;
        /**
         * Set by the year adapter right after construction; it stays false unless this is the
         * final year.
         */
        boolean isLastYear;

        public SecondAdapter(List<Y_Lists> y_listses, int heigth) {
            this.y_listses = y_listses;
            this.heigth = heigth;
        }

        @Override
        public int getCount() {
            return null == y_listses ? 0 : y_listses.size();
        }

        @Override
        public Y_Lists getItem(int position) {
            return y_listses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SecondViewHolder holder;
            if (null == convertView) {
                holder = new SecondViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_detail_items_secondlist, null);

                holder.medical_yue = (TextView) convertView.findViewById(R.id.medical_yue);
                holder.secondlv = (MedicalListView) convertView.findViewById(R.id.secondlv1);
                holder.view_1 = convertView.findViewById(R.id.view_1);
                holder.view_2 = convertView.findViewById(R.id.view_2);
                convertView.setTag(holder);
            } else {
                holder = (SecondViewHolder) convertView.getTag();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondlv.getLayoutParams();

            RelativeLayout.LayoutParams params_view2 = (RelativeLayout.LayoutParams) holder.view_2.getLayoutParams();
            // view_2 is the line beside the month; only its width is fixed here, and its height
            // follows the hospital list below.
            params_view2.width = 1;

            Y_Lists dateData = getItem(position);
            holder.medical_yue.setText(dateData.getMonthStr());
            List<M_Lists> m_listses = dateData.getM_list();

            // The hospital adapter gets this row's view_1 so that its first hospital row can
            // resize that line after layout.
            SecondCpoyAdapter sAdapter = new SecondCpoyAdapter(m_listses, holder.view_1);
            holder.secondlv.setAdapter(sAdapter);

            // Every hospital row is measured and the heights summed, and that sum becomes view_2's
            // height: rows of 120, 80 and 100 pixels give a 300 pixel line.
            int lvHeigh = getTotalHeightofListView(holder.secondlv);
            params_view2.height = lvHeigh;
            holder.view_2.setLayoutParams(params_view2);

            // In the last year only, the line is hidden after the last month so it does not run
            // past the end. Every other row, including recycled rows, shows the line.
            if (isLastYear && y_listses.size() - 1 == position) {
                holder.view_2.setVisibility(View.INVISIBLE);
            } else {
                holder.view_2.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    class SecondViewHolder {
        TextView medical_yue;
        ListView secondlv;
        View view_1, view_2;

    }

    class SecondCpoyAdapter extends BaseAdapter {
        private List<M_Lists> m_listses;
        /**
         * The connector line owned by the month row that holds this list; only the row at position
         * 0 writes to it.
         */
        private View view_1;

        public SecondCpoyAdapter(List<M_Lists> m_listses, View view_1) {
            this.m_listses = m_listses;
            this.view_1 = view_1;
        }

        @Override
        public int getCount() {
            return null == m_listses ? 0 : m_listses.size();
        }

        @Override
        public M_Lists getItem(int position) {
            return m_listses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SecondViewCopyHolder holder;
            if (null == convertView) {
                holder = new SecondViewCopyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_detail_items_secondlistcopy, null);
                holder.medical_hos_name = (TextView) convertView.findViewById(R.id.medical_hos_name);
                holder.secondlvCopy = (MedicalListView) convertView.findViewById(R.id.secondlv);
                holder.relative_lv = (RelativeLayout) convertView.findViewById(R.id.relative_lv);
                convertView.setTag(holder);
            } else {
                holder = (SecondViewCopyHolder) convertView.getTag();
            }
            // Final copies let the layout and click listeners below capture the holder and the
            // hospital item.
            final SecondViewCopyHolder holder1 = holder;
            final M_Lists hospitalItem = getItem(position);

            final String hospital = hospitalItem.getHospital();
            holder.medical_hos_name.setText(hospital);


            ViewTreeObserver viewTreeObserver = holder.medical_hos_name.getViewTreeObserver();
            // The name's height is only known after layout, so it is read in a global layout
            // callback instead of here.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder1.medical_hos_name.getViewTreeObserver().removeGlobalOnLayoutListener(this); //移除监听，只处理一次
                    int h = holder1.medical_hos_name.getMeasuredHeight();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder1.medical_hos_name.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder1.relative_lv.getLayoutParams();

                    // For the first hospital, view_1 takes the name's measured height plus 10: a
                    // 42 pixel name gives a 52 pixel line. Every hospital row gets the same
                    // background.
                    if (0 == position) {
                        RelativeLayout.LayoutParams params_view1 = (RelativeLayout.LayoutParams) view_1.getLayoutParams();
                        params_view1.width = 1;
                        params_view1.height = h + 10;
                        view_1.setLayoutParams(params_view1);

                        holder1.relative_lv.setBackgroundResource(R.drawable.medical_detail_bg);
                    } else {
                        holder1.relative_lv.setBackgroundResource(R.drawable.medical_detail_bg);
                    }

                }
            });


            // Each hospital row gets a new document adapter, and the click handler reads items
            // back through it, so itemPosition indexes that hospital's document list.
            final ThirdAdapter thirAdapter = new ThirdAdapter(hospitalItem.getPro_list());
            holder.secondlvCopy.setAdapter(thirAdapter);
            holder.secondlvCopy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    Pro_list documentNameBean = thirAdapter.getItem(itemPosition);
                    // A read flag of 0 means unread; the course id is passed as a string to clear
                    // its unread marker.
                    if (0 == documentNameBean.getIsRead()) {
                        //清除未读小红点
                        DeleteCashManager.getInstance().isRead_cash(context, "" + documentNameBean.getCourse_id());
                    }

                    int billtype = documentNameBean.getBilltype();
                    // Copies the document's bill type, course id, url and name, plus the hospital
                    // name from the enclosing row, into a case bean; the numeric fields go through
                    // ConvUtil.NS first.
                    MedicalStructuringItemBean msib = new MedicalStructuringItemBean();
                    msib.setBillType(ConvUtil.NS(billtype));
                    msib.setCourseId(ConvUtil.NS(documentNameBean.getCourse_id()));
                    msib.setHospital(hospital);
                    msib.setUrl(documentNameBean.getUrl());
                    msib.setCourseName(documentNameBean.getProName());

                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    List<MedicalStructuringItemBean> list = new ArrayList<MedicalStructuringItemBean>();
                    list.add(msib);
                    // The one-item list goes under the key "cases" with result code 102. context
                    // is cast to Activity, so a non-Activity context would throw
                    // ClassCastException on click.
                    mBundle.putSerializable("cases", (Serializable) list);
                    intent.putExtras(mBundle);
                    ((Activity) context).setResult(102, intent);
                    ((Activity) context).finish();
                }
            });

            return convertView;
        }
    }

    class SecondViewCopyHolder {
        TextView medical_hos_name;
        ListView secondlvCopy;
        LinearLayout ll_hos;
        RelativeLayout relative_lv;
    }

    class ThirdAdapter extends BaseAdapter {
        private List<Pro_list> pro_lists;

        public ThirdAdapter(List<Pro_list> pro_lists) {
            this.pro_lists = pro_lists;
        }

        @Override
        public int getCount() {
            return null == pro_lists ? 0 : pro_lists.size();
        }

        @Override
        public Pro_list getItem(int position) {
            return pro_lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ThirdViewHolder thirdViewHolder;

            if (null == convertView) {
                thirdViewHolder = new ThirdViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.medical_detail_items_thirdlist, null);
                thirdViewHolder.medical_third_content = (TextView) convertView.findViewById(R.id.medical_third_content);
                thirdViewHolder.medical_unread = (ImageView) convertView.findViewById(R.id.medical_unread);
                convertView.setTag(thirdViewHolder);

            } else {
                thirdViewHolder = (ThirdViewHolder) convertView.getTag();
            }

            Pro_list documentNameBean = getItem(position);
            // Unread documents show the marker; the others use INVISIBLE, so the marker keeps its
            // space and the names stay aligned.
            if (0 == documentNameBean.getIsRead()) {
                thirdViewHolder.medical_unread.setVisibility(View.VISIBLE);
            } else {
                thirdViewHolder.medical_unread.setVisibility(View.INVISIBLE);
            }

            thirdViewHolder.medical_third_content.setText(documentNameBean.getProName());
            return convertView;
        }
    }

    class ThirdViewHolder {
        TextView medical_third_content;
        ImageView medical_unread;
    }

    /**
     * 计算ListView所有子项的总高度
     */
    public static int getTotalHeightofListView(ListView listView) {
        // A list with no adapter measures as 0 pixels.
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (mAdapter == null) {
            return 0;
        } else {
            for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
                // mAdapter.getCount()返回数据项的数目
                View mView = mAdapter.getView(i, null, listView);
                mView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // 计算子项View 的宽高
                totalHeight += mView.getMeasuredHeight();
                // 统计所有子项的总高度
            }
            return totalHeight;
        }
    }

    /**
     * Measures the text with its width capped at the device width and no height limit, so the
     * returned height in pixels includes lines wrapped at that width.
     */
    public int getTextViewHeigh(TextView tView) {
        int width = Global.getDeviceWidth(context);
        int w = View.MeasureSpec.makeMeasureSpec(width,                            //利用模式+设备宽度构造出测量规则
                View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tView.measure(w, h);  //开始测量
        return tView.getMeasuredHeight();
    }
}
