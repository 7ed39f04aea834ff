/*
 * Serializable type that declares no fields or methods.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.io.Serializable;

public class PESuit implements Serializable {
}
