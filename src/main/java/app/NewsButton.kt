/*
 * Holds a news button's label and call-to-action value, each possibly null.
 */
package app

data class NewsButton(
    val label: String?,
    val cta: String?
)
