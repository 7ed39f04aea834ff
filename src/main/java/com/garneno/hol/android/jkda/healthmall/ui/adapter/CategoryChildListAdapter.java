/*
 * Builds each row in code rather than from a layout: a title TextView for the second-level
 * category, then horizontal lines of equal-width cells for its third-level ones. Every text view,
 * title or cell, hands its category id to categoryListView.search when tapped. Rows are made fresh
 * on every getView call, and convertView is not reused.
 */
package com.garneno.hol.android.jkda.healthmall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.garneno.hol.android.jkda.healthmall.view.CategoryListView;

import java.util.List;

/**
 * The right side of the category browser: each row is a second-level category with its
 * third-level categories under it, three to a line. Tapping a category searches the medicines of
 * that category.
 */
public class CategoryChildListAdapter extends BaseAdapter {
    /**
     * Cells per line; also drives the blank filler cells that keep the cells on the last line as
     * wide as the others.
     */
    private static final int COLUMNS = 3;

    private final Context context;
    private final CategoryListView categoryListView;
    private final List<CategoryBean> list;

    public CategoryChildListAdapter(Context context, CategoryListView categoryListView, List<CategoryBean> list) {
        this.context = context;
        this.categoryListView = categoryListView;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryBean second = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        row.setPadding(padding, padding, padding, padding);

        TextView title = categoryView(second, Color.parseColor("#333333"));
        row.addView(title);

        List<CategoryBean> thirds = second.getThirdList();
        LinearLayout line = null;
        // Starts a new horizontal line at indexes 0, 3, 6 and so on; each cell gets width 0 and
        // weight 1, so the line's width is split evenly.
        for (int i = 0; thirds != null && i < thirds.size(); i++) {
            if (i % COLUMNS == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                row.addView(line);
            }
            TextView third = categoryView(thirds.get(i), Color.parseColor("#666666"));
            line.addView(third, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads the last line with blank weighted views. With 5 third-level items, 5 % 3 = 2, so
        // one filler is added and the two real cells stay a third wide each; with 6 items the
        // remainder is 0 and the loop does not run. line is null only when there are no
        // third-level items.
        if (line != null) {
            for (int i = thirds.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                line.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        return row;
    }

    private TextView categoryView(final CategoryBean category, int color) {
        TextView view = new TextView(context);
        view.setText(category.getName());
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(0, dp(6), 0, dp(6));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryListView.search(null, String.valueOf(category.getCid()));
            }
        });
        return view;
    }

    /**
     * Converts dp to pixels by the screen density, truncating the result: 10 dp at density 1.5
     * gives 15 px.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
