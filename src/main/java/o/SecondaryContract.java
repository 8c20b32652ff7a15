package o;

/** The second of the two contracts that {@link Delayable} joins; no file names a member of it. */
public interface SecondaryContract {
}
