package com.pgyersdk.feedback;

/**
 * Stand-in for Pgyer's shake-to-feedback (no Pgyer cloud here): keeps the threshold.
 */
public class PgyFeedbackShakeManager {
    private static int shakingThreshold;

    public static void setShakingThreshold(int threshold) {
        shakingThreshold = threshold;
    }
}
