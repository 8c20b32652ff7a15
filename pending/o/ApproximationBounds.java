/*
 * Holds an immutable pair of a lower and an upper value of the same type, with equality, hashing
 * and a text form all based on both values.
 */
package o;

public final class ApproximationBounds<T> {
    final T lower;
    public final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        // The instanceof check ignores the type argument, so two bounds with equal contents are
        // equal whatever T they were declared with.
        return RuntimeChecks.areEqual(this.lower, approximationBounds.lower) && RuntimeChecks.areEqual(this.upper, approximationBounds.upper);
    }

    public final int hashCode() {
        T lowerValue = this.lower;
        // A null bound hashes as 0; for example, lower hash 1 and upper hash 2 give 1 * 31 + 2 =
        // 33.
        int hashCode = lowerValue == null ? 0 : lowerValue.hashCode();
        T upperValue = this.upper;
        return (hashCode * 31) + (upperValue != null ? upperValue.hashCode() : 0);
    }

    public final String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }
}
