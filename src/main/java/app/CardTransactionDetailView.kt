/*
 * Shows one CardTransaction as an inflated detail panel with category, formatted amount and
 * description rows. Child views are looked up by id through a lazily built cache.
 * setCardTransactionDetail also decides whether the panel is expanded, collapsed or shown
 * outright.
 */
package app

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import it.albelor.transactions.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import o.CardTransaction

class CardTransactionDetailView : FrameLayout {

    private var viewCache: HashMap<Int, View?>? = null
    private var transactionDetail: CardTransaction? = null
    private var separator: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        // Inflation happens in this constructor, after the three-argument one has run; the
        // one-argument constructor reaches it by passing null attrs.
        View.inflate(
            context,
            R.layout.card_tramsaction_detail_layout,
            this
        )
        separator = this.findViewById(R.id.ct_detail_separator)

        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.CardTransactionDetailView
            )
            val isVisible =
                array.getBoolean(
                    R.styleable.CardTransactionDetailView_separatorVisibility,
                    true
                )
            if (!isVisible) {
                separator?.visibility = GONE
            }
            array.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun setCardTransactionDetail(ct: CardTransaction) {
        transactionDetail = ct
        // isClicked has three states: true expands, false collapses, and null sets visibility from
        // detailOpened with no transition.
        if (ct.isClicked != null) {
            if (ct.isClicked == true) {
                Transitions.expand(this)
            } else Transitions.collapse(this)
        } else {
            visibility =
                if (transactionDetail != null && !transactionDetail!!.detailOpened) GONE else VISIBLE
        }
        val categoryView =
            cachedView(R.id.ct_detail_description_category_value) as TextView?
        if (categoryView != null) {
            val categoryText =
                ct.category ?: context.getString(R.string.ct_detail_place_holder_text)
            categoryView.text = categoryText
        }
        // A null authorizedAmount formats as 0.00, so the row reads 0,00 followed by the currency.
        var amount = ct.authorizedAmount?.toDouble() ?: 0.0

        var symbols = DecimalFormatSymbols(Locale.UK)
        val formatter = DecimalFormat("###,##0.00", symbols)
        var amounts_ = formatter.format(amount)

        // UK grouping and decimal marks are swapped: 1,234.50 becomes 1.234,50
        var split: List<String> = amounts_.split(".")
        var    amountString = split[0].toString()
        // Example: 1234.5 formats to 1,234.50, splits into 1,234 and 50, and becomes 1.234,50 EUR
        // for currency EUR.
        amountString = amountString.replace(",", ".") + "," + split[1] + " " + ct.currency

        var amountView = cachedView(R.id.ct_detail_description_amount_value) as TextView?
        amountView?.text = amountString
        val description: String = ct.cardAcceptor.orEmpty() + " " + ct.descriptionOrEmpty()
        val descriptionView =
            cachedView(R.id.ct_detail_description_description_value) as TextView?
        if (descriptionView != null) {
            // A null cardAcceptor and an empty description leave a single space, which trims to
            // empty and shows the placeholder.
            descriptionView.text = if (description.trim().toString().isEmpty()) context.getString(
                R.string.ct_detail_place_holder_text
            ) else description
        }

    }

    private fun cachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A view that is not found is stored as null, and the check tests the value rather than
        // the key, so that id is searched again on every later call.
        var result = viewCache!![resId]
        if (result == null) {
            result = findViewById(resId)
            viewCache!![resId] = result
        }
        return result
    }
}
