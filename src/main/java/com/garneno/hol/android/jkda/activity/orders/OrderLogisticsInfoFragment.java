/*
 * Lists a shipment's tracking steps from the host activity's "expressList" intent extra, with no
 * network fetch, no cache, no refresh and no footer. onCreate reads the list and finishes the
 * activity when it is null or empty, and onCreateViewLazy hands the same list to items. The
 * adapter puts a header row of view type 2 at position 0 and shifts the data down by one, so
 * getItemCount adds one and getItem subtracts one. The first tracking entry, at position 1, is
 * highlighted, and every later one is drawn in black with the other animator child.
 */
package com.garneno.hol.android.jkda.activity.orders;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;
import com.garneno.hol.android.jkda.list.template.ItemListFragment;
import com.garneno.hol.android.jkda.list.template.PagedItemFragment;
import com.garneno.hol.android.jkda.list.template.ResourcePager;

import java.util.List;

public class OrderLogisticsInfoFragment extends PagedItemFragment<ExpressResult,ExpressResult.ExpressObject,OrderLogisticsInfoFragment.OrderLogisticsInfoHolder> {
	
	/**
	 * Read once from the activity intent in onCreate; it becomes the adapter's data.
	 */
	private List<ExpressResult.ExpressObject> expressList;
	@Override
	protected List<ExpressResult.ExpressObject> parseResponse(ExpressResult res, ResourcePager pager, boolean isCache) {
		
		return null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast is unchecked, so the extra must be a Serializable list of ExpressObject, or
		// binding fails later with a ClassCastException.
		expressList = (List<ExpressResult.ExpressObject>) getActivity().getIntent().getSerializableExtra("expressList");
		// Nothing to show, so the host activity closes instead of displaying an empty list.
		if(expressList == null || expressList.isEmpty())getActivity().finish();
	}
	@Override
	protected void fetchData() {
		
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		// items now refers to the same list object as expressList.
		items = expressList;
		notifyDataSetChanged();
	}
	@Override
	protected ResourcePager createPager() {
		return new ResourcePager();
	}

	@Override
	protected boolean hasRefresh() {
		return false;
	}
	@Override
	protected boolean hasFooter() {
		return false;
	}
	@Override
	protected ItemListFragment<ExpressResult.ExpressObject, OrderLogisticsInfoHolder>.RecyclerViewAdapter createAdapter() {
		return new OrderLogisticsInfoAdapter();
	}

	@Override
	protected void customizeRecyclerView(RecyclerView listView) {
		
	}

	@Override
	protected void handleStates(Bundle savedInstanceState) {
		
	}

	@Override
	protected void firstEnter() {
		
	}
	
	@Override
	protected List<ExpressResult.ExpressObject> getCacheFromLocal() {
		return null;
	}


	@Override
	protected boolean isRefreshable() {
		return false;
	}
	
	/**
	 * 
	* @ClassName: OrderLogisticsInfoHolder
	* @Description: 物流信息holder
	 */
	public class OrderLogisticsInfoHolder extends ItemListFragment.Holder{
		ViewAnimator order_logistics_animator;
		TextView order_logistics_desc;
		TextView order_logistics_date;
		View order_logistics_layout;
		public OrderLogisticsInfoHolder(View itemView) {
			super(itemView);
		}
	}
	/**
	 * 
	* @ClassName: OrderLogisticsInfoAdapter
	* @Description: 物流信息适配器
	 */
	public class OrderLogisticsInfoAdapter extends ItemListFragment<ExpressResult.ExpressObject, OrderLogisticsInfoHolder>.RecyclerViewAdapter {
		/**
		 * Screen width in pixels, used as the exact width when measuring each row.
		 */
		private int sreenwith;
		
		public OrderLogisticsInfoAdapter() {
			setHasStableIds(false);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			sreenwith = dm.widthPixels;
		}
		@Override
		protected void handleListItemContent(OrderLogisticsInfoHolder holder,
				ExpressResult.ExpressObject element, int position) {
			Resources resources = getApplicationContext().getResources();
			int textColor;
			// Position 0 is the header, so position 1 is the first tracking entry; it gets
			// animator child 0 and the chosen colour.
			if(position==1){
				holder.order_logistics_animator.setDisplayedChild(0);
				textColor = resources.getColor(R.color.order_list_tab_chosen);
			}else{
				holder.order_logistics_animator.setDisplayedChild(1);
				textColor = resources.getColor(android.R.color.black);
			}
			holder.order_logistics_desc.setTextColor(textColor);
			holder.order_logistics_date.setTextColor(textColor);
			holder.order_logistics_desc.setText(element.getAction());
			holder.order_logistics_date.setText(element.getTime());
			
			//需要手动重新设置高度
			holder.order_logistics_animator.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(sreenwith, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			holder.order_logistics_animator.getLayoutParams().height = holder.itemView.getMeasuredHeight();
		}

		@Override
		protected int getListItemLayoutId() {
			return R.layout.order_logistics_item;
		}

		@Override
		protected OrderLogisticsInfoHolder createHolder(View itemView) {
			return new OrderLogisticsInfoHolder(itemView);
		}

		@Override
		public int getItemViewType(int position) {
			// The header row uses type 2; other positions keep the base type.
			return  position==0?2:super.getItemViewType(position);
		}
		
		@Override
		protected void configListHolder(OrderLogisticsInfoHolder holder) {
			super.configListHolder(holder);
			holder.order_logistics_animator = (ViewAnimator) holder.itemView.findViewById(R.id.order_logistics_animator);
			holder.order_logistics_desc = (TextView) holder.itemView.findViewById(R.id.order_logistics_desc);
			holder.order_logistics_date = (TextView) holder.itemView.findViewById(R.id.order_logistics_date);
			holder.order_logistics_layout = holder.itemView.findViewById(R.id.order_logistics_layout);
		}
		
		@Override
		public long getItemId(int position) {
			// All rows return the same id, which is consistent with setHasStableIds(false) in the
			// constructor.
			return -1;
		}

		@Override
		public ExpressResult.ExpressObject getItem(int position) {
			// Example: with 3 entries and no footer, there are 4 rows; position 0 is the header
			// and gives null, and positions 1 to 3 map to items 0 to 2.
			return position == 0 || (mHasFooter && position == getItemCount() - 1) ? null : items.get(position - 1);
		}

		@Override
		public void onBindViewHolder(OrderLogisticsInfoHolder holder, int position) {
			// The header has no data and no bound views, so binding is skipped for it.
			if(position != 0)
				super.onBindViewHolder(holder, position);
		}
		
		@Override
		public int getItemCount() {
			int size = super.getItemCount();
			// An empty list stays at 0 so that no header is shown alone; otherwise one row is
			// added for the header, so 3 becomes 4.
			return size > 0 ? size + 1 : size;
		}
		
		@Override
		public OrderLogisticsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			OrderLogisticsInfoHolder holder;
			// The header holder is built from its own layout and is not passed through
			// configListHolder here, so its view fields stay null.
			if(viewType == 2) {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.order_logistics_header, parent, false);
				holder = new OrderLogisticsInfoHolder(view);
			}else {
				holder = super.onCreateViewHolder(parent, viewType);
			}
			return holder;
		}
	}
}
