// Stand-in for GalleryFinal (not served by the registry): the image loader handed to CoreConfig. The stand-in lets the
// system picker show the pictures, so it asks the loader for nothing.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
