/*
 * Checked exception that takes no message and adds no fields.
 */
package it.albelor.paymentcreator

class NullPartnerException : Exception()
