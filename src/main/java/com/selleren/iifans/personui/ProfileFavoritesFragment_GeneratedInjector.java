package com.selleren.iifans.personui;

/**
 * Single injection hook for ProfileFavoritesFragment; implementers populate its injected members.
 */
public interface ProfileFavoritesFragment_GeneratedInjector {
  void injectProfileFavoritesFragment(ProfileFavoritesFragment profileFavoritesFragment);
}
