/*
 * Feeds an already loaded list of pictures to a Gallery, one ImageView per picture. Each view is
 * stretched to fill a whole page.
 */
package com.garneno.hol.android.jkda.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图的适配器：每张图铺满一页
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Drawable> drawables;

    public ImageAdapter(Context context, ArrayList<Drawable> drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<Drawable> getDrawables() {
        return drawables;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the Gallery never asks for an item or a view.
        return drawables == null ? 0 : drawables.size();
    }

    @Override
    public Object getItem(int position) {
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Width and height both match the parent, so one picture fills one page.
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        imageView.setImageDrawable(drawables.get(position));
        return imageView;
    }
}
