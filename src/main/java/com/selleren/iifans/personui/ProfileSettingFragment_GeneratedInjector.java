package com.selleren.iifans.personui;

/**
 * Single injection hook for ProfileSettingFragment; implementers populate its injected members.
 */
public interface ProfileSettingFragment_GeneratedInjector {
  void injectProfileSettingFragment(ProfileSettingFragment profileSettingFragment);
}
