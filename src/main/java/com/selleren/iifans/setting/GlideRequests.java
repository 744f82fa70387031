/*
 * Wraps Glide's RequestManager so that every method that builds or configures a request hands back
 * the app's own GlideRequest and GlideRequests types. The typed builders all start in the
 * overridden as(), because the inherited asBitmap, asDrawable, load and download paths build their
 * builders through as(); each override then just calls super and casts the result. Default options
 * are kept as GlideOptions: setRequestOptions wraps any plain RequestOptions before storing them,
 * so the stored defaults always have the app's subtype.
 */
package com.selleren.iifans.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * {@link com.bumptech.glide.RequestManager} whose methods return {@link GlideRequest}s instead of
 * plain RequestBuilders.
 *
 * @see GlideOptions
 */
public class GlideRequests extends RequestManager {
  /**
   * Hands all four collaborators straight to RequestManager; the subclass keeps no state of its
   * own.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every typed builder in this class comes from here, which is why the casts in the methods
    // below hold. For example, asBitmap() calls as(Bitmap.class), which lands in this override and
    // returns a GlideRequest<Bitmap>.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  @NonNull
  public synchronized GlideRequests applyDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Merges the given options into the current defaults. The superclass returns this, so the cast
    // only restores the subclass type for chained calls; synchronized guards the shared options
    // the same way the inherited method does.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Replaces the defaults rather than merging them. The replacement is stored through
    // setRequestOptions below, so it ends up as GlideOptions even when a plain RequestOptions is
    // passed.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(
      @Nullable RequestListener<Object> requestListener) {
    // Adds a listener to the defaults; the cast only keeps the subclass return type for chaining.
    return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  @NonNull
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Deprecated
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Catch-all for model types that have no dedicated overload above; the loaders registered with
    // Glide decide whether the model can be handled.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> downloadOnly() {
    // Returns a File builder that fetches the source data instead of decoding it; download(model)
    // below is this builder with the model already set.
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  /**
   * Stores the given options as {@link GlideOptions}, wrapping them first when they are plain
   * {@link RequestOptions}.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // new GlideOptions().apply(toSet) copies every setting of toSet onto a fresh GlideOptions.
      // For example, a RequestOptions with only centerCrop set becomes a GlideOptions with only
      // centerCrop set.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
