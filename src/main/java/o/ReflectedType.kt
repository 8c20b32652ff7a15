/*
 * Reflected element that also exposes its Java reflection Type.
 */
package o

import java.lang.reflect.Type

interface ReflectedType : ReflectedElements.Element {

    val type: Type
}
