/*
 * Declares the one method through which a component fills a PublishDialogFragment's fields.
 */
package com.selleren.iifans.media;

public interface PublishDialogFragment_GeneratedInjector {
  void injectPublishDialogFragment(PublishDialogFragment publishDialogFragment);
}
