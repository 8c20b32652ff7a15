/*
 * Models a named type parameter with a variance and an owning container. Its upper bounds are
 * built on first read as a one-element list and then reused through a volatile field. Equality and
 * hashing use only container and name, and toString prints any variance keyword before the name.
 */
package o

import o.Annotated.Type.TypeParameter
import o.Annotated.Type.TypeParameter.Variance
import java.util.Collections

class TypeParameterImpl(
    private val container: Any?,
    override val name: String,
    override val variance: Variance
) : TypeParameter {
    @Volatile
    private var cachedUpperBounds: List<Annotated.Type>? = null

    override val upperBounds: List<Annotated.Type>
        get() {
            var result = this.cachedUpperBounds
            if (result == null) {
                // The single bound is whatever TypeFactory returns for Any.
                result = Collections.singletonList(TypeFactory.typeOf(Any::class.java))
                this.cachedUpperBounds = result
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        // Variance is ignored, so "in T" and "out T" with the same container and name are equal.
        return other is TypeParameterImpl && this.container == other.container && this.name == other.name
    }

    override fun hashCode(): Int {
        // A null container contributes 0, leaving just the name's hash.
        return ((this.container?.hashCode() ?: 0) * 31) + this.name.hashCode()
    }

    override fun toString(): String {
        return render(this)
    }

    interface Marker

    companion object {
        fun render(typeParameter: TypeParameter): String {
            return buildString {
                // Any other variance adds no prefix, so only the bare name is printed.
                when (typeParameter.variance) {
                    Variance.IN -> append("in ")
                    Variance.OUT -> append("out ")
                    else -> {}
                }
                append(typeParameter.name)
            }
        }
    }
}
