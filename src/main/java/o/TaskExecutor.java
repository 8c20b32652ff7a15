package o;

public abstract class TaskExecutor {
    public abstract void post(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();

    /**
     * Runs inline when already on the main thread; otherwise hands off to postToMainThread.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
