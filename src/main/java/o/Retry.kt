/*
 * Holds a nullable number and timeDays for a retry, visible only inside this module.
 */
package o

data class Retry(
        internal val number: Int?,
        internal val timeDays: Int?
)
