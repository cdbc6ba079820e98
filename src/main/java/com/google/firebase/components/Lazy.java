/*
 * Double-checked locking around a FactoryProvider. The volatile fields let get() skip the lock
 * once a value is stored, and the check repeated under the lock means one factory call even when
 * threads race.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Initializes its underlying instance lazily on the first {@link #get()} call. After
 * that, it will always return the pre-initialized instance.
 */
class Lazy<T> implements Provider<T> {
  /**
   * Sentinel for "not yet computed", so a null result is cached too.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Object instance = UNINITIALIZED;

  private volatile Provider<T> provider;

  @SuppressWarnings("unchecked")
  Lazy(ComponentFactory<T> component, ComponentContainer container) {
    this.provider = FactoryProvider.create(component, container);
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock because a thread that waited here while another computed the
        // value now finds it and skips the factory.
        result = instance;
        if (result == UNINITIALIZED) {
          instance = result = provider.get();
          // Dropping the provider lets it run at most once and be collected.
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
