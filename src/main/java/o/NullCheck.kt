/*
 * A one-argument predicate that returns true only when its argument is null.
 */
package o

import kotlin.jvm.internal.Lambda

object NullCheck : Lambda<Boolean>(1), Function1<Any?, Boolean> {

    override fun invoke(obj: Any?): Boolean = obj == null
}
