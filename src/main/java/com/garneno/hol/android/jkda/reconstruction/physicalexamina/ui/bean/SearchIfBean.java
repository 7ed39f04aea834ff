/*
 * Class with no fields or methods.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

public class SearchIfBean {
}
