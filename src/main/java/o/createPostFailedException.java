package o;

/** The marker base that {@link currentThreadExecutor} (and the pending o/AnnotatedMarker.kt) extends; no file names a member of it. */
public interface createPostFailedException {
}
