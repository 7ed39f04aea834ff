/*
 * Declares an empty public class that has no fields or methods.
 */
package com.garneno.hol.android.jkda.inquiry.mulcase;

public class MulCaseItemClickListener{
}
