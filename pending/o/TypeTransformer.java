package o;

/**
 * Declares a type transformation and a check for whether it is empty.
 */
public interface TypeTransformer {
    boolean isEmpty();

    TypeValue transform(TypeValue type);
}
