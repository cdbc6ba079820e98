package com.google.firebase.inject;

/** Stand-in for a type of Firebase's component runtime: a provider. */
public interface Provider<T> {

    T get();
}
