package com.google.firebase.events;

/** Stand-in for a type of Firebase's component runtime: a handler of events. */
public interface EventHandler<T> {

    void handle(Event<T> event);
}
