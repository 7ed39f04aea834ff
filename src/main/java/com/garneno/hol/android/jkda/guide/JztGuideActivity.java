package com.garneno.hol.android.jkda.guide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.garneno.hol.android.jkda.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide: three pages (record, archive, buy) under the animated record circles of
 * AbsGuideActivity, with page dots. Settling on the last page, its start text or a skip link opens
 * the main screen.
 */
public class JztGuideActivity extends AbsGuideActivity {

    @Override
    public Drawable dotDefault() {
        return dot(Color.parseColor("#80ffffff"));
    }

    @Override
    public Drawable dotSelected() {
        return dot(Color.WHITE);
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public boolean drawDot() {
        return true;
    }

    @Override
    public int getPagerId() {
        return R.id.guide_view_pager;
    }

    @Override
    public List<SinglePage> buildGuideContent() {
        List<SinglePage> pages = new ArrayList<>();
        pages.add(new SinglePage(new GuidePageFragment1()));
        pages.add(new SinglePage());
        pages.add(new SinglePage());
        return pages;
    }
}
