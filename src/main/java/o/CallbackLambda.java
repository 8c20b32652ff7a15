package o;

/** The callback that a {@link createUseCaseGroup} hands out. */
public interface CallbackLambda {
}
