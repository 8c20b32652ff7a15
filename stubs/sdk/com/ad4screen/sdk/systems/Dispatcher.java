// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the dispatcher that
// the SDK's activities tell of their pause and resume. It counts the SDK's activities
// that are resumed.
package com.ad4screen.sdk.systems;

import android.content.Context;

public final class Dispatcher {

    /** Work applied to each registered component of type T. */
    public interface Action<T> {
        void apply(T component);
    }

    private static final Dispatcher INSTANCE = new Dispatcher();

    private int resumed;

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void resume(Context context) {
        resumed++;
    }

    public synchronized void pause(Context context) {
        if (resumed > 0) {
            resumed--;
        }
    }
}
