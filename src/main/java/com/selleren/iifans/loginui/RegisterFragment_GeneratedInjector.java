/*
 * Declares the method a generated component uses to inject a RegisterFragment.
 */
package com.selleren.iifans.loginui;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
