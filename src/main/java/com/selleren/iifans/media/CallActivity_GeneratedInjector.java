/*
 * Declares the one method through which a component fills a CallActivity's fields.
 */
package com.selleren.iifans.media;

public interface CallActivity_GeneratedInjector {
  void injectCallActivity(CallActivity callActivity);
}
