package o;

/**
 * Declares no members; only marks a type as a createPostFailedException.
 */
public interface currentThreadExecutor extends createPostFailedException {
}
