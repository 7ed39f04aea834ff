package com.garneno.hol.android.jkda.base.annotate;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the {@link BindView} fields of an activity (and of its super classes) with the views of
 * its content; a field marked click gets the activity as its click listener.
 */
public class AnnotateUtil {

    private AnnotateUtil() {
    }

    /**
     * Call after setContentView. A view the content lacks leaves its field null.
     */
    public static void initBindView(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = activity.findViewById(bindView.id());
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (bindView.click() && view != null) {
                    view.setOnClickListener((View.OnClickListener) activity);
                }
            }
        }
    }
}
