/*
 * Declares the method a generated component uses to inject a ClipListFragment.
 */
package com.selleren.iifans.mainui;

public interface ClipListFragment_GeneratedInjector {
  void injectClipListFragment(ClipListFragment clipListFragment);
}
