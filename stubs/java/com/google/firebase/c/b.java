package com.google.firebase.c;

/** Stand-in for a type of Firebase's component runtime: a handler of events. */
public interface b<T> {

    void a(a<T> event);
}
