/*
 * Filter card entry that carries an amount besides the base fields.
 */
package app

import android.view.View

data class FilterCardTransactionAmount(
    override var name: String?,
    override var isSelected: Boolean,
    override var view: View?,
    var amount: Double
) : FilterCardBase(name, isSelected, view)
