package com.selleren.iifans.personui;

/**
 * Single injection hook for PersonalGridPostFragment; implementers populate its injected members.
 */
public interface PersonalGridPostFragment_GeneratedInjector {
  void injectPersonalGridPostFragment(PersonalGridPostFragment personalGridPostFragment);
}
