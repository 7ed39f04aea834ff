/*
 * Declares an empty class with no fields or methods.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor.bean;

public class quickLogin {
}
