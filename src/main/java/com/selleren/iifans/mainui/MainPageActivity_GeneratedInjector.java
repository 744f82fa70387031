/*
 * Declares the method a generated component uses to inject a MainPageActivity.
 */
package com.selleren.iifans.mainui;

public interface MainPageActivity_GeneratedInjector {
  void injectMainPageActivity(MainPageActivity mainPageActivity);
}
