/*
 * Fills a list with one row per CardBean, showing its title, subtitle, name, price and
 * description, plus a bind button whose state depends on the list of already-bound HealthCardBean
 * entries. Both lists come in through the constructor, and null is replaced by an empty list, so
 * the adapter methods never work on a null list. A card counts as bound when any bound card has
 * the same type; its button then reads as bound and is disabled. Pressing an enabled button logs a
 * statistics event chosen by card type and opens HealthCardBindActivity with that type in the
 * "card_type" extra.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.data.bean.healthcard.CardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;
import com.garneno.hol.android.jkda.reconstruction.healthcard.activity.HealthCardBindActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的-健康卡 adapter
 */
public class CardListAdapter extends BaseAdapter {
    /**
     * Rows are read from this list by position. getItemId returns the position itself, so an id
     * follows the slot, not the card.
     */
    private List<CardBean> mDatas;

    private Context mContext;

    private List<HealthCardBean> mBindedCards;

    /**
     * The lists are stored by reference, not copied, so later changes the caller makes to them
     * reach the rows on the next redraw.
     */
    public CardListAdapter(List<CardBean> datas, Context cxt, List<HealthCardBean> bindedCards) {
        this.mDatas = datas;
        this.mContext = cxt;
        this.mBindedCards = bindedCards;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mBindedCards == null) {
            mBindedCards = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled row reuses the ViewHolder kept in its tag, so the view lookups run once per
        // inflated row. Every field is set again below because a recycled view still shows the
        // previous row's data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.card_item,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.card_title);
            holder.subTitle = (TextView) convertView.findViewById(R.id.card_sub_title);
            holder.name = (TextView) convertView.findViewById(R.id.card_name);
            holder.price = (TextView) convertView.findViewById(R.id.card_price);
            holder.desc = (TextView) convertView.findViewById(R.id.desc_iv);
            holder.bind = (Button) convertView.findViewById(R.id.bind_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CardBean bean = mDatas.get(i);
        holder.title.setText(bean.getTitle());
        holder.subTitle.setText(bean.getSubTitle());
        holder.name.setText(bean.getName());
        // The price is appended to a yuan sign, so a price of 99 reads "¥99".
        holder.price.setText("¥"+bean.getPrice());

        String description = bean.getDescription();

        holder.desc.setText(description);
        // A linear scan per row: a card of type 1 is bound if any bound card also has type 1. With
        // n rows and m bound cards, drawing all rows costs n·m comparisons.
        boolean isBinded = false;
        //判断是否绑定
        for (HealthCardBean cbean : mBindedCards) {
            if (cbean.getType() == bean.getType()) {
                isBinded = true;
                break;
            }
        }
        holder.bind.setText(isBinded ? "已绑定" : "绑定");
        holder.bind.setEnabled(!isBinded);
        // The listener is replaced on every call so it captures this row's bean rather than the
        // bean the recycled view last showed.
        holder.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 logs SHOUYE_JKK_TJKBD_CLICK and any other type logs
                // SHOUYE_jkk_JKKBD_CLICK, both before the bind screen starts.
                StatisticsEventDao.insert(bean.getType() == 1 ? StatisticsEventEnum.SHOUYE_JKK_TJKBD_CLICK : StatisticsEventEnum.SHOUYE_jkk_JKKBD_CLICK, mContext);
                Intent i = new Intent(mContext, HealthCardBindActivity.class);
                i.putExtra("card_type", bean.getType());
                mContext.startActivity(i);
            }
        });
        return convertView;
    }


    /**
     * Holds one row's views and is stored as that row's tag.
     */
    public final class ViewHolder {
        private TextView title;
        private TextView subTitle;
        private TextView name;
        private TextView price;
        private TextView desc;
        private Button bind;
    }
}
