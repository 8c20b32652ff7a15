/*
 * Open holder exposing a nullable, mutable capture control as a plain field.
 */
package o

open class ImageCaptureHolder(@JvmField var control: CaptureControl? = null)
