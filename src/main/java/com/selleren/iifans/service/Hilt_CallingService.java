/*
 * Injects CallingService's fields as the service starts: onCreate calls inject, which casts the
 * lazily built component to CallingService_GeneratedInjector and passes this service to it, before
 * the platform onCreate runs. The component manager is built at most once per service instance,
 * under a lock, and generatedComponent reads through it.
 */
package com.selleren.iifans.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class. The service component comes from the application's component through
 * ServiceComponentManager.
 */
public abstract class Hilt_CallingService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the double-checked lazy set in componentManager be seen by other threads once
   * written.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are set by the time a subclass's
    // onCreate continues after its call to super.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check inside the lock: another thread may have built the manager while this one
        // waited.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable; componentManager calls it only while the field is still null.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    ((CallingService_GeneratedInjector) generatedComponent()).injectCallingService(UnsafeCasts.<CallingService>unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
