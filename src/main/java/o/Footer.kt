/*
 * Mutable data holder pairing a text with a post text.
 */
package o

data class Footer (
    var text: String,
    var postText: String
)
