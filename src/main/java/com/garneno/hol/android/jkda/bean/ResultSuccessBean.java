/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.garneno.hol.android.jkda.bean;

public class ResultSuccessBean {

}
