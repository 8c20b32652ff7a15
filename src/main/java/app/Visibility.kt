/*
 * Enum of four visibility levels, declared from PUBLIC to PRIVATE.
 */
package app

enum class Visibility {

    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE

}
