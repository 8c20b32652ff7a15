package o

/**
 * Holds an enhanced value [result] with the [enhancementAnnotations] that were applied to it.
 */
internal data class EnhancementResult<T : Any?>(
    val result: T,
    val enhancementAnnotations: EnhancementAnnotationList?
)
