/*
 * Ties a name and a mutable selection flag to an Android View; subclasses can override all three.
 */
package o

import android.view.View

open class Selectable (
                        open var name: String,
                        open var isSelected: Boolean,
                        open val view: View)
