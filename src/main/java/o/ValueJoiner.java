package o;

/** The joiner that {@link ValueBuilder#join} takes; no file calls a member of it. */
public interface ValueJoiner {
}
