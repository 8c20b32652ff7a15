package o;

/** The marker base that {@link currentThreadExecutor} (and the pending o/AnnotatedMarker.kt) extends. */
public interface createPostFailedException {
}
