/*
 * Holds either a value or an error, and compares by the value or by the error's text.
 */
package o;

import java.util.Arrays;

public final class Result<V> {
    public final V value;
    final Throwable error;

    public Result(V v) {
        this.value = v;
        this.error = null;
    }

    public Result(Throwable th) {
        this.error = th;
        this.value = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result result = (Result) obj;
        V v = this.value;
        // A non-null value equal to the other's value is enough; two results with a null value and
        // a null error are equal only when they are the same instance.
        if (v != null && v.equals(result.value)) {
            return true;
        }
        Throwable th = this.error;
        if (th == null || result.error == null) {
            return false;
        }
        return th.toString().equals(result.error.toString());
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value, this.error == null ? null : this.error.toString()});
    }
}
