package o

/**
 * Annotation descriptor marking an enhanced type; only its presence matters.
 */
internal object EnhancedTypeMarker : AnnotationDescriptor {
    /**
     * Each member fails with an error if called, so callers may only check whether this marker is
     * present.
     */
    override fun allValueArguments() = error("No methods should be called on this descriptor. Only its presence matters")
    override fun type() = error("No methods should be called on this descriptor. Only its presence matters")
    override fun source() = error("No methods should be called on this descriptor. Only its presence matters")
    /**
     * Fixed label, so the marker shows as "[EnhancedType]" when printed with other annotations.
     */
    override fun toString() = "[EnhancedType]"
}
