package o

/** The session's PCI kind as the login steps set it; NONE until the login posts one. */
enum class PciType {
    NONE,
    PCI,
    NOPCI,
}
