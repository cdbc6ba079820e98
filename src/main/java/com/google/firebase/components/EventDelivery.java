/*
 * Pairs one handler entry with one event as a Runnable, so EventBus can give each delivery to the
 * executor stored beside that handler.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

/**
 * Runnable which invokes the subscriber with the event when it is executed.
 */
final class EventDelivery implements Runnable {

	/**
	 * Kept raw so EventBus can pass entries of its handler map directly; run() casts the key back.
	 */
	@SuppressWarnings("rawtypes")
	private final Map.Entry entry;
	private final Event event;

	@SuppressWarnings("rawtypes")
	private EventDelivery(Map.Entry entry, Event event) {
		this.entry = entry;
		this.event = event;
	}

	@SuppressWarnings("rawtypes")
	public static Runnable create(Map.Entry entry, Event event) {
		return new EventDelivery(entry, event);
	}

	/**
	 * Only the entry's key is invoked; its executor value was already used by the caller to
	 * schedule this task.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		((EventHandler<Object>) entry.getKey()).handle(event);
	}
}
