/*
 * Field-free marker type; WikiSearchContentFragment reloads its recent-search tags whenever one is
 * posted on EventBus.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.event;

public class LocalTagsChangeEvent {
}
