/*
 * Declares operation kinds, each paired with a lowercase string value, e.g. SEPA_TRANSFER with
 * sepa_transfer, plus a nested enum naming the banner container slots.
 */
package o

enum class OperationType(val value: String) {
    LOGIN("login"),
    DEVICE("device"),
    BONIFICO_BLACK("bonifico_black"),
    BONIFICO_WHITE("bonifico_white"),
    SEPA_TRANSFER("sepa_transfer"),
    SCAN("scan"),
    MANUAL("manual");

    enum class BannerContainer {
        ROW_HOME_TOP_CARD_BANNER_CONTAINER,
        TOP_CARD_BANNER_VIEW_CONTAINER,
        TOP_ADVERTISING_BANNER,
        MIDDLE_ADVERTISING_BANNER,
        HOME_ROOT_VIEW,
        HANDLE_CARDS_BANNER_CONTAINER,
    }
}
