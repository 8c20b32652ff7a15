/*
 * Declares an empty internal class that has no state or behavior.
 */
package o

internal class EmptyHelper
