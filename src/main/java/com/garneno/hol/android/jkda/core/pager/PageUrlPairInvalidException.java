/*
 * Unchecked exception that JZTPager.handlePagerUrl throws when the pair is null.
 */
package com.garneno.hol.android.jkda.core.pager;

public class PageUrlPairInvalidException extends RuntimeException {

}
