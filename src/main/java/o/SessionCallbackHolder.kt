/*
 * Declares an empty class that cannot be instantiated from outside it, because its only
 * constructor is private.
 */
package o

internal class SessionCallbackHolder private constructor()
