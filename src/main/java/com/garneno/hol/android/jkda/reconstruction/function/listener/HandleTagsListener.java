/*
 * Combines hot tag fetching and local history tag storage in one Serializable type.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import java.io.Serializable;

public interface HandleTagsListener<K,T> extends HotTagListener<K>, HistoryTagListener<T>,Serializable{
}
