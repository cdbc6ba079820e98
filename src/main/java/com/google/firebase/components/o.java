package com.google.firebase.components;

/**
 * Initializes its underlying instance lazily on the first {@link #a()} call. After
 * that, it will always return the pre-initialized instance.
 */
class o<T> implements com.google.firebase.d.a<T> {
  /**
   * Sentinel for "not yet computed", so a null result is cached too.
   */
  private static final Object a = new Object();

  private volatile Object b = a;

  private volatile com.google.firebase.d.a<T> c;

  @SuppressWarnings("unchecked")
  o(f<T> component, d container) {
    this.c = p.a(component, container);
  }

  @SuppressWarnings("unchecked")
  @Override
  public T a() {
    Object result = b;
    if (result == a) {
      synchronized (this) {
        result = b;
        if (result == a) {
          b = result = c.a();
          // Dropping the provider lets it run at most once and be collected.
          c = null;
        }
      }
    }
    @SuppressWarnings("unchecked")
    T typedResult = (T) result;
    return typedResult;
  }
}
