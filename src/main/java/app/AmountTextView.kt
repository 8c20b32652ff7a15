package app

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import account.BalanceFormatter

/** A text view that shows an amount ("250.00") as the balance writes it: "250,00 €", the cents smaller. */
class AmountTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setFormattedAmount(amount: String?) {
        val value = amount?.takeIf { it.isNotBlank() } ?: return
        val size = textSize.toInt()
        text = BalanceFormatter.formatAmount(if ('.' in value) value else "$value.00", ".", arrayListOf(size, size * 2 / 3))
    }
}
