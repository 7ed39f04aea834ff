/*
 * Feeds the encyclopedia list, turning a flat list of maps into header rows, entry rows and
 * look-more rows. getView picks the row kind from position and map values. Row 0 and every row
 * whose typeName differs from the row before become headers, and rows with a lookMore value other
 * than 0 show only the more link. The rest show fields chosen by typeId. Synonyms of some types go
 * into a nested two-column grid, whose height is measured by hand and whose id carries the row
 * index, so a tap on a synonym reaches the owning activity's handler. Any exception while binding
 * is swallowed.
 */
package com.garneno.hol.android.jkda.encyclopedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> maplist = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater inflater;
	private EncyclopediaActivity encyclopediaActivity;
	/**
	 * Indexed in step with EncyclopediaActivity.typeIDArr: loadTitleImage uses the position of the
	 * matching type id to pick the icon here.
	 */
	private int[] imageArr = { R.drawable.jc, R.drawable.yp, R.drawable.jb,
			R.drawable.zz, R.drawable.ss };// 标题加载的图片

	public ItemAdapter(Context context) {
		this.context = context;
		// The context must be an EncyclopediaActivity; grid taps are delivered through its handle
		// field.
		encyclopediaActivity = (EncyclopediaActivity) context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<HashMap<String, Object>> data) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// in getCount and getView.
		this.maplist = data;
	}

	@Override
	public int getCount() {
		return maplist.size();
	}

	@Override
	public Object getItem(int position) {
		return maplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Any exception below, such as a missing map key or a non-numeric typeId, ends binding
		// early, and the view is returned as far as it was set up.
		try {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				try {
					convertView = inflater.inflate(
							R.layout.activity_encyclopedia_list_item, null);
					holder.title_text = (TextView) convertView
							.findViewById(R.id.title_text);
					holder.name_text = (TextView) convertView
							.findViewById(R.id.name_text);
					holder.drugs_l = (LinearLayout) convertView
							.findViewById(R.id.drugs_l);
					holder.specifications_text = (TextView) convertView
							.findViewById(R.id.specifications_text);
					holder.company_text = (TextView) convertView
							.findViewById(R.id.company_text);
					holder.specifications_content_text = (TextView) convertView
							.findViewById(R.id.specifications_content_text);
					holder.company_content_text = (TextView) convertView
							.findViewById(R.id.company_content_text);
					holder.other_l = (LinearLayout) convertView
							.findViewById(R.id.other_l);
					holder.othername_text = (TextView) convertView
							.findViewById(R.id.othername_text);
					holder.othername_content_text = (TextView) convertView
							.findViewById(R.id.othername_content_text);
					holder.othername_grid = (GridView) convertView
							.findViewById(R.id.othername_grid);
					holder.lookmore_text = (TextView) convertView
							.findViewById(R.id.lookmore_text);
					holder.more_l = (LinearLayout) convertView
							.findViewById(R.id.more_l);
					convertView.setTag(holder);
				} catch (Exception e) {
					// Returns whatever convertView holds at that point, which is null when
					// inflation itself threw.
					return convertView;
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, Object> mapitem = maplist.get(index);
			// The leading space pads the text away from the icon; the previous row's name gets the
			// same space before comparing, so the match is unaffected.
			String TypeName = " " + mapitem.get("typeName").toString();// 标题栏中间空一格
			// The first row is always a header, since there is no previous row to compare with.
			if (index == 0) {
				holder.title_text.setVisibility(View.VISIBLE);
				holder.title_text.setText(TypeName);
				loadTitleImage(mapitem.get("typeId").toString(),
						holder.title_text);

				holder.name_text.setVisibility(View.GONE);
				holder.drugs_l.setVisibility(View.GONE);
				holder.other_l.setVisibility(View.GONE);
				holder.more_l.setVisibility(View.GONE);

			} else {
				String lookMore = mapitem.get("lookMore").toString();
				// Only a lookMore of 0 marks a header or entry row; any other value makes a
				// look-more row.
				if ("0".equals(lookMore)) {
					holder.more_l.setVisibility(View.GONE);
					String Last_TypeName = " "
							+ maplist.get(index - 1).get("typeName").toString();
					// A row repeating the previous row's typeName holds an entry, and a changed
					// name starts a new header. For typeNames A, A, B, B the rows come out as
					// header, entry, header, entry.
					if (TypeName.equals(Last_TypeName)) {
						holder.title_text.setVisibility(View.GONE);
						holder.name_text.setVisibility(View.VISIBLE);
						String typeId = mapitem.get("typeId").toString();
						String name = "";
						String synonym = "";
						String medSpec = "";
						String companyName = "";
						if (mapitem.containsKey("name")) {
							name = mapitem.get("name").toString();
						}
						if (mapitem.containsKey("synonym")) {
							synonym = mapitem.get("synonym").toString();
						}
						if (mapitem.containsKey("medSpec")) {
							medSpec = mapitem.get("medSpec").toString();
						}
						if (mapitem.containsKey("companyName")) {
							companyName = mapitem.get("companyName").toString();
						}
						// typeId selects the layout: 1 and 2 show the name and synonyms, 7 shows
						// the name, spec and maker, and 5 and 8 show the name alone. Other ids get
						// the name row made visible with nothing else set.
						switch (Integer.parseInt(typeId)) {
						case 1:
							holder.name_text.setText(name);
							// Synonyms appear only in the grid; the single-line synonym text view
							// is hidden either way.
							if (synonym.length() > 0) {
								holder.othername_text
										.setVisibility(View.VISIBLE);
								holder.othername_content_text
										.setVisibility(View.GONE);
								holder.othername_grid.setVisibility(View.VISIBLE);
								loadGridViewData(index, synonym,
										holder.othername_grid);
							} else {
								holder.othername_text.setVisibility(View.GONE);
								holder.othername_content_text
										.setVisibility(View.GONE);
								holder.othername_grid.setVisibility(View.GONE);
							}

							holder.drugs_l.setVisibility(View.GONE);
							holder.other_l.setVisibility(View.VISIBLE);
							break;

						case 2:
							holder.name_text.setText(name);
							if (synonym.length() > 0) {
								holder.othername_text
										.setVisibility(View.VISIBLE);
								holder.othername_content_text
										.setVisibility(View.GONE);
								holder.othername_grid.setVisibility(View.VISIBLE);

								loadGridViewData(index, synonym,
										holder.othername_grid);
							} else {
								holder.othername_text.setVisibility(View.GONE);
								holder.othername_content_text
										.setVisibility(View.GONE);
								holder.othername_grid.setVisibility(View.GONE);
							}

							holder.drugs_l.setVisibility(View.GONE);
							holder.other_l.setVisibility(View.VISIBLE);
							break;

						case 5:
							holder.name_text.setText(name);

							holder.drugs_l.setVisibility(View.GONE);
							holder.other_l.setVisibility(View.GONE);
							break;
						case 7:// 药品：显示规格和生产企业
							holder.name_text.setText(name);
							holder.specifications_content_text.setText(medSpec);
							holder.company_content_text.setText(companyName);

							holder.drugs_l.setVisibility(View.VISIBLE);
							holder.other_l.setVisibility(View.GONE);
							break;
						case 8:
							holder.name_text.setText(name);
							holder.drugs_l.setVisibility(View.GONE);
							holder.other_l.setVisibility(View.GONE);
							break;
						}
					} else {
						// 当前项是标题
						holder.title_text.setVisibility(View.VISIBLE);
						// more_l was already hidden above, so a header row never shows the more
						// link.
						holder.title_text.setText(TypeName);
						loadTitleImage(mapitem.get("typeId").toString(),
								holder.title_text);

						holder.name_text.setVisibility(View.GONE);
						holder.drugs_l.setVisibility(View.GONE);
						holder.other_l.setVisibility(View.GONE);
					}
				} else {
					// A look-more row hides every other section, whatever its type.
					holder.title_text.setVisibility(View.GONE);
					holder.name_text.setVisibility(View.GONE);
					holder.drugs_l.setVisibility(View.GONE);
					holder.other_l.setVisibility(View.GONE);
					holder.more_l.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {

		}
		return convertView;
	}

	public final class ViewHolder {
		// 标题
		TextView title_text;
		// 加载一般名称内容
		TextView name_text;
		// 药品信息
		LinearLayout drugs_l;
		// 药品信息-规格文本
		TextView specifications_text;
		// 药品信息-生产企业文本
		TextView company_text;
		// 药品信息-规格内容文本
		TextView specifications_content_text;
		// 药品信息-生产企业内容文本
		TextView company_content_text;
		// 其他名称布局
		LinearLayout other_l;
		// 其他名称文本
		TextView othername_text;
		// 其他名称内容文本
		TextView othername_content_text;
		// 其他名称列表
		GridView othername_grid;
		// 查看更多
		TextView lookmore_text;
		// 查看更多布局
		LinearLayout more_l;
	}

	/**
	 * 加载标题内容图片
	 * 
	 * */
	private void loadTitleImage(String TypeID, TextView textview) {
		// Linear search for the type id; when none matches, the text keeps any icon already set on
		// the recycled view.
		for (int i = 0; i < EncyclopediaActivity.typeIDArr.length; i++) {
			if (TypeID.equals(EncyclopediaActivity.typeIDArr[i])) {
				Drawable mDrawable = context.getResources().getDrawable(
						imageArr[i]);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; without bounds the icon would not show.
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),
						mDrawable.getMinimumHeight());
				textview.setCompoundDrawables(mDrawable, null, null, null);
				break;
			}
		}
	}

	/**
	 * 加载列表内gridview数据
	 * 
	 * */
	private void loadGridViewData(int index, String synonym, GridView gridview) {
		try {
			ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
			// Entries are split on commas and blank ones dropped, but kept untrimmed: "a, b,,c"
			// gives "a", " b" and "c".
			String[] TextArr = synonym.split(",");
			for (int i = 0; i < TextArr.length; i++) {
				if (TextArr[i].trim().length() > 0) {
					Map<String, Object> gmap = new HashMap<String, Object>();
					gmap.put("text", TextArr[i]);
					data_list.add(gmap);
				}
			}

			String[] from = { "text" };
			int[] to = { R.id.text };
			SimpleAdapter gridviewadapter = new SimpleAdapter(context,
					data_list, R.layout.activity_encyclopedia_gridview_item,
					from, to) {
			};

			gridview.setAdapter(gridviewadapter);

			// Runs after setAdapter because the height is computed from the adapter's items.
			setListViewHeightBasedOnChildren(gridview);

			gridviewadapter.notifyDataSetChanged();

			// The offset id maps back to the row in the click handler: row 3 gets id 100004, and a
			// tap reports 100004 - 100000 = 4, i.e. index + 1.
			gridview.setId(index + 1 + 100000); // 设置id不和list的id重复
			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));// gridview的item在点击的时候不会产生点击效果
			/**
			 * 为gridview的item添加点击事件
			 * */
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// 通知Activity处理所在列表项的点击
					Message msg = new Message();
					// Each tap sends what 5 with obj set to the row index plus one; which synonym
					// was tapped is not passed.
					msg.what = 5;
					msg.obj = parent.getId() - 100000;
					encyclopediaActivity.handle.sendMessage(msg);
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * 动态改变了GridView的高度
	 */
	private void setListViewHeightBasedOnChildren(GridView listView) {
		try {
			// 获取GridView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();

			if (listAdapter != null) {
				// One item is measured per row of two: with 5 synonyms, items 0, 2 and 4 are
				// measured and their heights summed.
				int colums = 2;// 设置两列
				int totalHeight = 0;
				// 循环计算
				for (int i = 0; i < listAdapter.getCount(); i += colums) {
					// listAdapter.getCount()返回数据项的数目
					View listItem = listAdapter.getView(i, null, listView);
					// UNSPECIFIED lets each item report its natural height regardless of the
					// grid's width.
					listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					// 计算子项View的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight;
				// The cast needs margin-capable layout params from the grid's parent; if it fails,
				// the exception is swallowed and setLayoutParams is skipped.
				ViewGroup.MarginLayoutParams mP = (ViewGroup.MarginLayoutParams) params;
				// 15 pixels on the left, with the other margins reset to 0.
				mP.setMargins(15, 0, 0, 0);// 左边添加一些边距
				listView.setLayoutParams(params);
			}
		} catch (Exception e) {

		}
	}

}
