/*
 * Routes both merge and combine into one abstract doMerge. Each entry point first passes its two
 * arguments, with their names, to Intrinsics.checkParameterIsNotNull, then forwards them unchanged
 * in the order received.
 */
package o;

public abstract class ConfigMergeStrategy extends MergeStrategy {
    protected abstract void doMerge(Config config, Config config2);

    @Override
    public final void merge(Config fromSuper, Config fromCurrent) {
        Intrinsics.checkParameterIsNotNull(fromSuper, "fromSuper");
        Intrinsics.checkParameterIsNotNull(fromCurrent, "fromCurrent");
        doMerge(fromSuper, fromCurrent);
    }

    @Override
    public final void combine(Config first, Config second) {
        Intrinsics.checkParameterIsNotNull(first, "first");
        Intrinsics.checkParameterIsNotNull(second, "second");
        doMerge(first, second);
    }
}
