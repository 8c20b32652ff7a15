package o;

/** The first of the two contracts that {@link Delayable} joins; no file names a member of it. */
public interface PrimaryContract {
}
