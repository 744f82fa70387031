/*
 * Declares the one method through which the application object receives its injected fields.
 */
package com.selleren.iifans.setting;

public interface SettingApplication_GeneratedInjector {
  void injectSettingApplication(SettingApplication settingApplication);
}
