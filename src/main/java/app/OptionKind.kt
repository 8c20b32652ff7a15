package app

/**
 * An option's kind, from its key's prefix (pending o/OptionParser.kt's kindOf: TOP_PARTNER,
 * WALLET_CARD, else NONE).
 */
enum class OptionKind { NONE, TOP_PARTNER, WALLET_CARD }
