package com.google.firebase.components;

/**
 * Passes through to the underlying {@link f} when the
 * {@link #a()}
 * method is called.
 */
final class p implements com.google.firebase.d.a {

	private final f a;
	private final d b;

	private p(f component, d container) {
		this.a = component;
		this.b = container;
	}

	public static com.google.firebase.d.a a(f component, d container) {
		return new p(component, container);
	}

	@Override
	public Object a() {
		// Every call runs a.a(b) again; o adds the caching.
		return a.a(b);
	}
}
