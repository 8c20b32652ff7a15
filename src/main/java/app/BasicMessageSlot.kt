package app

/** The account's state beside its cards: the message blocks the backend sets on it (first one first). */
class BasicMessageSlot(val blocks: List<Block>? = null) {
    class Block(var code: String? = null)
}
