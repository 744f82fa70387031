package com.selleren.iifans.personui;

/**
 * Single injection hook for ProfileBuyItemsFragment; implementers populate its injected members.
 */
public interface ProfileBuyItemsFragment_GeneratedInjector {
  void injectProfileBuyItemsFragment(ProfileBuyItemsFragment profileBuyItemsFragment);
}
