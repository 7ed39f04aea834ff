/*
 * Lists drug details as name and content rows, reusing row views through a holder kept in each
 * view's tag. Rows alternate between white and grey backgrounds. Each name is padded with filler
 * characters up to lengStr, and the filler is coloured transparent, so the names line up in a
 * column. Empty names and empty contents get fixed placeholder text.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfo;

import java.util.List;

/**
 * 商品详情页面 药品详情过程
 * 
 */
public class MDSGoodsDetailsAdapter extends BaseAdapter {
    
    private Context context;
    private List<GoodInfo>  goodInfoLists;
    /**
     * Target name width in characters; shorter names are padded and longer ones are shown as they
     * are.
     */
    private int lengStr;
 
    public MDSGoodsDetailsAdapter(Context context, List<GoodInfo> goodInfoLists ,int lengStr) {
        this.context  = context;
        this.goodInfoLists = goodInfoLists;
        this.lengStr = lengStr;
    }

    @Override
    public int getCount() {
        return goodInfoLists == null ? 0 : goodInfoLists.size() ;
    }

    @Override
    public GoodInfo getItem(int i) {
        return goodInfoLists.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder viewHoder;
        if(view == null){
            viewHoder = new ViewHoder();
            view = LayoutInflater.from(context).inflate(R.layout.mds_goods_details_list_item , null);
            viewHoder.ll_items = (LinearLayout) view.findViewById(R.id.ll_items);
            viewHoder.ll_adv = (LinearLayout) view.findViewById(R.id.ll_adv);
            viewHoder.tv_drugs_name = (TextView) view.findViewById(R.id.tv_drugs_name);
            viewHoder.tv_drugs_content = (TextView) view.findViewById(R.id.tv_drugs_content);
            view.setTag(viewHoder);
        } else{
            viewHoder =  (ViewHoder) view.getTag();
        }
        // 为偶数的时候改变背景色
        if(i % 2 == 0){
            viewHoder.ll_items.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            viewHoder.ll_items.setBackgroundColor(context.getResources().getColor(R.color.app_bg_grey));
        }
        
        GoodInfo goodInfo = getItem(i);
        String bookname  = StringUtils.isEmpty(goodInfo.getName()) ? "暂无" : goodInfo.getName();
        int nameLength = bookname.length();
        // With lengStr 6 and a 4-character name, two filler characters are appended. nameLength
        // keeps the original length, so the span below covers only the filler.
        if(nameLength <= lengStr){
            for(int l = 0; l < lengStr - nameLength; l++)
                bookname = bookname +"空";
        }
		SpannableStringBuilder builder = new SpannableStringBuilder(bookname);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.transparent));
        // The span from nameLength to lengStr paints the filler in the transparent colour, so it
        // takes up space but cannot be seen; when the lengths are equal there is nothing to
        // colour.
        if(nameLength < lengStr){
            builder.setSpan(redSpan, nameLength, lengStr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHoder.tv_drugs_name.setText(builder);
        // Content that is empty or contains a <br/> tag is replaced by the same placeholder text.
        viewHoder.tv_drugs_content.setText(StringUtils.isEmpty(goodInfo.getContent()) ? "尚不明确" : goodInfo.getContent().contains("<br/>") ? "尚不明确" : goodInfo.getContent());
        return  view;
    }

    class  ViewHoder{
        TextView tv_drugs_name;
        TextView tv_drugs_content;
        LinearLayout ll_adv;
        LinearLayout ll_items;
    }
}
