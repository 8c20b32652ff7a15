package app

/** A node of a tree of values of type [T]. */
interface Node<T>
