package o;

/** The executor that a {@link BackgroundExecutorProvider} hands out; no file names a member of it. */
public interface BackgroundExecutor {
}
