/*
 * Exception that carries only a message and adds no fields.
 */
package it.albelor.camerascanner.camera

class CameraSourceRuntimeException(message: String) : RuntimeException(message)
