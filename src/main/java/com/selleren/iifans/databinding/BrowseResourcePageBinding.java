/*
 * Declares the typed view binding for the browse_resource_page layout. It keeps one final field
 * per view with an id, including an ExoPlayer PlayerView, a SubsamplingScaleImageView and the
 * unlock, subscribe, thumb and diamond controls with their text counters. Two bindable slots hold
 * a BrowseResourceViewModel and a TimerText; each is written by an abstract setter and read back
 * by a plain getter. The static inflate and bind methods all reach ViewDataBinding with
 * R.layout.browse_resource_page, and the deprecated forms accept an explicit binding component.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.selleren.iifans.R;
import com.selleren.iifans.domain.TimerText;
import com.selleren.iifans.viewmodels.BrowseResourceViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BrowseResourcePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btSubscribePerson;

  @NonNull
  public final TextView btUnlockResource;

  @NonNull
  public final ProgressBar bufferingProgressbar;

  @NonNull
  public final ConstraintLayout clForUnlockFlow;

  @NonNull
  public final MaterialCardView dollarContainer;

  /**
   * Typed as ExoPlayer's PlayerView, so this layout needs that library on the classpath.
   */
  @NonNull
  public final PlayerView exoPlayerView;

  /**
   * SubsamplingScaleImageView decodes large images in tiles instead of loading the whole bitmap at
   * once.
   */
  @NonNull
  public final SubsamplingScaleImageView imageItemDisplay;

  @NonNull
  public final ImageView ivAddFavorite;

  @NonNull
  public final ImageView ivBuyTimes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivThumbDown;

  @NonNull
  public final ImageView ivThumbUp;

  @NonNull
  public final ImageView ivWatchTimes;

  @NonNull
  public final LinearLayout llVideoInfo;

  @NonNull
  public final LinearLayout llYourDiamond;

  @NonNull
  public final ConstraintLayout resourceRootLayout;

  /**
   * A ConstraintLayout Group, which applies visibility to all the views it references together.
   */
  @NonNull
  public final Group subscribeGroup;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvBuyDiamond;

  @NonNull
  public final TextView tvDiamondStatus;

  @NonNull
  public final TextView tvHowManyDiamond;

  @NonNull
  public final TextView tvHowManyDollars;

  @NonNull
  public final CircleImageView tvMediaOwnerHeadPic;

  @NonNull
  public final TextView tvMediaOwnerName;

  @NonNull
  public final TextView tvResourceDescription;

  @NonNull
  public final TextView tvShowPreviewTime;

  @NonNull
  public final TextView tvThumbDownTimesDisplay;

  @NonNull
  public final TextView tvThumbUpTimesDisplay;

  @NonNull
  public final TextView tvUnlockTimesDisplay;

  @Bindable
  protected BrowseResourceViewModel mViewModel;

  @Bindable
  protected TimerText mTimer;

  /**
   * Parameters come in alphabetical order of view id and are assigned in that same order. Many
   * share the TextView or ImageView type, so a swap in the subclass call would still compile but
   * bind the wrong view.
   */
  protected BrowseResourcePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btSubscribePerson, TextView btUnlockResource, ProgressBar bufferingProgressbar,
      ConstraintLayout clForUnlockFlow, MaterialCardView dollarContainer, PlayerView exoPlayerView,
      SubsamplingScaleImageView imageItemDisplay, ImageView ivAddFavorite, ImageView ivBuyTimes,
      ImageView ivClose, ImageView ivThumbDown, ImageView ivThumbUp, ImageView ivWatchTimes,
      LinearLayout llVideoInfo, LinearLayout llYourDiamond, ConstraintLayout resourceRootLayout,
      Group subscribeGroup, TextView textView10, ConstraintLayout titleContainer,
      TextView tvBuyDiamond, TextView tvDiamondStatus, TextView tvHowManyDiamond,
      TextView tvHowManyDollars, CircleImageView tvMediaOwnerHeadPic, TextView tvMediaOwnerName,
      TextView tvResourceDescription, TextView tvShowPreviewTime, TextView tvThumbDownTimesDisplay,
      TextView tvThumbUpTimesDisplay, TextView tvUnlockTimesDisplay) {
    // The super call must come first; _localFieldCount tells ViewDataBinding how many observable
    // fields the layout expressions watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubscribePerson = btSubscribePerson;
    this.btUnlockResource = btUnlockResource;
    this.bufferingProgressbar = bufferingProgressbar;
    this.clForUnlockFlow = clForUnlockFlow;
    this.dollarContainer = dollarContainer;
    this.exoPlayerView = exoPlayerView;
    this.imageItemDisplay = imageItemDisplay;
    this.ivAddFavorite = ivAddFavorite;
    this.ivBuyTimes = ivBuyTimes;
    this.ivClose = ivClose;
    this.ivThumbDown = ivThumbDown;
    this.ivThumbUp = ivThumbUp;
    this.ivWatchTimes = ivWatchTimes;
    this.llVideoInfo = llVideoInfo;
    this.llYourDiamond = llYourDiamond;
    this.resourceRootLayout = resourceRootLayout;
    this.subscribeGroup = subscribeGroup;
    this.textView10 = textView10;
    this.titleContainer = titleContainer;
    this.tvBuyDiamond = tvBuyDiamond;
    this.tvDiamondStatus = tvDiamondStatus;
    this.tvHowManyDiamond = tvHowManyDiamond;
    this.tvHowManyDollars = tvHowManyDollars;
    this.tvMediaOwnerHeadPic = tvMediaOwnerHeadPic;
    this.tvMediaOwnerName = tvMediaOwnerName;
    this.tvResourceDescription = tvResourceDescription;
    this.tvShowPreviewTime = tvShowPreviewTime;
    this.tvThumbDownTimesDisplay = tvThumbDownTimesDisplay;
    this.tvThumbUpTimesDisplay = tvThumbUpTimesDisplay;
    this.tvUnlockTimesDisplay = tvUnlockTimesDisplay;
  }

  /**
   * Abstract: the subclass decides how a new view model marks bindings dirty, while the getter
   * below just returns the field.
   */
  public abstract void setViewModel(@Nullable BrowseResourceViewModel viewModel);

  @Nullable
  public BrowseResourceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same split as setViewModel: an abstract setter, with a plain getter over mTimer.
   */
  public abstract void setTimer(@Nullable TimerText timer);

  @Nullable
  public TimerText getTimer() {
    return mTimer;
  }

  @NonNull
  public static BrowseResourcePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrowseResourcePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root at once; with false, root only supplies
    // layout params.
    return ViewDataBinding.<BrowseResourcePageBinding>inflateInternal(inflater, R.layout.browse_resource_page, root, attachToRoot, component);
  }

  @NonNull
  public static BrowseResourcePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrowseResourcePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so layout params on the XML root are dropped and the view stays unattached until
    // the caller adds it.
    return ViewDataBinding.<BrowseResourcePageBinding>inflateInternal(inflater, R.layout.browse_resource_page, null, false, component);
  }

  public static BrowseResourcePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrowseResourcePageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing inflated view of this layout, and the cast assumes the view came from
    // browse_resource_page.
    return (BrowseResourcePageBinding)bind(component, view, R.layout.browse_resource_page);
  }
}
