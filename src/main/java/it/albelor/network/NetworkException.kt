/*
 * Checked exception that carries only a message and adds no fields.
 */
package it.albelor.network

class NetworkException(message: String) : Exception(message)
