/*
 * A BaseItem subclass that adds no members or behaviour of its own.
 */
package o

class SimpleItem : BaseItem()
