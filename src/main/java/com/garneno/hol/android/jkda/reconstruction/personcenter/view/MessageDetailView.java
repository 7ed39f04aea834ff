/*
 * Contract for a message detail screen whose only method is getBundle.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.view;

public interface MessageDetailView {
    void getBundle();
}
