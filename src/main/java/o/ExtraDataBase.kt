/*
 * Open subclass of ExtraDataParent that declares no members of its own.
 */
package o

open class ExtraDataBase : ExtraDataParent() {
}
