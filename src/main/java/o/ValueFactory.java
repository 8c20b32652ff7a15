/*
 * Builds a V from a ValueSource and a float scale; may throw IOException.
 */
package o;

import java.io.IOException;

public interface ValueFactory<V> {
	V read(ValueSource source, float scale) throws IOException;
}
