// Stand-in for Pgyer feedback (sends to the maker's cloud): keeps no feedback.
package com.pgyersdk.feedback;

public class PgyFeedback {

    private static final PgyFeedback INSTANCE = new PgyFeedback();

    public static PgyFeedback getInstance() {
        return INSTANCE;
    }

    public void setMoreParam(String key, String value) {
    }
}
