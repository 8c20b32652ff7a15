/*
 * Base for parsers turning an argument array into a typed result, possibly null.
 */
package o;

import javax.annotation.Nullable;

abstract class ResultParser<T> {
    @Nullable
    abstract T parse(Object[] args);
}
