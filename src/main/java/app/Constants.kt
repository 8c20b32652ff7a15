/*
 * Declares an empty Constants class whose companion object has no members.
 */
package app

class Constants {

    companion object
}
