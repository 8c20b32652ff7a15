/*
 * A header view that inflates a base layout into itself, then swaps a recharge or payment header
 * into its header container, chosen by code from a styled attribute or from setLayoutType. The
 * two-argument constructor reads the type and then inflates. setMLayout only stores a type and
 * does not re-inflate. setAmount and setDetails fill the logo, title and amounts of whichever
 * header is shown.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class ExposureStateImpl(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    // variabile locale settata alla creazione della view
    private lateinit var mContext: Context
    /**
     * Null or an unknown code leaves the header container empty; from XML the attribute defaults
     * to 0, so a view without it gets the recharge header.
     */
    private var layoutType: Int? = null

    enum class LayoutType(val code: Int) {
        RECHARGE(0), PAYMENT(1);
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        mContext = context
        inflate(
            context,
            com.ixmetor.albelor.R.layout.layout_payment_header,
            this
        )
        // Looks up the root view but keeps no reference to it.
        findViewById<View>(it.albelor.pci.R.id.root_view)

        if (attrs != null) {
                val a = context.obtainStyledAttributes(
                    attrs,
                    com.ixmetor.albelor.R.styleable.PaymentHeaderView
                )

                layoutType = a.getInt(com.ixmetor.albelor.R.styleable.PaymentHeaderView_paymentHeaderType, 0)
                // The TypedArray goes back to the system pool here and must not be read
                // afterwards.
                a.recycle()

        }
        inflateLayoutForType()
    }

    fun setMLayout(type: Int?) {
        layoutType = type
    }

    fun setMRootView(shortcut: FrameLayout) {
    }

    /**
     * Code 0 picks the recharge header and 1 the payment header; any other code inflates nothing
     * and leaves the current header in place.
     */
    private fun inflateLayoutForType() {
        if (layoutType != null && layoutType == LayoutType.RECHARGE.code) {
            inflateLayout(it.albelor.base.R.layout.top_fast_charge_layout)
        } else if (layoutType != null && layoutType == LayoutType.PAYMENT.code) {
            inflateLayout(it.albelor.base.R.layout.top_bill_layout)
        }
    }

    // metodo da richiamare per settare il layout al di fuori della view
    fun setLayoutType(paymentType: LayoutType) {
        layoutType = paymentType.code
        inflateLayoutForType()
    }


    private fun inflateLayout(layoutRes: Int): View? {
        // A zero resource id inflates nothing and returns null.
        if (layoutRes != 0) {
            val headerContainer = findViewById<View>(com.ixmetor.albelor.R.id.header_container) as FrameLayout
            val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
            // With attachToRoot false the container's layout params are applied without adding the
            // view, so the old header is cleared first and headers are replaced, never stacked.
            val inflaterLayout: View = layoutInflater.inflate(layoutRes, headerContainer, false)
            headerContainer.removeAllViews()
            headerContainer.addView(inflaterLayout)
            return inflaterLayout
        }
        return null
    }


    /** A recharge's header: the product's logo, its title and the amount. */
    fun setAmount(imagePath: String?, title: String?, amount: Float?) {
        ImageLoader.load(imagePath, findViewById(it.albelor.pci.R.id.header_logo))
        findViewById<TextView>(it.albelor.pci.R.id.header_title)?.text = title
        // A null amount sets null text and clears the field; each ?. skips a view that the current
        // header lacks.
        findViewById<TextView>(it.albelor.pci.R.id.header_amount)?.text = amount?.let { app.AmountFormatter.format(it) }
    }

    /** A payment's header: the partner's logo, the beneficiary, the amount, the fee and the total. */
    fun setDetails(imagePath: String?, name: String?, amount: Float, fee: Float, total: Float) {
        // Unlike setAmount, every amount here is non-null, so fee and total are always formatted.
        setAmount(imagePath, name, amount)
        findViewById<TextView>(it.albelor.pci.R.id.header_fee)?.text = app.AmountFormatter.format(fee)
        findViewById<TextView>(it.albelor.pci.R.id.header_total)?.text = app.AmountFormatter.format(total)
    }
}
