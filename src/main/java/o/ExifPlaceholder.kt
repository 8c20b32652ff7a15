/*
 * Declares a final subclass of PlaceholderBase that adds no members.
 */
package o

class ExifPlaceholder : PlaceholderBase()
