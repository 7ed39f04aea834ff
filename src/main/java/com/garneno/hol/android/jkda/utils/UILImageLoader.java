package com.garneno.hol.android.jkda.utils;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The image loader GalleryFinalUtils hands to GalleryFinal. Pictures are chosen in the system
 * picker, which shows them itself, so GalleryFinal asks this loader for nothing.
 */
public class UILImageLoader implements ImageLoader {
}
