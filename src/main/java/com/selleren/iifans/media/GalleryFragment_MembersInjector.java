/*
 * Fills a GalleryFragment's view-model factory, view model, player and data-source factory. It
 * follows the same flow as the other member injectors here: the providers are captured at
 * construction, and injectMembers resolves each one once. A matching static setter then assigns
 * each value to a field in this package. The setters can also be called on their own when only one
 * field needs a value.
 */
package com.selleren.iifans.media;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.selleren.iifans.di.ViewModelFactory;
import com.selleren.iifans.viewmodels.GalleryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<ViewModelFactory> viewModelFatoryProvider;

  private final Provider<GalleryViewModel> viewModelProvider;

  private final Provider<SimpleExoPlayer> exoplayerProvider;

  private final Provider<DefaultDataSourceFactory> dataSourceFactoryProvider;

  public GalleryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFatoryProvider,
      Provider<GalleryViewModel> viewModelProvider,
      Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    this.viewModelFatoryProvider = viewModelFatoryProvider;
    this.viewModelProvider = viewModelProvider;
    this.exoplayerProvider = exoplayerProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  public static MembersInjector<GalleryFragment> create(
      Provider<ViewModelFactory> viewModelFatoryProvider,
      Provider<GalleryViewModel> viewModelProvider, Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    // Same as calling the constructor. The provider arguments are kept as they are and are not
    // resolved here.
    return new GalleryFragment_MembersInjector(viewModelFatoryProvider, viewModelProvider, exoplayerProvider, dataSourceFactoryProvider);
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // The providers are resolved one after another in this order, each exactly once per call.
    // Calling this again on the same fragment overwrites all four fields.
    injectViewModelFatory(instance, viewModelFatoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectExoplayer(instance, exoplayerProvider.get());
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
  }

  public static void injectViewModelFatory(GalleryFragment instance,
      ViewModelFactory viewModelFatory) {
    instance.viewModelFatory = viewModelFatory;
  }

  public static void injectViewModel(GalleryFragment instance, GalleryViewModel viewModel) {
    // Assigns the view model passed in, even if it is null. Nothing here ties it to
    // viewModelFatory.
    instance.viewModel = viewModel;
  }

  public static void injectExoplayer(GalleryFragment instance, SimpleExoPlayer exoplayer) {
    // The player is stored as it is supplied. This class never releases or configures it.
    instance.exoplayer = exoplayer;
  }

  public static void injectDataSourceFactory(GalleryFragment instance,
      DefaultDataSourceFactory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }
}
