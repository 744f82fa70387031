/*
 * Declares the method a generated component uses to inject a MemberClipFragment.
 */
package com.selleren.iifans.mainui;

public interface MemberClipFragment_GeneratedInjector {
  void injectMemberClipFragment(MemberClipFragment memberClipFragment);
}
