package shared

/** A function of one argument. */
interface UnaryFunction : (Any?) -> Any?
