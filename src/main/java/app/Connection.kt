package app

/**
 * An open connection made by a [ConnectionFactory].
 */
interface Connection
