/*
 * Shows an exam center's description and records a statistics event whenever initWithView runs.
 * setDesc always stores the text and writes it to the TextView only once the view is bound, and
 * initWithView applies the stored text. Calling setDesc before or after the view exists therefore
 * ends with the text shown either way.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

public class PECenterDescFragment extends JZTBaseFragment {

    @BindView(R.id.pe_center_desc)
    TextView pe_center_desc;
    private String text;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_pe_center_desc;
    }

    @Override
    protected void initWithView(View view) {

        StatisticsEventDao.insert(StatisticsEventEnum.TIJIANZHONGXIN_JIGOUJIESHAO_CLICK, getActivity());
        pe_center_desc.setText(text);
    }

    public void setDesc(String text){
        if (pe_center_desc != null){
            pe_center_desc.setText(text);
        }
        this.text = text;
    }
}
