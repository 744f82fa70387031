/*
 * Gives typed access to the views of the person_view_pager layout and offers static ways to get
 * such an object, either by inflating the layout or by attaching to a view tree that is already
 * inflated. A subclass resolves the views and hands them to the constructor, which stores them in
 * public final fields, so callers can reach the follow button, tabs or ViewPager2 without looking
 * them up. Each inflate overload without a component passes DataBindingUtil.getDefaultComponent()
 * to the matching overload that takes one, and that overload calls ViewDataBinding.inflateInternal
 * with the layout id. The bind methods work the same way for an existing root view. No bindable
 * variable is declared here, so this class itself pushes no data into the views.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selleren.iifans.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, and the constructor is protected, so code outside the package gets instances through
 * the static inflate and bind methods, which return the concrete subclass for this layout.
 */
public abstract class PersonViewPagerBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so a reference read
   * from this object stays the same for the binding's whole life.
   */
  @NonNull
  public final TextView btFollow;

  @NonNull
  public final TextView btGroupMessage;

  @NonNull
  public final TextView btStartVideoCall;

  @NonNull
  public final TextView btStartVoiceCall;

  @NonNull
  public final TextView btSubscribe;

  @NonNull
  public final ConstraintLayout callContainer;

  @NonNull
  public final ConstraintLayout clForPersonalInfo;

  @NonNull
  public final CollapsingToolbarLayout collapseTbl;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final LinearLayout identityTags;

  /**
   * Typed as plain View, so without a cast only View members such as setVisibility are available
   * on it.
   */
  @NonNull
  public final View isOnlineState;

  @NonNull
  public final CircleImageView ivPersonalPic;

  @NonNull
  public final TextView lastMinsOnlineState;

  @NonNull
  public final ViewPager2 onlyViewPager;

  @NonNull
  public final ProgressBar progressBarPersonMain;

  @NonNull
  public final TabLayout tabsForViewPager;

  @NonNull
  public final AppBarLayout tempBar;

  @NonNull
  public final TextView tvDiamondVideoCall;

  @NonNull
  public final TextView tvDiamondVoiceCall;

  @NonNull
  public final TextView tvPersonalInfo1;

  @NonNull
  public final TextView tvPersonalInfo2;

  @NonNull
  public final TextView tvPersonalInfo3;

  @NonNull
  public final TextView tvSelfIntro;

  @NonNull
  public final TextView tvVideoPerMinute;

  @NonNull
  public final TextView tvVoicePerMinute;

  /**
   * Also plain View: a caller needing a subtype must cast, and the cast holds only if the layout
   * uses that subtype.
   */
  @NonNull
  public final View uploadHeapicHint;

  @NonNull
  public final View videoClickingArea;

  @NonNull
  public final TextView videoPointsAquire;

  @NonNull
  public final View voiceClickingArea;

  @NonNull
  public final TextView voicePointsAquire;

  /**
   * The _localFieldCount argument tells the base class how many observable fields the subclass
   * tracks. The view arguments must come in exactly this order, because many share the TextView
   * type: swapping two of them would compile and would silently wire, for example, the voice-call
   * text into the video-call field.
   */
  protected PersonViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btFollow, TextView btGroupMessage, TextView btStartVideoCall,
      TextView btStartVoiceCall, TextView btSubscribe, ConstraintLayout callContainer,
      ConstraintLayout clForPersonalInfo, CollapsingToolbarLayout collapseTbl, Guideline guideline2,
      Guideline guideline4, Guideline guidelineHalf, LinearLayout identityTags, View isOnlineState,
      CircleImageView ivPersonalPic, TextView lastMinsOnlineState, ViewPager2 onlyViewPager,
      ProgressBar progressBarPersonMain, TabLayout tabsForViewPager, AppBarLayout tempBar,
      TextView tvDiamondVideoCall, TextView tvDiamondVoiceCall, TextView tvPersonalInfo1,
      TextView tvPersonalInfo2, TextView tvPersonalInfo3, TextView tvSelfIntro,
      TextView tvVideoPerMinute, TextView tvVoicePerMinute, View uploadHeapicHint,
      View videoClickingArea, TextView videoPointsAquire, View voiceClickingArea,
      TextView voicePointsAquire) {
    // Java requires this call first, before any field can be assigned. It hands the component, the
    // root view and the field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btFollow = btFollow;
    this.btGroupMessage = btGroupMessage;
    this.btStartVideoCall = btStartVideoCall;
    this.btStartVoiceCall = btStartVoiceCall;
    this.btSubscribe = btSubscribe;
    this.callContainer = callContainer;
    this.clForPersonalInfo = clForPersonalInfo;
    this.collapseTbl = collapseTbl;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guidelineHalf = guidelineHalf;
    this.identityTags = identityTags;
    this.isOnlineState = isOnlineState;
    this.ivPersonalPic = ivPersonalPic;
    this.lastMinsOnlineState = lastMinsOnlineState;
    this.onlyViewPager = onlyViewPager;
    this.progressBarPersonMain = progressBarPersonMain;
    this.tabsForViewPager = tabsForViewPager;
    this.tempBar = tempBar;
    this.tvDiamondVideoCall = tvDiamondVideoCall;
    this.tvDiamondVoiceCall = tvDiamondVoiceCall;
    this.tvPersonalInfo1 = tvPersonalInfo1;
    this.tvPersonalInfo2 = tvPersonalInfo2;
    this.tvPersonalInfo3 = tvPersonalInfo3;
    this.tvSelfIntro = tvSelfIntro;
    this.tvVideoPerMinute = tvVideoPerMinute;
    this.tvVoicePerMinute = tvVoicePerMinute;
    this.uploadHeapicHint = uploadHeapicHint;
    this.videoClickingArea = videoClickingArea;
    this.videoPointsAquire = videoPointsAquire;
    this.voiceClickingArea = voiceClickingArea;
    this.voicePointsAquire = voicePointsAquire;
  }

  /**
   * When attachToRoot is true, the inflated tree is also added to root. Otherwise root, if given,
   * only supplies layout parameters, following LayoutInflater's rules.
   */
  @NonNull
  public static PersonViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.person_view_pager and returns the binding object for it. The type argument
    // types the result with no explicit cast.
    return ViewDataBinding.<PersonViewPagerBinding>inflateInternal(inflater, R.layout.person_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static PersonViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes have nothing to resolve against until the
    // view is added somewhere.
    return ViewDataBinding.<PersonViewPagerBinding>inflateInternal(inflater, R.layout.person_view_pager, null, false, component);
  }

  /**
   * For a view that was already inflated from person_view_pager elsewhere, for example by
   * setContentView.
   */
  public static PersonViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id selects the binding class for person_view_pager. The cast relies on
    // that id mapping to this type.
    return (PersonViewPagerBinding)bind(component, view, R.layout.person_view_pager);
  }
}
