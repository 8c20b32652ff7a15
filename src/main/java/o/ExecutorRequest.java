package o;

/** What a {@link BackgroundExecutorProvider} is asked for an executor with; no file reads a member of it. */
public class ExecutorRequest {
}
