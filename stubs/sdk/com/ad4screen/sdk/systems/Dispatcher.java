// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the dispatcher's
// Action, the work that the SDK applies to each registered component (extras listeners and
// callbacks).
package com.ad4screen.sdk.systems;

public final class Dispatcher {

    /** Work applied to each registered component of type T. */
    public interface Action<T> {
        void apply(T component);
    }

    private Dispatcher() {
    }
}
