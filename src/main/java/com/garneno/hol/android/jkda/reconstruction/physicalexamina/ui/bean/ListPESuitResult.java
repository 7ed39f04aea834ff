/*
 * Subtype of PEResult that declares no members of its own.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

public class ListPESuitResult extends PEResult {

}
