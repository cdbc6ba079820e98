package com.google.firebase.components;

/** Stand-in for a type of Firebase's component runtime: a factory that makes its instance from the container. */
public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
