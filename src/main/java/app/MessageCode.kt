package app

/** The codes of the account's message blocks (BasicMessageSlot). */
enum class MessageCode(val value: String) {
    CODE_001("001")
}
