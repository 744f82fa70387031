package com.selleren.iifans.personui;

/**
 * Single injection hook for SubSettingFragment; implementers populate its injected members.
 */
public interface SubSettingFragment_GeneratedInjector {
  void injectSubSettingFragment(SubSettingFragment subSettingFragment);
}
