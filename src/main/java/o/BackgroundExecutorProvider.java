/*
 * Supplies a BackgroundExecutor chosen for a given ExecutorRequest.
 */
package o;

public interface BackgroundExecutorProvider {
    BackgroundExecutor getBackgroundExecutor(ExecutorRequest request);
}
