/*
 * Checks GSStateModel's step counter: Previous and Next moves, values given to setState, and how
 * many change events each call fires. A listener added in the instance initializer counts the
 * events, and each test gets a fresh instance, so the count starts at zero.
 */
package midetix;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The step bounds and when a change is announced.
 */
public class GSStateModelTest {

    private final GSStateModel state = new GSStateModel();
    private final AtomicInteger events = new AtomicInteger();

    {
        state.addChangeListener(e -> events.incrementAndGet());
    }

    @Test
    public void nextAndPreviousStayBetweenOneAndNine() {
        // At the starting 0, Previous stays at 0 and fires nothing.
        state.previousState();
        assertEquals(0, state.getState());
        // Next from 0 gives 1 and one event; Previous at 1 stays there and fires nothing.
        state.nextState();
        state.previousState();
        assertEquals(1, state.getState());
        assertEquals(1, events.get());
        // From 1, ten Next calls stop at 9 after eight events, making nine in all.
        for (int i = 0; i < 10; i++) state.nextState();
        assertEquals(9, state.getState());
        assertEquals(9, events.get());
        state.previousState();
        assertEquals(8, state.getState());
        assertEquals(10, events.get());
    }

    @Test
    public void setStateTakesZeroToNineAndFiresEvenWithoutChange() {
        // 10 and -1 are ignored without an event; setting 9 twice fires twice.
        state.setState(10);
        state.setState(-1);
        assertEquals(0, state.getState());
        assertEquals(0, events.get());
        state.setState(9);
        state.setState(9);
        assertEquals(9, state.getState());
        assertEquals(2, events.get());
    }
}
