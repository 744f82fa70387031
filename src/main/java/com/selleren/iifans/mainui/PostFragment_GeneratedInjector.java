/*
 * Declares the method a generated component uses to inject a PostFragment.
 */
package com.selleren.iifans.mainui;

public interface PostFragment_GeneratedInjector {
  void injectPostFragment(PostFragment postFragment);
}
