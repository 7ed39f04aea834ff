/*
 * Shows each bitmap of the static list in a vertical column inside a ScrollView, in list order,
 * built once in onCreate.
 */
package com.garneno.hol.android.jkda.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos taken or cropped in this run of the app (the shared bitmap list, newest last).
 */
public class PhotoActivity extends Activity {

    /**
     * Shared by the whole process; the screen reads it only when created, so bitmaps added later
     * show only after it is opened again.
     */
    public static List<Bitmap> bitmap = new ArrayList<Bitmap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Bitmap b : bitmap) {
            ImageView image = new ImageView(this);
            // Lets the view fit its bounds to the bitmap's aspect ratio.
            image.setAdjustViewBounds(true);
            image.setImageBitmap(b);
            list.addView(image);
        }
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
