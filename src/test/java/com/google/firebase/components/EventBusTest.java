package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.c.a;
import com.google.firebase.c.b;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The event bus (job 15), used as Firebase's component runtime uses it. */
public class EventBusTest {

    private final List<String> log = new ArrayList<>();

    /** An executor that notes its name in the log, then runs the delivery at once. */
    private Executor executor(String name) {
        return command -> {
            log.add(name);
            command.run();
        };
    }

    private b<Object> handler(String name) {
        return event -> log.add(name + " got " + event.a().getSimpleName());
    }

    @Test
    public void eventsWaitForTheDrainThenGoStraightToTheHandlersOfTheirTypeOnTheirExecutors() {
        m bus = new m(executor("default"));
        bus.a(String.class, handler("strings"));
        bus.a(Integer.class, executor("own"), handler("numbers"));

        bus.a(new a<>(String.class));
        assertEquals(List.of(), log);
        bus.a();
        assertEquals(List.of("default", "strings got String"), log);

        log.clear();
        bus.a(new a<>(Integer.class));
        bus.a(new a<>(Long.class));
        bus.a();
        assertEquals(List.of("own", "numbers got Integer"), log);
    }

    @Test
    public void aHandlerSubscribedAgainIsCalledOnceOnItsNewExecutor() {
        m bus = new m(executor("default"));
        b<Object> handler = handler("strings");
        bus.a(String.class, handler);
        bus.a(String.class, executor("new"), handler);
        bus.a();

        bus.a(new a<>(String.class));
        assertEquals(List.of("new", "strings got String"), log);
    }

    @Test
    public void nullArgumentsThrow() {
        m bus = new m(executor("default"));
        assertThrows(NullPointerException.class, () -> bus.a((a<?>) null));
        assertThrows(NullPointerException.class, () -> bus.a(null, handler("strings")));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, null));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, null, handler("strings")));
    }
}
