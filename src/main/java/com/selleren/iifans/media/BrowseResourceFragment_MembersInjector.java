/*
 * Fills the four injectable fields of a BrowseResourceFragment from Dagger providers. The
 * constructor, or create, keeps one Provider per field. injectMembers then takes one value from
 * each provider and hands it to a static setter, which writes the fragment's field directly. Other
 * code can also call the static setters on their own to set a single field without building this
 * injector. Because the setters assign the fields directly, those fields must stay visible within
 * this package.
 */
package com.selleren.iifans.media;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.selleren.iifans.di.ViewModelFactory;
import com.selleren.iifans.viewmodels.BrowseResourceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseResourceFragment_MembersInjector implements MembersInjector<BrowseResourceFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  private final Provider<BrowseResourceViewModel> viewModelProvider;

  private final Provider<SimpleExoPlayer> exoplayerProvider;

  private final Provider<DefaultDataSourceFactory> dataSourceFactoryProvider;

  public BrowseResourceFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFatoryProvider,
      Provider<BrowseResourceViewModel> viewModelProvider,
      Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
    this.viewModelProvider = viewModelProvider;
    this.exoplayerProvider = exoplayerProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  /**
   * Static entry point that does the same as the constructor. Each argument type is distinct, so
   * passing the providers in the wrong order fails to compile.
   */
  public static MembersInjector<BrowseResourceFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider,
      Provider<BrowseResourceViewModel> viewModelProvider,
      Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    return new BrowseResourceFragment_MembersInjector(viewModelFatoryProvider, viewModelProvider, exoplayerProvider, dataSourceFactoryProvider);
  }

  @Override
  public void injectMembers(BrowseResourceFragment instance) {
    // Every call asks all four providers again, in this order, and overwrites fields that were
    // already set. There is no null check, so a null from a provider is stored as it is.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectExoplayer(instance, exoplayerProvider.get());
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
  }

  public static void injectViewModelFatory(BrowseResourceFragment instance,
      ViewModelFactory viewModelFatory) {
    // Plain field write with no validation, so it can also be used to swap the factory, for
    // example in a test.
    instance.viewModelFatory = viewModelFatory;
  }

  public static void injectViewModel(BrowseResourceFragment instance,
      BrowseResourceViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectExoplayer(BrowseResourceFragment instance, SimpleExoPlayer exoplayer) {
    instance.exoplayer = exoplayer;
  }

  public static void injectDataSourceFactory(BrowseResourceFragment instance,
      DefaultDataSourceFactory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }
}
