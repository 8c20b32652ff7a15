/*
 * Lists four PCI outcomes: error, PCI, no PCI and none.
 */
package app

enum class PciStatus {
    ERROR,
    PCI,
    NOPCI,
    NONE
}
