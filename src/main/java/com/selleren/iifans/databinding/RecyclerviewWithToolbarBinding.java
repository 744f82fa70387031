/*
 * Gives typed access to the views of recyclerview_with_toolbar: a SwipeRefreshLayout, a
 * RecyclerView and an empty-state container with an image and a hint. It also holds the
 * BaseViewModel the layout binds to. setViewModel is left to a subclass, which must store the
 * value in mViewModel so that getViewModel, which returns that field, stays in step. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent(), and all inflate and
 * bind paths end in ViewDataBinding calls with R.layout.recyclerview_with_toolbar.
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
 * Abstract because a subclass supplies setViewModel and resolves the views passed to the protected
 * constructor.
 */
public abstract class RecyclerviewWithToolbarBinding extends ViewDataBinding {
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

  /**
   * The five views arrive already resolved. _localFieldCount is the number of observable fields
   * the subclass will register with the base class.
   */
  protected RecyclerviewWithToolbarBinding(Object _bindingComponent, View _root,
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
   * Implementations must write mViewModel, since getViewModel reads only that field, and must
   * schedule a rebind if the views should pick up the change.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecyclerviewWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root still supplies the parameters for the new root view's
    // layout_* attributes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.recyclerview_with_toolbar and returns its binding object, typed through
    // the type argument.
    return ViewDataBinding.<RecyclerviewWithToolbarBinding>inflateInternal(inflater, R.layout.recyclerview_with_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerviewWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerviewWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root's layout_* attributes are not resolved until the
    // view is added.
    return ViewDataBinding.<RecyclerviewWithToolbarBinding>inflateInternal(inflater, R.layout.recyclerview_with_toolbar, null, false, component);
  }

  /**
   * For a view tree already inflated from recyclerview_with_toolbar.
   */
  public static RecyclerviewWithToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerviewWithToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created for the view. The cast holds only while
    // that id maps to this type.
    return (RecyclerviewWithToolbarBinding)bind(component, view, R.layout.recyclerview_with_toolbar);
  }
}
