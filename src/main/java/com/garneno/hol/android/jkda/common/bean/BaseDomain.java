/*
 * Marker interface with no methods; implementing it only adds Serializable.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public interface BaseDomain extends Serializable {
}
