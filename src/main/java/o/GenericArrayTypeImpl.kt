/*
 * A serializable GenericArrayType wrapping one element type; its name is the element's rendered
 * name plus brackets.
 */
package o

import java.io.Serializable
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

internal class GenericArrayTypeImpl(
    private val elementType : Type
) : GenericArrayType, Serializable {

    override fun getGenericComponentType() = elementType

    override fun getTypeName() = TypeNames.typeToString(elementType) + "[]"

    /**
     * Equals any GenericArrayType with an equal component type, matching hashCode.
     */
    override fun equals (other : Any?) = other is GenericArrayType && getGenericComponentType() == other.genericComponentType

    override fun hashCode() = getGenericComponentType().hashCode()

    override fun toString() = getTypeName()
}
