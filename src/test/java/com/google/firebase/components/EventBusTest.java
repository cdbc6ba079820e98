/*
 * Drives EventBus with executors and handlers that write to a shared log, so each assertion shows
 * both which executor ran a delivery and which handler received it. The tests cover queueing
 * before the drain, routing by event type, a handler's own executor, subscribing again and null
 * checks.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The event bus, used as Firebase's component runtime uses it. */
public class EventBusTest {

    private final List<String> log = new ArrayList<>();

    /** An executor that notes its name in the log, then runs the delivery at once. */
    private Executor executor(String name) {
        // Runs the delivery inline, so the log is complete as soon as publish() or the drain
        // returns.
        return command -> {
            log.add(name);
            command.run();
        };
    }

    private EventHandler<Object> handler(String name) {
        return event -> log.add(name + " got " + event.getType().getSimpleName());
    }

    @Test
    public void eventsWaitForTheDrainThenGoStraightToTheHandlersOfTheirTypeOnTheirExecutors() {
        EventBus bus = new EventBus(executor("default"));
        bus.subscribe(String.class, handler("strings"));
        bus.subscribe(Integer.class, executor("own"), handler("numbers"));

        bus.publish(new Event<>(String.class));
        // Nothing is delivered while the bus is still queueing.
        assertEquals(List.of(), log);
        bus.enablePublishingAndFlushPending();
        assertEquals(List.of("default", "strings got String"), log);

        log.clear();
        bus.publish(new Event<>(Integer.class));
        // Published after the drain, so it is delivered at once; the Long event has no subscribers
        // and logs nothing.
        bus.publish(new Event<>(Long.class));
        // A second drain does nothing and leaves the log as the two publishes made it.
        bus.enablePublishingAndFlushPending();
        assertEquals(List.of("own", "numbers got Integer"), log);
    }

    @Test
    public void aHandlerSubscribedAgainIsCalledOnceOnItsNewExecutor() {
        EventBus bus = new EventBus(executor("default"));
        EventHandler<Object> handler = handler("strings");
        bus.subscribe(String.class, handler);
        // Same handler and same type, so the executor is replaced rather than a second entry
        // added.
        bus.subscribe(String.class, executor("new"), handler);
        bus.enablePublishingAndFlushPending();

        bus.publish(new Event<>(String.class));
        assertEquals(List.of("new", "strings got String"), log);
    }

    @Test
    public void nullArgumentsThrow() {
        EventBus bus = new EventBus(executor("default"));
        assertThrows(NullPointerException.class, () -> bus.publish(null));
        assertThrows(NullPointerException.class, () -> bus.subscribe(null, handler("strings")));
        assertThrows(NullPointerException.class, () -> bus.subscribe(String.class, null));
        assertThrows(NullPointerException.class, () -> bus.subscribe(String.class, null, handler("strings")));
    }
}
