/*
 * Holds a serializable popup's title, description, enable flag, and primary and secondary button
 * texts and actions; every string defaults to empty and enable to false.
 */
package app

import java.io.Serializable

class LandingPopup (
        val title: String = "",
        val buttonPrimaryText: String = "",
        val description: String = "",
        val buttonSecondaryAction: String = "",
        val enable: Boolean = false,
        val buttonSecondaryText: String = "",
        val buttonPrimaryAction: String = ""
):Serializable{

    /**
     * Keys for landing content, each keeping its kebab-case string in value.
     */
    enum class LandingContentKey(val value: String) {
        LANDING_CONTENT("refund-wirecard-landing-content"),
        LANDING_APP_CONTENT("refund-wirecard-landing-app-content"),
        LANDING_LIST_LOGGED("refund-wirecard-landing-lista-loggato"),
        LANDING_LIST_GUEST ("refund-wirecard-landing-lista-guest"),
        LANDING_CONDITIONS ("refund-wirecard-landing-condizioni-content");
    }
}
