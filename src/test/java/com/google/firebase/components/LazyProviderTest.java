/*
 * Checks that Lazy defers the factory until get(), calls it once with the container it was given,
 * and keeps a null result.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The lazy provider, made as Firebase's component runtime makes it. */
public class LazyProviderTest {

    @Test
    public void theFactoryIsAskedOnceWithTheContainerAndANullAnswerIsKept() {
        ComponentContainer container = new ComponentContainer() {
        };
        List<ComponentContainer> asked = new ArrayList<>();
        Lazy<String> provider = new Lazy<>(given -> {
            asked.add(given);
            return null;
        }, container);

        // Building the Lazy does not call the factory.
        assertEquals(List.of(), asked);
        assertNull(provider.get());
        // A second get() returns the cached null without asking again.
        assertNull(provider.get());
        assertEquals(List.of(container), asked);
    }
}
