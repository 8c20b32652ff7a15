package o

import android.os.Bundle

/**
 * Builds the result of a payment for whoever asked for it (a [ResultReceiver]): the result code
 * first, then its fields, then [send] hands the whole result over and starts a new one.
 */
class PaymentResultSender private constructor() {

    /** Who is told a payment's result. */
    fun interface ResultReceiver {
        fun onResult(code: ResultCode?, fields: Bundle)

        companion object {
            /** The receiver of a failed payment when its caller gave none: the result goes to the log. */
            @JvmField
            val PAYMENT_ERROR = ResultReceiver { code, fields ->
                it.albelor.helpers.utils.Logger.error("Payment result $code: $fields")
            }
        }
    }

    enum class ResultCode { PAYMENT_OK, PAYMENT_ERROR }

    enum class Field { CODE, MESSAGE }

    private var target: ResultReceiver? = null
    private var code: ResultCode? = null
    private var fields = Bundle()

    /** Starts a result: [receiver] gets it unless the caller names its own [resultReceiver]. */
    fun setResult(receiver: ResultReceiver, code: ResultCode, resultReceiver: ResultReceiver?) {
        target = resultReceiver ?: receiver
        this.code = code
        fields = Bundle()
    }

    fun putValue(field: Field, value: String?, resultReceiver: ResultReceiver?) {
        fields.putString(field.name, value)
    }

    fun send(resultReceiver: ResultReceiver?) {
        (resultReceiver ?: target)?.onResult(code, fields)
        target = null
        code = null
        fields = Bundle()
    }

    companion object {
        private val sender = lazy { PaymentResultSender() }

        @JvmStatic
        fun get(): Lazy<PaymentResultSender> = sender
    }
}
