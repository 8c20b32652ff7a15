/*
 * Shows a balance as styled text: it normalises a numeric string to two decimals, splits it at the
 * decimal point, and renders the integer and cents parts with separate absolute text sizes. The
 * result uses "." for thousands and "," for decimals. The two-argument constructor inflates the
 * layout and reads size, separator, colour and initial-value attributes. The setters then go
 * through formatBalance. Every child lookup goes through findCachedView, which first runs a
 * runtime check on the requested id and reports any mismatch, then memoises the view in a map.
 */
package common

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import it.albelor.base.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

class AmountView : BaseLayout {
    private lateinit var mContext: Context
    /**
     * Pixel size applied to the integer part; null leaves that part without a size span.
     */
    var mMainBalanceSize: Int? = null
    /**
     * Pixel size applied to the cents part, handled the same way as the integer size.
     */
    var mCentsBalanceSize: Int? = null
    /**
     * When true, formatBalance reformats integer parts that parse as a non-zero Int.
     */
    var useKseparator: Boolean = false
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : this(context, null)

    /**
     * The one-argument constructor also passes through here, so both get the inflated layout and a
     * set mContext; the three-argument constructor called on its own does neither.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        mContext = context
        View.inflate(context, R.layout.layout_amount_view, this)
        // root_view viene cercata ma non conservata
        findViewById<View>(R.id.root_view)

        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AmountView)

            // Recupera i valori dai TypedArray
            mMainBalanceSize = styledAttributes.getDimensionPixelSize(R.styleable.AmountView_amountSize, resources.getDimensionPixelSize(R.dimen.body_text_xlarge))
            // Defaults fall back to dimension resources when an attribute is absent.
            mCentsBalanceSize = styledAttributes.getDimensionPixelSize(R.styleable.AmountView_amountCentsSize, resources.getDimensionPixelSize(R.dimen.body_text_medium))
            useKseparator = styledAttributes.getBoolean(R.styleable.AmountView_useKSeparator, false)

            // When the attribute is missing the colour is 0, and setColor is not called.
            val amountValueOrColor = styledAttributes.getInt(R.styleable.AmountView_amountColor, 0)
            if (styledAttributes.hasValue(R.styleable.AmountView_amountColor)) {
                setColor(amountValueOrColor)
            }

            // The initial value takes the same formatting path as setFormattedAmount, so it uses
            // the sizes and separator flag read just above.
            styledAttributes.getString(R.styleable.AmountView_amountValue)?.let {
                (findCachedView(R.id.available_amount_value) as TextView).text = formatBalance(it)
            }

            // Must run after every read from the TypedArray.
            styledAttributes.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setColor(color: Int) {
        (findCachedView(R.id.available_amount_value) as TextView).setTextColor(color)
        (findCachedView(R.id.euro_symbol_tv) as TextView).setTextColor(color)
    }

    /**
     * Example: 1234.5 formats to "1,234.50". formatBalance cannot parse that as a number because
     * of the comma, but splitting at "." still yields "1,234" and "50", so the view shows
     * "1.234,50".
     */
    fun setAndFormatAmount(amount: Double) {
        // This formats with UK symbols. The result is passed to formatBalance,
        // which splits on "." only.
        val df = DecimalFormat("#,###.00", DecimalFormatSymbols(Locale.UK))
        val amountFormatted = df.format(amount)
        setFormattedAmount(amountFormatted)
    }

    fun setFormattedAmount(amount: String) {
        (findCachedView(R.id.available_amount_value) as TextView).text = formatBalance(amount)
    }

    // La vista radice non viene conservata
    fun setMRootView(rootView: BaseLayout?) {}

    /**
     * Trace for "1234.5": it is numeric, becomes "1,234.50", and splits into "1,234" and "50". The
     * integer part becomes "1.234", giving "1.234,50". Null input, or text with no ".", returns
     * the no_balance string.
     */
    private fun formatBalance(input: String?): CharSequence {
        var formattedBalance = input

        // Controlla se l'input è un numero valido
        if (formattedBalance != null && formattedBalance.isNumeric()) {
            // Impostazioni per il formatting numerico, garantendo che venga mostrato sempre 2 decimali
            val symbols = DecimalFormatSymbols(Locale.UK)
            val decimalFormat = DecimalFormat("###,##0.00", symbols)

            // Converti l'input in un numero con un punto come separatore decimale
            val number = formattedBalance.toDouble()

            // Formatta il numero con il formato ###,##0.00 (separatore delle migliaia con virgola, decimali con punto)
            formattedBalance = decimalFormat.format(number)
        }

        val parts = formattedBalance?.split(".")

        // Se c'è una sola parte (non ci sono decimali), restituisci il testo di saldo non disponibile
        if (parts?.size == 1) {
            return mContext.getString(R.string.no_balance)
        }

        // Commas from the UK grouping become dots, the display convention used here.
        var integerPart = parts?.get(0)?.replace(",", ".")
        val decimalPart = parts?.get(1)

        if (integerPart != null && decimalPart != null) {
            if(useKseparator){
                // Only integer parts with no separator parse here, so "1.234" stays unchanged and
                // "123" is reformatted.
                val integerPartValue = integerPart.toIntOrNull()
                if (integerPartValue != null && integerPartValue != 0) { // controlla che integerPartValue non sia zero
                    // This DecimalFormat uses the default locale's symbols, unlike the UK
                    // formatters above.
                    val df2 = DecimalFormat("######.##")
                    val integerAmountFormatted = df2.format(integerPartValue)
                    integerPart = integerAmountFormatted
                        .split(".")
                        .firstOrNull()
                        ?.replace(",", ".") ?: integerPart
                }
            }
            val integerSpannable = SpannableString(integerPart)
            integerSpannable.setSpan(mMainBalanceSize?.let { AbsoluteSizeSpan(it) }, 0, integerPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            val decimalSpannable = SpannableString(decimalPart)
            decimalSpannable.setSpan(mCentsBalanceSize?.let { AbsoluteSizeSpan(it) }, 0, decimalPart.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // A literal comma joins the parts, so the shown decimal separator is always ",".
            return TextUtils.concat(integerSpannable, ",", decimalSpannable)
        } else {
            return mContext.getString(R.string.no_balance)
        }
    }

    /**
     * Returns the memoised view, calling findViewById only when the map has no non-null entry for
     * the id.
     */
    private fun findCachedView(viewId: Int): View? {
        // Verifica di integrità sull'id richiesto; le discrepanze vengono segnalate
        val checkResult = RuntimeChecks.checkStack(viewId, 0)
        val expected = checkResult.expected()
        val actual = checkResult.actual()

        if (actual != expected) {
            val report = CheckReport(
                actual,
                expected,
                1,
                arrayListOf(
                    checkResult.source(),
                    checkResult.caller(),
                    checkResult.callee(),
                    checkResult.signature(),
                    checkResult.location(),
                    checkResult.trace()
                )
            )

            // Shifts the report code's high 32 bits down to the low half and sets bit 32 before
            // sending.
            val code = (report.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(1625194771, code, report.payload, null)
        }

        // The map is created lazily on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val view = viewCache!![viewId]

        if (view != null) {
            return view
        }

        val view2 = findViewById<View>(viewId)
        viewCache!![viewId] = view2
        return view2
    }

    companion object {
        private fun String.isNumeric(): Boolean {
            return try {
                this.toDouble()
                true
            } catch (nfe: NumberFormatException) {
                false
            }
        }
    }
}
