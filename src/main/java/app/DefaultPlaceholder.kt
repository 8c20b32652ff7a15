/*
 * Open, module-internal subclass of Placeholder that adds no members.
 */
package app

import o.Placeholder

internal open class DefaultPlaceholder : Placeholder()
