package o

/** A host of screen classes that hands itself on through [self]. */
abstract class BaseElement {
    abstract fun self(): BaseElement
}
