package o

import java.lang.reflect.Type

/** Readable names of reflected types. */
object TypeNames {
    /** A class's name, any other type's own text. */
    fun typeToString(type: Type): String = if (type is Class<*>) type.name else type.toString()
}
