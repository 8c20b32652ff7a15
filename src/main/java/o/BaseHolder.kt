package o

/** A held entry with its [id], the base of o/ItemListHolder.kt. */
open class BaseHolder(val id: Long)
