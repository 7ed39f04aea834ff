package com.garneno.hol.android.jkda.data.bean.pe;

import com.garneno.hol.android.jkda.common.fragment.sections.SectionListFragment;
import java.io.Serializable;

/**
 * One row of the area or brand filter list of the examination home page.
 */
public class SectionBean extends SectionListFragment.SectionBase implements Serializable {
    private String name;
    private boolean sel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
