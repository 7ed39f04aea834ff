// Stand-in for Pgyer shake-to-feedback (sends to the maker's cloud): no shake is watched.
package com.pgyersdk.feedback;

public class PgyFeedbackShakeManager {

    public static void setShakingThreshold(int threshold) {
    }
}
