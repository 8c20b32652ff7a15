package app

class Constants {

    /**
     * Empty companion object, so Constants has no members here beyond its default constructor.
     */
    companion object
}
