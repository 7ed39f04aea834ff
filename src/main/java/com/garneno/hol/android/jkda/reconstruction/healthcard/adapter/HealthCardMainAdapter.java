/*
 * Supplies the carousel's views from two inputs: imageIndexes sets how many items there are and
 * their order, and each value in it picks a drawable from imageIds, so the same picture can appear
 * more than once. A recycled ImageView is reused; otherwise a new ImageView is made that fits its
 * image.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlowAdapter;

import java.util.List;

/**
 * Card pictures of the health-card carousel: item i shows imageIds[imageIndexes.get(i)].
 */
public class HealthCardMainAdapter extends FancyCoverFlowAdapter {

    private final Context context;
    private final int[] imageIds;
    private final List<Integer> imageIndexes;

    public HealthCardMainAdapter(Context context, int[] imageIds, List<Integer> imageIndexes) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageIndexes = imageIndexes;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty carousel instead of failing.
        return imageIndexes == null ? 0 : imageIndexes.size();
    }

    @Override
    public Integer getItem(int i) {
        return imageIndexes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change when the list changes.
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        ImageView imageView;
        // A reused view keeps the scale type and layout params it was made with; only the image is
        // replaced.
        if (reuseableView instanceof ImageView) {
            imageView = (ImageView) reuseableView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new FancyCoverFlow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Example: imageIds {A, B, C} with imageIndexes [2, 0] shows C then A; every index must
        // lie within imageIds.
        imageView.setImageResource(imageIds[imageIndexes.get(i)]);
        return imageView;
    }
}
