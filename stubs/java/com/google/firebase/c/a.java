package com.google.firebase.c;

/** Stand-in for a type of Firebase's component runtime: an event of a type. */
public class a<T> {

    private final Class<T> type;

    public a(Class<T> type) {
        this.type = type;
    }

    public Class<T> a() {
        return type;
    }
}
