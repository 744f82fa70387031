/*
 * Declares the one method through which a component fills a GalleryFragment's fields.
 */
package com.selleren.iifans.media;

public interface GalleryFragment_GeneratedInjector {
  void injectGalleryFragment(GalleryFragment galleryFragment);
}
