/*
 * Declares the method a generated component uses to inject a ClipHomeFragment.
 */
package com.selleren.iifans.mainui;

public interface ClipHomeFragment_GeneratedInjector {
  void injectClipHomeFragment(ClipHomeFragment clipHomeFragment);
}
