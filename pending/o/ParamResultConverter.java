package o;

/**
 * A single-argument function from P to R, with no members of its own.
 */
public interface ParamResultConverter<P, R> extends SingleArgFunction<P, R> {
}
