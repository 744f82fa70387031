/*
 * Declares the method a generated component uses to inject an InputTokenFragment.
 */
package com.selleren.iifans.loginui;

public interface InputTokenFragment_GeneratedInjector {
  void injectInputTokenFragment(InputTokenFragment inputTokenFragment);
}
