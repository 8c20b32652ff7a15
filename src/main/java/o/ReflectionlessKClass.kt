/*
 * Wraps a Java class for use without Kotlin reflection. Equality and hash depend only on jClass,
 * so moduleName never affects them.
 */
package o

class ReflectionlessKClass(override val jClass: Class<*>, moduleName: String) : JvmClassHolder {
    override fun equals(other: Any?): Boolean {
        return other is ReflectionlessKClass && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
