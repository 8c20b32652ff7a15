/*
 * Abstract generic base whose protected constructor hands its value to PreviewBitmapBase.
 */
package o

abstract class ValueHolder<T> protected constructor(value: T) : PreviewBitmapBase<T>(value)
