/*
 * Names a Kotlin one-argument function from P to R as its own interface, adding no members.
 */
package o;

import kotlin.jvm.functions.Function1;

public interface ParamResultConverter<P, R> extends Function1<P, R> {
}
