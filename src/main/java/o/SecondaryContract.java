package o;

/** The second of the two contracts that {@link Delayable} joins. */
public interface SecondaryContract {
}
