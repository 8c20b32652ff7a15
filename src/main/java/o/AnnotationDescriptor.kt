package o

/** An annotation as a descriptor: its arguments, type and source. */
interface AnnotationDescriptor {
    fun allValueArguments(): Any?
    fun type(): Any?
    fun source(): Any?
}
