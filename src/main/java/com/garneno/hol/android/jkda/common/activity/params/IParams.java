/*
 * Contract for screen parameters that turn themselves into a Bundle.
 */
package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

public interface IParams {
    Bundle writeToBundle();
}
