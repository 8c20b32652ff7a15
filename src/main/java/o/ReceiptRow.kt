package o

import android.view.View

/**
 * One row of a receipt section: a label and its value. A row whose label equals its value heads a
 * section; a promo row (label only) shows the promo layout; [tag] names the bill field that an
 * editable row writes back.
 */
class ReceiptRow(var label: String?, var value: String?, var tag: String? = null) {
    var isPromo = false
    var isEditable = false
    var iconIsVisible = false
    var popUpTitle: String? = null
    var popUpMessage: String? = null

    /** A promo note: only its text. */
    constructor(label: String?) : this(label, null) {
        isPromo = true
    }

    /** A row whose icon has the given visibility (View.VISIBLE shows it). */
    constructor(label: String?, value: String?, iconVisibility: Byte) : this(label, value) {
        iconIsVisible = iconVisibility.toInt() == View.VISIBLE
    }
}
