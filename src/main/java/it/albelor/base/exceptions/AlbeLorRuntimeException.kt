/*
 * Exception that carries only a message and adds no fields.
 */
package it.albelor.base.exceptions

class AlbeLorRuntimeException(message: String) : RuntimeException(message)
