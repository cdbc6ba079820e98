package com.google.firebase.components;

import java.util.Map;

/**
 * Runnable which invokes the subscriber with the event when it is executed.
 */
final class n implements Runnable {

	@SuppressWarnings("rawtypes")
	private final Map.Entry a;
	private final com.google.firebase.c.a b;

	@SuppressWarnings("rawtypes")
	private n(Map.Entry entry, com.google.firebase.c.a event) {
		this.a = entry;
		this.b = event;
	}

	@SuppressWarnings("rawtypes")
	public static Runnable a(Map.Entry entry, com.google.firebase.c.a event) {
		return new n(entry, event);
	}

	/**
	 * Only the entry's key is invoked; its executor value was already used by the caller to
	 * schedule this task.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		((com.google.firebase.c.b<Object>) a.getKey()).a(b);
	}
}
