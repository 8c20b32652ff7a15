package o;

/** The executor that a {@link BackgroundExecutorProvider} hands out. */
public interface BackgroundExecutor {
}
