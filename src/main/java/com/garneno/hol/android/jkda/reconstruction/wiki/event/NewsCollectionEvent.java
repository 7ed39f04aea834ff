/*
 * Field-free marker type; an instance carries no data beyond its class.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.event;

public class NewsCollectionEvent {
}
