/*
 * Declares the method a generated component uses to inject a DiscoverGirlFragment.
 */
package com.selleren.iifans.mainui;

public interface DiscoverGirlFragment_GeneratedInjector {
  void injectDiscoverGirlFragment(DiscoverGirlFragment discoverGirlFragment);
}
