package com.google.firebase.c;

import java.util.concurrent.Executor;

/** Stand-in for a type of Firebase's component runtime: where handlers subscribe to events of a type. */
public interface c {

    <T> void a(Class<T> type, b<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
