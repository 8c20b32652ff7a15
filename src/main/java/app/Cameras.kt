/*
 * Declares an empty class whose only member is an empty companion object.
 */
package app

class Cameras {
    companion object
}
