package com.android.internal.util;

/**
 * Stand-in for the Android-internal interface that the served Fresco 1.9 image pipeline still
 * uses (its memory caches take a Predicate to choose entries). Newer Android frameworks, like the
 * android-all jar the app runs on here, no longer have it.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
