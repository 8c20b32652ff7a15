/*
 * Lists the settings entries, each pairing a numeric id with a lowercase title.
 */
package common

enum class SettingsEntry(private val id: Int, private val title: String) {
    ABOUT(0, "about"), TERMS_CONDITIONS(1, "terms_conditions"), NOTIFICATION(2, "notification"), REVIEW(3, "review")
}
