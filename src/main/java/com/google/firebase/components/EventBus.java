/*
 * Routes each published event to the handlers subscribed for exactly its event.getType(), handing
 * one Runnable per handler to the executor stored with that handler. Until
 * enablePublishingAndFlushPending() runs, publish() only queues. That call takes the queue once
 * and republishes it, and from then on publish() delivers straight away. The bus's own monitor
 * guards handlerMap and pendingEvents, and executors are always called after that lock is
 * released.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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
class EventBus implements Subscriber, Publisher {

    /**
     * Inner maps are concurrent so entry sets returned by getHandlers(event) can be iterated
     * outside the lock while handlers register.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
            new HashMap<>();
    /**
     * Events published before enablePublishingAndFlushPending() runs; null afterwards, meaning
     * deliver at once.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    /**
     * Used by the two-argument subscribe for handlers given no executor of their own.
     */
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    /**
     * The lookup is by exact class, so a Long event finds nothing among handlers of Integer or
     * Object, and the empty set makes publish() a no-op. The returned set is a view of the live
     * inner map and stays live after the lock is dropped.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
        return handlers == null ? Collections.<Map.Entry<EventHandler<Object>, Executor>>emptySet() : handlers
                .entrySet();
    }

    /**
     * Drains once; later calls do nothing. Delivery is outside the lock, so events published
     * meanwhile may overtake queued ones.
     */
    void enablePublishingAndFlushPending() {
        Queue<Event<?>> oldQueue = null;
        synchronized (this) {
            if (pendingEvents != null) {
                oldQueue = pendingEvents;
                // Must be null before the loop below, or publish() would put each drained event
                // straight back into the queue.
                pendingEvents = null;
            }
        }
        if (oldQueue != null) {
            for (Event<?> event : oldQueue) {
                this.publish(event);
            }
        }
    }

    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        // Executors are called outside the lock, so a slow executor does not hold up other
        // publishers or subscribers.
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            entry.getValue().execute(EventDelivery.create(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    /**
     * The cast lets one map value type hold handlers of every event type, and lookup by
     * event.getType() keeps each handler to events of its own type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        // Keyed by handler, so registering the same handler again for a type only replaces its
        // executor.
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }
}
