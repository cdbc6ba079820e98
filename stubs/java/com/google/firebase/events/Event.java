package com.google.firebase.events;

/** Stand-in for a type of Firebase's component runtime: an event of a type. */
public class Event<T> {

    private final Class<T> type;

    /**
     * No payload, unlike Firebase's event.
     */
    public Event(Class<T> type) {
        this.type = type;
    }

    public Class<T> getType() {
        return type;
    }
}
