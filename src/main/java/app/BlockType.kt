package app

/** Why credentials are blocked, as the temporary-block screen gets it in its route. */
enum class BlockType {
    CREDENTIAL_BLOCKED_TYPE_FA_LOGIN,
}
