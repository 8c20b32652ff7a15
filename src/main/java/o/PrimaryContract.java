package o;

/** The first of the two contracts that {@link Delayable} joins. */
public interface PrimaryContract {
}
