/*
 * Gives a PublishDialogFragment its player and data-source factory. Two providers are captured
 * when the injector is built. injectMembers resolves each one and passes the result to a static
 * setter, which writes the fragment's field directly. Unlike the other fragments in this package,
 * no view model or view-model factory is injected here.
 */
package com.selleren.iifans.media;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishDialogFragment_MembersInjector implements MembersInjector<PublishDialogFragment> {
  private final Provider<SimpleExoPlayer> exoplayerProvider;

  private final Provider<DefaultDataSourceFactory> dataSourceFactoryProvider;

  public PublishDialogFragment_MembersInjector(Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    this.exoplayerProvider = exoplayerProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  public static MembersInjector<PublishDialogFragment> create(
      Provider<SimpleExoPlayer> exoplayerProvider,
      Provider<DefaultDataSourceFactory> dataSourceFactoryProvider) {
    return new PublishDialogFragment_MembersInjector(exoplayerProvider, dataSourceFactoryProvider);
  }

  @Override
  public void injectMembers(PublishDialogFragment instance) {
    // The player is resolved before the data-source factory. Both are fetched again on every call,
    // and no value is checked for null.
    injectExoplayer(instance, exoplayerProvider.get());
    injectDataSourceFactory(instance, dataSourceFactoryProvider.get());
  }

  public static void injectExoplayer(PublishDialogFragment instance, SimpleExoPlayer exoplayer) {
    instance.exoplayer = exoplayer;
  }

  public static void injectDataSourceFactory(PublishDialogFragment instance,
      DefaultDataSourceFactory dataSourceFactory) {
    instance.dataSourceFactory = dataSourceFactory;
  }
}
