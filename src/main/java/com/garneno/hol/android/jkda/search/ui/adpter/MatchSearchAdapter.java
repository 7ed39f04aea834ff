/*
 * Shows search match texts with marked parts in a highlight colour. Each row turns the [em]
 * markers into HTML font tags and renders them with Html.fromHtml. A tap passes the row position
 * to the PopupWindowListListen callback.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;

import java.util.List;

public class MatchSearchAdapter extends BaseAdapter {
    private Context context;
    private List<MatchSearchBean> list;
    private PopupWindowListListen popListens;

    class ViewHolder {
        TextView tv_search_name;
    }

    public MatchSearchAdapter(Context context, List<MatchSearchBean> list, PopupWindowListListen popListens) {
        this.list = list;
        this.context = context;
        this.popListens = popListens;
    }

    /**
     * Swaps in a new list and redraws at once. A null list gives zero rows through getCount.
     */
    public void setMatchSearchAdapter(List<MatchSearchBean> list) {

        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view==null){
            holder=new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.search_match_list_item, null);
            holder.tv_search_name = (TextView) view.findViewById(R.id.tv_search_name);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // For example, "a[em]b[/em]" becomes "a<font color='#22bba7'>b</font>", so only "b" is
        // drawn in that colour.
        String strSearch = list.get(position).getText().replace("[em]", "<font color='#22bba7'>").replace("[/em]", "</font>");
        holder.tv_search_name.setText(Html.fromHtml(strSearch));


        // The listener is set on every bind so that a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popListens.popupWindowOnItemClick(position);
            }
        });
        return view;
    }
}
