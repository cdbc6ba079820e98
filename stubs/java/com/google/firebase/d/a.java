package com.google.firebase.d;

/** Stand-in for a type of Firebase's component runtime: a provider. */
public interface a<T> {

    T a();
}
