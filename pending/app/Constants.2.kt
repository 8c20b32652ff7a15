package app

/**
 * Has no members; it only exposes an empty companion object.
 */
class Constants {
    companion object
}
