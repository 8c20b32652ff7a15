/*
 * Base class for a context element tied to one key. It stores the key given at construction and
 * passes fold, get, minusKey and plus to the shared helpers in ElementContext.Element.Defaults, so
 * a subclass only has to supply its key.
 */
package app

abstract class AbstractElement : ElementContext.Element {
    override val key: ElementContext.Key<*>

    constructor(key: ElementContext.Key<*>) {
        this.key = key
    }

    override fun <R> fold(initial: R, operation: BinaryFunction<in R, in ElementContext.Element, out R>): R {
        return ElementContext.Element.Defaults.fold(this, initial, operation)
    }

    override fun <E : ElementContext.Element> get(key: ElementContext.Key<E>): E? {
        return ElementContext.Element.Defaults.get(this, key)
    }

    override fun minusKey(key: ElementContext.Key<*>): ElementContext {
        return ElementContext.Element.Defaults.minusKey(this, key)
    }

    override fun plus(context: ElementContext): ElementContext {
        return ElementContext.Element.Defaults.plus(this, context)
    }
}
