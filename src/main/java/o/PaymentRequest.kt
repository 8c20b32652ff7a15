package o

import app.AnalyticsEvent
import app.ValidationResult as PaymentDetails
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

abstract class PaymentRequest(paymentFields: HashMap<AmountError, String>?, barcodeType: BarcodeType?, orderInfo: OrderInfo?, sessionFeature: SessionFeature?) : Runnable {

    private var extras: HashMap<String, String>? = null
    private var barcodeType: BarcodeType? = null
    private var isReady = false
    var autoCancel: PaymentListener? = null
    private var handler: Handler? = null
    var itemCallback: ItemCallback? = null
    var activity: Activity? = null
    var paymentSent = false
    private var paymentFields: HashMap<AmountError, String>? = null
    private var paymentDetails: PaymentDetails? = null
    private var orderInfo: OrderInfo? = null
    var sessionFeatureValue: SessionFeature? = null
    var paymentContainer = PaymentContainer()
    private var fallbackProduct: ProductItem? = null
    var paymentViewModel: PaymentViewModel? = null
    var cameraInfo: StatusInfo? = null
    var cameraInfoSecondary: StatusInfo? = null
    var sender: ResultCallbacks.ResultSender? = null
    private var pendingRunnable: Runnable? = null

    init {
        this.paymentFields = paymentFields
        this.barcodeType = barcodeType
        this.orderInfo = orderInfo
        this.sessionFeatureValue = sessionFeature
    }

    fun buildParams(details: PaymentDetails, skipBillFields: Boolean): HashMap<PaymentParam, Any?> {
        val hashMap = HashMap<PaymentParam, Any?>()
        // USER_ID is null when there is no config, and toInt throws if the id is not numeric.
        hashMap[PaymentParam.USER_ID] = UserSession.instance.config?.id?.toInt()
        details.amount?.let { hashMap[PaymentParam.AMOUNT] = it.toDouble() }
        details.iuv?.let { hashMap[PaymentParam.IUV] = it }
        details.paymentId?.let { hashMap[PaymentParam.PAYMENT_ID] = it }

        var paymentField: PaymentField? = null
        // Only the first sub-product is used; an empty subProductList throws
        // IndexOutOfBoundsException here.
        val productItem = if (orderInfo != null && orderInfo?.subProductList != null) orderInfo?.subProductList!![0] else null
        if (productItem != null) {
            // Product id falls back in order: first sub-product, then fallbackProduct when its id
            // is non-empty, then details.productIdFallback, which may be null.
            hashMap[PaymentParam.PRODUCT_ID] = if (orderInfo == null || orderInfo!!.subProductList == null) null else orderInfo!!.subProductList!![0].productId
        } else if (!TextUtils.isEmpty(fallbackProduct?.productId)) {
            hashMap[PaymentParam.PRODUCT_ID] = fallbackProduct?.productId
        } else {
            hashMap[PaymentParam.PRODUCT_ID] = details.productIdFallback
        }
        // A missing service id is sent as the string "0", so SERVICE_ID is always present.
        hashMap[PaymentParam.SERVICE_ID] = details.serviceId ?: "0"
        details.gln?.let { hashMap[PaymentParam.GLN] = it }
        details.plateType?.let {
            hashMap[PaymentParam.PLATE_TYPE] = it
            val values = PaymentField.values()
            val length = values.size
            var i = 0
            while (true) {
                if (i >= length) {
                    break
                }
                val paymentField1 = values[i]
                if (paymentField1.value == it) {
                    paymentField = paymentField1
                    break
                } else {
                    i++
                }
            }
            // If plateType matches no PaymentField value, paymentField stays null and the string
            // "null" is stored under plateType.
            paymentContainer.constants!!["plateType"] = paymentField.toString()
        }
        details.plate?.let { hashMap[PaymentParam.PLATE] = it }
        // With skipBillFields set, account code, bill date, bill number and fiscal code are left
        // out entirely.
        if (!skipBillFields) {
            details.accountCode?.let { hashMap[PaymentParam.ACCOUNT_CODE] = it }
            details.billTd?.let { hashMap[PaymentParam.BILL_TD] = it }
            details.billNumber?.let { hashMap[PaymentParam.BILL_NUMBER] = it }
            details.fiscalCode?.let { hashMap[PaymentParam.FISCAL_CODE] = it }
        }
        return hashMap
    }

    fun sendCheckout() {
        val bundle = Bundle()
        // An unknown amount is sent as an empty string rather than being omitted.
        bundle.putString(AnalyticsParam.VALUE.toString(), if (paymentDetails != null && paymentDetails!!.amount != null) paymentDetails!!.amount.toString() else "")
        bundle.putString(AnalyticsParam.CURRENCY.toString(), "EUR")
        bundle.putString(AnalyticsParam.TYPE.toString(), AnalyticsManager.instance.type.toString())
        // This fills in orderInfo on paymentDetails itself, so the looked-up value persists after
        // the event is sent.
        if (paymentDetails != null && paymentDetails!!.orderInfo == null && paymentDetails != null) {
            paymentDetails!!.orderInfo = ServiceCatalog.findByServiceId(paymentDetails?.serviceId)
        }
        // The cast to String is safe because a null businessArea is replaced by an empty string.
        bundle.putString(AnalyticsParam.CATEGORY.toString(), (if (paymentDetails != null && paymentDetails!!.orderInfo?.businessArea != null) paymentDetails!!.orderInfo?.businessArea else "") as String)
        // The partner is the order name when known, otherwise the account code, which may be null.
        bundle.putString(AnalyticsParam.PARTNER.toString(), (if (paymentDetails != null && paymentDetails!!.orderInfo?.name != null) paymentDetails!!.orderInfo?.name else if (paymentDetails != null) paymentDetails!!.accountCode else null))
        bundle.putInt(AnalyticsParam.RESULT.toString(), 1)
        AnalyticsManager.instance.sender.send(AnalyticsEvent.BEGIN_CHECKOUT, bundle)
    }

    // Maps the scanned barcode kind to its analytics category
    private fun resolveBarcodeType(): String {
        val gs1128: String
        val barcode = paymentFields!![AmountError.BARCODE]
        val gln = paymentDetails?.gln
        // A missing barcode string or type maps to OTHER; paymentFields itself must be non-null or
        // this throws.
        if (barcode == null || barcodeType == null) return BarcodeCategory.OTHER.toString()
        if (barcodeType == BarcodeType.QR_CODE) return BarcodeCategory.QR_CODE.toString()
        if (barcodeType == BarcodeType.ITF) return BarcodeCategory.IXMETOR_BARCODE.toString()
        // A GLN marks a GS1-128 code; without one, DATA_MATRIX keeps its own category and every
        // other type counts as postal.
        gs1128 = if (gln.isNullOrBlank()) {
            if (barcodeType == BarcodeType.DATA_MATRIX) return BarcodeCategory.DATA_MATRIX.toString()
            BarcodeCategory.POSTAL_BARCODE.toString()
        } else BarcodeCategory.GS1_128_BARCODE.toString()
        return gs1128
    }

    companion object {

        @JvmStatic
        fun sendError(message: String?) {
            val bundle = Bundle()
            bundle.putString(AnalyticsParam.MESSAGE.toString(), truncate(message))
            AnalyticsManager.instance.sender.send(AnalyticsEvent.TRANSACTION_REQUEST_ERROR, bundle)
        }

        private fun truncate(message: String?): String {
            // A null message is reported as "nd" so MESSAGE is never null.
            if (message == null) return "nd"
            var take = message
            // Messages are cut to their first 100 characters; for example, a 150-character error
            // keeps characters 0 to 99.
            if (take.length > 100) {
                take = take.substring(0, 100)
            }
            return take
        }
    }
}
