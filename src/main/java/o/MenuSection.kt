/*
 * Enumerates the menu sections, from home through settings.
 */
package o

enum class MenuSection {
    HOME, CARD_DISCOVER,CONTINUE_PURCHASE_CARD, HANDLE_CARDS, ALBELOR_CARD_MOVEMENTS,
    PAYMENT_SERVICES,FAVORITE_RECHARGES, MOVEMENTS_ARCHIVE, STATISTICS, ALBELOR_POINTS, SETTINGS
}
