/*
 * Declares the method a generated component uses to inject a SearchFragment.
 */
package com.selleren.iifans.mainui;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
