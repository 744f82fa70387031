package com.selleren.iifans.personui;

/**
 * Single injection hook for InputFragment; implementers populate its injected members.
 */
public interface InputFragment_GeneratedInjector {
  void injectInputFragment(InputFragment inputFragment);
}
