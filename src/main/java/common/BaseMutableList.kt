package common

import java.util.AbstractList

// Mutable list base whose size and removal by index are supplied by subclasses
public abstract class BaseMutableList<E> public constructor() : AbstractList<E>(), MutableList<E> {
    /**
     * Subclasses must supply removal by index and the size.
     */
    abstract override fun removeAt(index: Int): E

    abstract override val size: Int
}
