package com.selleren.iifans.personui;

/**
 * Single injection hook for PersonalMainFragment; implementers populate its injected members.
 */
public interface PersonalMainFragment_GeneratedInjector {
  void injectPersonalMainFragment(PersonalMainFragment personalMainFragment);
}
