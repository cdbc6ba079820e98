package com.google.firebase.components;

/** Stand-in for a type of Firebase's component runtime: the container that factories make their instances from. */
public interface ComponentContainer {
}
