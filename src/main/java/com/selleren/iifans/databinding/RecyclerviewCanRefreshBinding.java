/*
 * Gives typed access to the views of recyclerview_can_refresh: a SwipeRefreshLayout around a
 * RecyclerView, plus an empty-state container with an image and a hint text. The layout also binds
 * a BaseViewModel. A subclass implements setViewModel so it can store the value, mark it dirty and
 * request a rebind, while getViewModel simply returns the stored field. The static inflate and
 * bind overloads without a component fill in DataBindingUtil.getDefaultComponent() and then go
 * through ViewDataBinding with this layout's id.
 */
package com.selleren.iifans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selleren.iifans.R;
import com.selleren.iifans.viewmodels.BaseViewModel;

/**
 * Abstract because the actual binding of the view model to views lives in the subclass that
 * implements setViewModel.
 */
public abstract class RecyclerviewCanRefreshBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyResultContainer;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView listVertical;

  @NonNull
  public final SwipeRefreshLayout postRefreshLayout;

  @NonNull
  public final TextView tvEmptyHint;

  @Bindable
  protected BaseViewModel mViewModel;

  protected RecyclerviewCanRefreshBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout emptyResultContainer, ImageView ivEmpty,
      RecyclerView listVertical, SwipeRefreshLayout postRefreshLayout, TextView tvEmptyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyResultContainer = emptyResultContainer;
    this.ivEmpty = ivEmpty;
    this.listVertical = listVertical;
    this.postRefreshLayout = postRefreshLayout;
    this.tvEmptyHint = tvEmptyHint;
  }

  /**
   * An implementation must store the argument in mViewModel, because getViewModel reads only that
   * field.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  /**
   * Null until setViewModel is called, or after it is called with null.
   */
  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecyclerviewCanRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot true is allowed; LayoutInflater then simply does not attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewCanRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recyclerview_can_refresh and returns the binding object for it.
    return ViewDataBinding.<RecyclerviewCanRefreshBinding>inflateInternal(inflater, R.layout.recyclerview_can_refresh, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerviewCanRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewCanRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes are not resolved at inflation time.
    return ViewDataBinding.<RecyclerviewCanRefreshBinding>inflateInternal(inflater, R.layout.recyclerview_can_refresh, null, false, component);
  }

  /**
   * For a root view already inflated from recyclerview_can_refresh.
   */
  public static RecyclerviewCanRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewCanRefreshBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created, and the cast relies on that mapping.
    return (RecyclerviewCanRefreshBinding)bind(component, view, R.layout.recyclerview_can_refresh);
  }
}
