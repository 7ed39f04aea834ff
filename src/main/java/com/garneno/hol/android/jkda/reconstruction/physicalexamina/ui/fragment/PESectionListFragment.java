/*
 * Provides the row layout, holder creation and per-row binding for a SectionListFragment over
 * SectionBean entries. Each row shows the section name. A selected section (isSel true) shows its
 * mark and green name text, while an unselected one hides the mark and uses black text.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.sections.SectionListFragment;
import com.garneno.hol.android.jkda.data.bean.pe.SectionBean;

public class PESectionListFragment extends SectionListFragment<SectionBean, PESectionListFragment.PESearchIfListHolder> {

    @Override
    protected int getListLayout() {
        return R.layout.pe_search_if_list_item;
    }

    @Override
    protected PESearchIfListHolder getHolder(View view) {
        return new PESearchIfListHolder(view);
    }

    @Override
    protected void handleItemWithHolder(SectionBean sectionBean, PESearchIfListHolder peSearchIfListHolder, int position) {

        peSearchIfListHolder.section_name.setText(sectionBean.getName());

        boolean isSel = sectionBean.isSel();
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        peSearchIfListHolder.section_sel.setVisibility(isSel ? View.VISIBLE : View.GONE);

        // Both branches set a color, so a reused holder never keeps the previous row's green
        // highlight.
        int color = getResources().getColor(isSel ? R.color.app_green : android.R.color.black);
        peSearchIfListHolder.section_name.setTextColor(color);

    }

    public class PESearchIfListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.section_name)
        TextView section_name;

        @BindView(R.id.section_sel)
        SimpleDraweeView section_sel;

        public PESearchIfListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




}
