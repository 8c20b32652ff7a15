package o

/**
 * Matching group.
 *
 * @property value The matched value.
 * @property range The matched range.
 */
data class MatchGroup(val value: String, val range: TextRange)
