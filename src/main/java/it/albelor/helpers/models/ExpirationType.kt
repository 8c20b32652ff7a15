package it.albelor.helpers.models

/**
 * How long a session may stay unchecked before it expires.
 */
enum class ExpirationType(val millis: Long) {
    MIN_5(5 * 60 * 1000L)
}
