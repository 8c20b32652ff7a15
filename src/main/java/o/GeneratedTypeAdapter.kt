package o

/**
 * Marks the Gson type adapters that name members through [FieldNameReader] and [FieldNameWriter].
 */
interface GeneratedTypeAdapter
