package com.selleren.iifans.personui;

/**
 * Single injection hook for PersonalPostFragment; implementers populate its injected members.
 */
public interface PersonalPostFragment_GeneratedInjector {
  void injectPersonalPostFragment(PersonalPostFragment personalPostFragment);
}
