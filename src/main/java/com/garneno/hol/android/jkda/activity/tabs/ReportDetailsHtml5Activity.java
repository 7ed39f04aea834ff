/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.garneno.hol.android.jkda.activity.tabs;

public class ReportDetailsHtml5Activity {
}
