/*
 * Renders each top-level ClinicreCordDetail as a row with a title plus one body chosen by type and
 * tableType, after getBillType drops any decimal part. Type 1 with no table type shows text, with
 * "<br>" turned into line breaks. Type 2 shows the first group's report items for table type 4,
 * the medicine list for table type 3, and a TableLayout built from customTable for table type 2.
 * Each branch first empties the table and the child adapter, because a recycled row may still hold
 * another detail's content.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordInfo;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.widget.ChildListView;

import java.util.List;

/**
 * 新就诊病例的一级子项
 */
public class MyClinicreCordsParentListViewAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * May be null, in which case getCount reports 0; getItem and getView assume it is non-null.
	 */
	private ClinicreCordInfo clinicInfo;

	private static final String TAG = "MyParentListView";

	public MyClinicreCordsParentListViewAdapter(Context context,
	        ClinicreCordInfo clinicInfo) {
		this.context = context;
		this.clinicInfo = clinicInfo;
	}

	public int getCount() {
		return clinicInfo == null ? 0 : clinicInfo.list.size();
	}

	public Object getItem(int childPosition) {
		return clinicInfo.list.get(childPosition);
	}

	public long getItemId(int groupPosition) {
		return 0;
	}

	/**
	 * Instance field reassigned on every getView; it only refers to the row being bound during
	 * that call.
	 */
	private ViewHolder holder;

	public View getView(int groupPosition, View view, ViewGroup viewGroup) {

		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.clinicre_cords_frist_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.childlistview = (ChildListView) view.findViewById(R.id.lv_clinicre_child);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			holder.tab = (TableLayout) view.findViewById(R.id.tb1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ClinicreCordInfo.ClinicreCordDetail detail = clinicInfo.list.get(groupPosition);
		holder.title.setText(clinicInfo.list.get(groupPosition).name);
		// type must be non-null because getBillType calls indexOf on it; "1.0" compares as "1". A
		// tableType that is null, "" or "0.0" counts as none.
		if (getBillType(detail.type).trim().equals("1")
		        && (detail.tableType == null || detail.tableType.equals("") || detail.tableType
		                .equals("0.0"))) {
			holder.tab.removeAllViews();
			holder.content.setVisibility(View.VISIBLE);
			holder.childlistview.setAdapter(null);
			int w = Global.getDeviceWidth(context);
			// Only a device width of exactly 720 pixels converts full-width characters before
			// display.
			if (w == 720) {
				holder.content.setText(getText(ToDBC(detail.value)));
			} else {
				holder.content.setText(getText(detail.value));
			}
		} else {
			holder.content.setVisibility(View.GONE);
		}
		/*
		 * 判断BillType类型为 2、Tabletype 为4 时显示检验检查子项
		 */
		if (getBillType(detail.type).trim().equals("2")
		        && getBillType(detail.tableType).trim().equals("4")) {
			holder.tab.removeAllViews();
			holder.childlistview.setAdapter(null);
			// Only the group at index 0 is shown; any further groups are ignored.
			int index = 0;
			if (detail.listGroup != null && detail.listGroup.size() > 0) {
				if (detail.listGroup.get(index).listItem.size() > 0) {
					MyChildSecondListViewAdapter adapter = new MyChildSecondListViewAdapter(
					        context, detail.listGroup.get(index));
					holder.childlistview.setAdapter(adapter);
				}
			}
		}
		if (getBillType(detail.type).trim().equals("2")
		        && getBillType(detail.tableType).trim().equals("3")) {
			holder.tab.removeAllViews();
			holder.childlistview.setAdapter(null);
			// ypList must be non-null; an empty list leaves the child list without an adapter.
			if (detail.ypList.size() > 0) {
				MyClinicreCordsChildListViewAdapter adapter = new MyClinicreCordsChildListViewAdapter(
				        context, detail.ypList);
				holder.childlistview.setAdapter(adapter);
			}
		}
		/*
		 * 如果当tabletype为2的时候为表格
		 */
		if (getBillType(detail.type).trim().equals("2")
		        && getBillType(detail.tableType).trim().equals("2")) {
			holder.tab.removeAllViews();
			holder.childlistview.setAdapter(null);
			// customTable and both its lists must be non-null; the table is built only when there
			// is at least one column and one row.
			if (detail.customTable.columns.size() > 0 && detail.customTable.rows.size() > 0) {// 当customTable无数据时不创建表格
				List<String> ls = detail.customTable.columns;
				List<ClinicreCordInfo.ClinicreCordDetail.ClinicreCordCustomTable.ClinicreCordCustomTableRow> rows = detail.customTable.rows;
				// Cells share the device width equally by column count, so 720 pixels and 4
				// columns give 180-pixel cells.
				int w = Global.getDeviceWidth(context);
				/*
				 * 设置整个表格根据宽度适应之间的间隔
				 */
				int tableRowNum = w / ls.size();
				holder.tab.removeAllViews();
				// The header row uses tablayout_bg_2, while data rows use tablayout_bg.
				TableRow table = new TableRow(context);
				for (int i = 0; i < ls.size(); i++) {
					TextView tv = new TextView(context);
					tv.setMaxEms(10);
					tv.setSingleLine(false);
					tv.setWidth(tableRowNum);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
					tv.setBackgroundResource(R.drawable.tablayout_bg_2);
					tv.setText(ls.get(i));
					tv.setPadding(0, 20, 0, 0);
					// 添加已经布置好的TextView对象（列名）到TableRow
					table.addView(tv);// 里面有列名（ls.get(i)）的TextView对象
				}
				holder.tab.addView(table);// 将装有列名对象的TableRow对象作为一行，添加到表格TableLayout控件
				// 循环设置动态表格的行
				for (int i = 0; i < rows.size(); i++) {
					// 初始化TableRow组件
					TableRow table2 = new TableRow(context);// 初始化一个tablerow
					// 存储动态获取行集合
					List<String> values = rows.get(i).values;
					// Each data row gets one cell per value, so a row with more or fewer values
					// than columns gets that many cells.
					for (int j = 0; j < values.size(); j++) {
						TextView tv = new TextView(context);
						tv.setMaxEms(10);
						tv.setSingleLine(false);
						tv.setWidth(tableRowNum);
						tv.setBackgroundResource(R.drawable.tablayout_bg);
						tv.setGravity(Gravity.CENTER_HORIZONTAL);
						tv.setPadding(0, 20, 0, 0);
						tv.setText(values.get(j));
						table2.addView(tv);// 将第j个输入内容的TextView对象添加到第i个tablerow
					}
					holder.tab.addView(table2);
				}
				// Each cell is measured at most the device width wide, not the cell width. Every
				// cell in the row then gets the tallest height plus 20, so heights of 40, 72 and
				// 56 all become 92.
				for (int m = 0; m < holder.tab.getChildCount(); m++) {
					// 每行的TextView高度统一为该行最高的TextView高度
					TableRow row = (TableRow) holder.tab.getChildAt(m);// 从tablelayout中取得第m个tablerow
					int h = 0;
					for (int n = 0; n < row.getChildCount(); n++) {
						TextView text = (TextView) row.getChildAt(n);// 从tablerow中取得第n个textview组件
						int width = View.MeasureSpec.makeMeasureSpec(Global.getDeviceWidth(context),
						        View.MeasureSpec.AT_MOST);
						int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						text.measure(width, height);
						h = Math.max(h, text.getMeasuredHeight());
					}
					for (int q = 0; q < row.getChildCount(); q++) {
						TextView text = (TextView) row.getChildAt(q);
						text.setHeight(h + 20);
					}
				}
			}
		}
		return view;
	}

	// 全角字符转半角字符
	public static String ToDBC(String input) {
		// Maps the ideographic space (12288) to an ASCII space. Full-width forms from 65281 to
		// 65374 shift down by 65248 to ASCII 33 through 126, so 65313 becomes 65 ('A'). A null
		// input throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Cuts at the last '.' only when some '.' appears after index 0. So "2.0" becomes "2", "4.5.0"
	 * becomes "4.5", and ".5" is unchanged. A null input throws.
	 */
	public String getBillType(String billtype) {
		String numberstr = billtype;
		if (billtype.indexOf('.') > 0) {
			numberstr = billtype.substring(0, billtype.lastIndexOf('.'));
		}
		return numberstr;
	}

	/**
	 * Turns each "<br>" tag into a newline so the TextView breaks lines there; a null input
	 * throws.
	 */
	public String getText(String text) {
		String replace = text.replace("<br>", "\n");
		return replace;
	}

	static class ViewHolder {
		TextView title, content;
		TableLayout tab;
		ChildListView childlistview;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
