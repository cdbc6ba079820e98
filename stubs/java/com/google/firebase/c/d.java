package com.google.firebase.c;

/** Stand-in for a type of Firebase's component runtime: where events are published. */
public interface d {

    void a(a<?> event);
}
