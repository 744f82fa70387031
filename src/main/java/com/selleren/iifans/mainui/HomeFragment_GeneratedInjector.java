/*
 * Declares the method a generated component uses to inject a HomeFragment.
 */
package com.selleren.iifans.mainui;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
