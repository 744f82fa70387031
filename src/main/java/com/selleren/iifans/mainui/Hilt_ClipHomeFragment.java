/*
 * Gives ClipHomeFragment, built on ViewPagerFragment, a Hilt component. On attach it wraps the
 * host context once in a component-aware ContextWrapper and then injects the subclass's fields a
 * single time. The component is reached through generatedComponent, backed by a
 * FragmentComponentManager that is created lazily per instance. getContext and onGetLayoutInflater
 * expose the wrapped context, so the fragment and its inflated views resolve against this
 * component.
 */
package com.selleren.iifans.mainui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_ClipHomeFragment extends ViewPagerFragment implements GeneratedComponentManagerHolder {
  /**
   * Null until the first onAttach; since getContext returns it directly, getContext gives null
   * before then.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked read in componentManager sees a manager that has been fully
   * constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ClipHomeFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must come from the Activity already held in the wrapper; a different host
    // fails the state check, because the wrapper is not rebuilt.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Only initialize when the context is null as onAttach can be called multiple times.
    if (componentContext == null) {
      // Takes the base context from the superclass, because this class's getContext would still
      // return null here.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from the superclass is rewrapped so inflated views can reach the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: no lock is taken once the manager exists, and the inner test keeps
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Raising the flag first makes any later or nested call a no-op; the cast assumes this
      // object is a ClipHomeFragment.
      injected = true;
      ((ClipHomeFragment_GeneratedInjector) generatedComponent()).injectClipHomeFragment(UnsafeCasts.<ClipHomeFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    // The superclass default factory is used when Hilt supplies none.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
