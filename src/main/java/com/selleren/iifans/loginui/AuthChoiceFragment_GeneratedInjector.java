/*
 * Declares the method a generated component uses to inject an AuthChoiceFragment.
 */
package com.selleren.iifans.loginui;

public interface AuthChoiceFragment_GeneratedInjector {
  void injectAuthChoiceFragment(AuthChoiceFragment authChoiceFragment);
}
