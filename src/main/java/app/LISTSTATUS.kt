package app

/** The states of the contract's electronic signature (feaStatusTdc). */
enum class LISTSTATUS(val value: String) {
    SIGNED("SIGNED"),
    LOCKED("LOCKED")
}
