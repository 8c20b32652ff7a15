/*
 * Declares int-keyed lookups that return a name or a value for a code and test whether a code is
 * known.
 */
package app;

public interface CodeLookup {
    String getName(int code);

    String getValue(int code);

    boolean contains(int code);
}
