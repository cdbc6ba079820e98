package com.google.firebase.events;

/** Stand-in for a type of Firebase's component runtime: where events are published. */
public interface Publisher {

    void publish(Event<?> event);
}
