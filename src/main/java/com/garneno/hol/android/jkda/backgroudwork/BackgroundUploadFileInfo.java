/*
 * Declares a public class with no fields, methods or constructors.
 */
package com.garneno.hol.android.jkda.backgroudwork;

public class BackgroundUploadFileInfo {
}
