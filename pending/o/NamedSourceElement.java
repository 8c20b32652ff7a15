/*
 * A SourceElement that also reports its source name as a string.
 */
package o;

public interface NamedSourceElement extends SourceElement {
    String getSourceName();
}
