/*
 * Declares the one method through which a component fills a BrowseResourceFragment's fields.
 */
package com.selleren.iifans.media;

public interface BrowseResourceFragment_GeneratedInjector {
  void injectBrowseResourceFragment(BrowseResourceFragment browseResourceFragment);
}
