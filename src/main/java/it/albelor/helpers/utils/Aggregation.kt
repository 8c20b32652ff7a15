package it.albelor.helpers.utils

import java.io.Serializable

/**
 * A group of items, kept in the order they were added.
 */
open class Aggregation<T> : Serializable {
    private val children = ArrayList<T>()

    @Suppress("UNCHECKED_CAST")
    fun add(item: Item) {
        children.add(item as T)
    }

    fun getChildren(): List<T> = children

    /** An element of an aggregation, able to give a copy of itself. */
    interface Item : Serializable {
        @Throws(CloneNotSupportedException::class)
        fun copy(): Any = this
    }
}
