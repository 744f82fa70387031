/*
 * Declares the method a generated component uses to inject a SplashScreenFragment.
 */
package com.selleren.iifans.loginui;

public interface SplashScreenFragment_GeneratedInjector {
  void injectSplashScreenFragment(SplashScreenFragment splashScreenFragment);
}
