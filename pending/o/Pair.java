/*
 * Holds two values of one type, with equality and hashing based on both values, compared
 * null-safely.
 */
package o;

public final class Pair<T> {
    public T second;
    public T first;

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?> objectPair = (Pair<?>) obj;
        Object obj2 = objectPair.first;
        Object obj3 = this.first;
        // Two nulls match through the identity check; otherwise equals is called on the other
        // pair's value.
        boolean z3 = obj2 == obj3 || (obj2 != null && obj2.equals(obj3));
        if (z3) {
            Object obj4 = objectPair.second;
            Object obj5 = this.second;
            if (obj4 == obj5 || (obj4 != null && obj4.equals(obj5))) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        T t = this.first;
        int i = 0;
        int hashCode = t == null ? 0 : t.hashCode();
        T t2 = this.second;
        if (t2 != null) {
            i = t2.hashCode();
        }
        // XOR ignores order: a first hash of 5 and a second hash of 3 give 6, as does the swapped
        // pair.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return "Pair{" + String.valueOf(this.first) + " " + String.valueOf(this.second) + "}";
    }
}
