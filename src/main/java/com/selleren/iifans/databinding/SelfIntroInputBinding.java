/*
 * Holds typed references to the three views of the self_intro_input layout and a bindable
 * MainViewModel, and offers static entry points that either inflate that layout or bind a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which hand off to ViewDataBinding's inflateInternal or
 * bind with R.layout.self_intro_input. setViewModel is left to a subclass, and getViewModel only
 * returns the stored field.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.R;
import com.selleren.iifans.viewmodels.MainViewModel;

public abstract class SelfIntroInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInputSelfIntro;

  @NonNull
  public final ProgressBar selfintroProgressbar;

  @NonNull
  public final TextView tvLettersLeft;

  /**
   * Written only through a subclass's setViewModel, so getViewModel returns null until a model has
   * been set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected SelfIntroInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInputSelfIntro, ProgressBar selfintroProgressbar, TextView tvLettersLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputSelfIntro = etInputSelfIntro;
    this.selfintroProgressbar = selfintroProgressbar;
    this.tvLettersLeft = tvLettersLeft;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SelfIntroInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfIntroInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelfIntroInputBinding>inflateInternal(inflater, R.layout.self_intro_input, root, attachToRoot, component);
  }

  @NonNull
  public static SelfIntroInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelfIntroInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the returned binding's root view is not
    // attached to any container and the caller must add it.
    return ViewDataBinding.<SelfIntroInputBinding>inflateInternal(inflater, R.layout.self_intro_input, null, false, component);
  }

  public static SelfIntroInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelfIntroInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the given view against the self_intro_input layout and casts the result to this type;
    // the view must come from that layout for the cast to hold.
    return (SelfIntroInputBinding)bind(component, view, R.layout.self_intro_input);
  }
}
