/*
 * Names a compression algorithm by a non-null string, and equality, hashing and JSON output all
 * come from that one name; DEF is a shared preset instance.
 */
package o;

import java.io.Serializable;

public final class CompressionAlgorithm implements JsonWritable, Serializable
{
	public static final CompressionAlgorithm DEF;
	private final String name;
	
	static {
		DEF = new CompressionAlgorithm("DEF");
	}
	
	public CompressionAlgorithm(final String name) {
		if (name == null) {
			throw new IllegalArgumentException("The compression algorithm name must not be null");
		}
		this.name = name;
	}
	
	@Override
	public final boolean equals(final Object o) {
		// Compares names case-sensitively via toString, so new CompressionAlgorithm("DEF") equals
		// DEF, which matches the name-based hashCode.
		return o != null && o instanceof CompressionAlgorithm && this.toString().equals(o.toString());
	}
	
	@Override
	public final int hashCode() {
		return this.name.hashCode();
	}
	
	@Override
	public final String toString() {
		return this.name;
	}
	
	@Override
	public final String toJsonString() {
		// Wraps the escaped name in quotes, so DEF yields "DEF" as a JSON string literal.
		return "\"" + JsonMap.escape(this.name) + '\"';
	}
}
