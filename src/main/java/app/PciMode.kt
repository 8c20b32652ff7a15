package app

/** Whether the session holds a PCI token (card data calls) or the build uses none. */
enum class PciMode {
    PCI,
    NOPCI,
}
