/*
 * Describes annotated type information: a type has a classifier and arguments, and a type
 * parameter has a name, bounds and a variance.
 */
package o

interface Annotated {
    interface Type : Annotated {
        val classifier: newSequentialExecutor
        val arguments: List<isDone>
        interface TypeParameter : newSequentialExecutor {
            val name: String
            val upperBounds: List<Type>
            val variance: Variance
            enum class Variance {
                INVARIANT,
                IN,
                OUT;
            }
        }
    }

    val annotations: List<Annotation>
}
