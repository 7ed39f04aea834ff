package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;

/**
 * Answer of an order change (new date, cancel, refund).
 */
public class PhysicalResult extends PEResult implements Serializable {
}
