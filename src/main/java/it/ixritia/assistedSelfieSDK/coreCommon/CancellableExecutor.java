/*
 * Wraps an Executor so that cancel stops both new and already queued commands from starting; a
 * command that is already running is not interrupted.
 */
package it.ixritia.assistedSelfieSDK.coreCommon;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellableExecutor implements Executor {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final Executor delegate;

    public CancellableExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    private void runIfActive(Runnable command) {
        if (cancelled.get()) {
            return;
        }
        command.run();
    }

    @Override
    public void execute(final Runnable command) {
        if (cancelled.get()) {
            return;
        }
        // Re-checking inside the wrapper skips commands queued before cancel but run after it.
        delegate.execute(() -> runIfActive(command));
    }

    public void cancel() {
        this.cancelled.set(true);
    }
}
