/*
 * An immutable, serializable pair of two strings; either one may be null.
 */
package o;

import java.io.Serializable;

public class StringPair implements Serializable {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
