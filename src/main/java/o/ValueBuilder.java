/*
 * Each add and join returns a ValueBuilder, so calls can chain.
 */
package o;

public interface ValueBuilder {

  ValueBuilder add(Object value);

  ValueBuilder add(String value);

  ValueBuilder join(ValueJoiner joiner);

}
