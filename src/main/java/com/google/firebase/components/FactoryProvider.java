/*
 * Binds a ComponentFactory to the container it builds from, so the pair can be used as a Provider.
 * Lazy wraps one and calls it at most once.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Passes through to the underlying {@link ComponentFactory} when the
 * {@link #get()}
 * method is called.
 */
final class FactoryProvider implements Provider {

	private final ComponentFactory factory;
	private final ComponentContainer container;

	/**
	 * Private, so instances come only from create().
	 */
	private FactoryProvider(ComponentFactory component, ComponentContainer container) {
		this.factory = component;
		this.container = container;
	}

	public static Provider create(ComponentFactory component, ComponentContainer container) {
		return new FactoryProvider(component, container);
	}

	@Override
	public Object get() {
		// Every call runs factory.create(container) again; Lazy adds the caching.
		return factory.create(container);
	}
}
