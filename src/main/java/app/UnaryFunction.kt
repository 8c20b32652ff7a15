package app

/** [shared.UnaryFunction] under the name that the Java files of package app implement. */
interface UnaryFunction : shared.UnaryFunction
