package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * An event bus sends events to its subscribers
 */
class m implements com.google.firebase.c.c, com.google.firebase.c.d {

    /**
     * Inner maps are concurrent so entry sets returned by b(event) can be iterated outside the
     * lock while handlers register.
     */
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.c.b<Object>, Executor>> a =
            new HashMap<>();
    /**
     * Events published before a() runs; null afterwards, meaning deliver at once.
     */
    private Queue<com.google.firebase.c.a<?>> b = new ArrayDeque<>();
    private final Executor c;

    m(Executor executor) {
        this.c = executor;
    }

    private synchronized Set<Map.Entry<com.google.firebase.c.b<Object>, Executor>> b(com.google.firebase.c.a<?> event) {
        ConcurrentHashMap<com.google.firebase.c.b<Object>, Executor> handlers = a.get(event.a());
        return handlers == null ? Collections.<Map.Entry<com.google.firebase.c.b<Object>, Executor>>emptySet() : handlers
                .entrySet();
    }

    /**
     * Drains once; later calls do nothing. Delivery is outside the lock, so events published
     * meanwhile may overtake queued ones.
     */
    void a() {
        Queue<com.google.firebase.c.a<?>> oldQueue = null;
        synchronized (this) {
            if (b != null) {
                oldQueue = b;
                b = null;
            }
        }
        if (oldQueue != null) {
            for (com.google.firebase.c.a<?> event : oldQueue) {
                this.a(event);
            }
        }
    }

    public void a(com.google.firebase.c.a<?> event) {
        com.google.android.gms.common.internal.o.a(event);
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }
        for (Map.Entry<com.google.firebase.c.b<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(n.a(entry, event));
        }
    }

    @Override
    public <T> void a(Class<T> type, com.google.firebase.c.b<? super T> handler) {
        a(type, this.c, handler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.c.b<? super T> handler) {
        com.google.android.gms.common.internal.o.a(type);
        com.google.android.gms.common.internal.o.a(handler);
        com.google.android.gms.common.internal.o.a(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<com.google.firebase.c.b<Object>, Executor>());
        }
        // Keyed by handler, so registering the same handler again for a type only replaces its
        // executor.
        a.get(type).put((com.google.firebase.c.b<Object>) handler, executor);
    }
}
