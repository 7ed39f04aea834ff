package com.pgyersdk.feedback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Pgyer feedback (feedback goes to Pgyer's cloud, which cannot be reached here): keeps
 * the extra parameters it is given.
 */
public class PgyFeedback {
    private static final PgyFeedback INSTANCE = new PgyFeedback();
    private final Map<String, String> moreParams = new HashMap<>();

    public static PgyFeedback getInstance() {
        return INSTANCE;
    }

    public void setMoreParam(String key, String value) {
        moreParams.put(key, value);
    }
}
