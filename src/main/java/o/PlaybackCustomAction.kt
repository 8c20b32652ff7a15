package o

import app.AnalyticsEvent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/**
 * Success callback for loading a transaction detail: tracks the purchase, then for phone recharges
 * fetches the recharge before showing the receipt, otherwise shows the completed payment at once.
 */
class PlaybackCustomAction(
    private val store: PaymentCreator,
    private val receiver: PaymentStateManager.Action,
    private val characteristic: SellingInfo,
    private val timeStamp: Long,
    private val template: PaymentContext
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Fails with ClassCastException if the callback hands over anything other than a
        // TransactionDetail.
        val it = o as TransactionDetail
        LoaderController.hideLoader()

        PaymentStateManager.instance.trackAction(receiver)

        val accept =
            it.transactionDetailAmounts.amount
        // Only the first fee of the first transaction is used; any missing level falls back to an
        // empty Fee, so fee values below become 0.0.
        val feeSeller = characteristic.sellingCRequest?.payload?.transactions?.getOrNull(
            0
        )?.fees?.getOrNull(0) ?: Fee()

        // An empty partner tag means no tag was set, so the partner id is used for the catalog
        // lookup instead.
        val codePartner = if (it.transactionPayment.partnerTag.isEmpty()) {
            it.transactionPayment.partnerId
        } else {
            it.transactionPayment.partnerTag
        }

        val merchant = PartnerCatalog.find(
            it.transactionPaymentDetails.serviceId.toString(),
            it.transactionPayment.productId.toString(),
            codePartner
        )

        val tracker = PaymentTracker()
        // A product id of 0 is tracked as a free payment, any other id as a payment of a specific
        // product.
        val operation = (if (it.transactionPayment.productId != 0) {
            PaymentOperation.PAYMENT_OTHER
        } else {
            PaymentOperation.PAYMENT_FREE
        }).name
        tracker.track(
            null,
            null,
            operation,
            TrackEvent.Payment(
                timeStamp,
                it.transactionPayment.productId,
                false
            )
        )

        // With no catalog partner the flow skips product matching and goes straight to the generic
        // completion path.
        if (merchant != null) {
            it.partner = merchant
            val addictions = merchant.findProduct(
                it.transactionPaymentDetails.productCode, null
            )
            if (addictions != null) {
                // Only recharge products take the early branch; a found product of any other type
                // falls through to the generic completion below.
                if (merchant.product == ProductType.RICARICHE.type) {
                    val eventCategory = merchant.businessArea
                    val label = merchant.name

                    val currency = "EUR"
                    val situation = Bundle()

                    // Goes through the string form so the float amount keeps its decimal digits as a double
                    situation.putDouble(
                        BundleParams.VALUE.toString(),
                        accept.toString().toDouble()
                    )
                    situation.putDouble(
                        BundleParams.TAX.toString(),
                        feeSeller.aggioIxmetor?.toDouble() ?: 0.0
                    )
                    situation.putString(
                        BundleParams.TYPE.toString(),
                        AnalyticsManager.instance.userType.toString()
                    )
                    situation.putString(
                        BundleParams.CURRENCY.toString(),
                        currency
                    )
                    situation.putString(
                        BundleParams.CATEGORY.toString(),
                        AnalyticsLabels.normalize(eventCategory)
                    )
                    // An empty or missing partner name is reported as "nd" so the PARTNER key is
                    // always present.
                    if (label.isNullOrEmpty()) {
                        situation.putString(
                            BundleParams.PARTNER.toString(),
                            "nd"
                        )
                    } else {
                        situation.putString(
                            BundleParams.PARTNER.toString(),
                            AnalyticsLabels.normalize(label)
                        )
                    }

                    AnalyticsManager
                        .instance
                        .tracker
                        .logEvent(
                            AnalyticsEvent.ECOMMERCE_PURCHASE,
                            situation
                        )

                    // Session and product id are force-unwrapped; a null in either throws here,
                    // after the purchase event was already logged.
                    val scenario = PaymentScenario()
                    scenario.execute(
                        SessionManager.instance.session!!,
                        addictions.productId!!,
                        it.transactionPaymentDetails.paymentId,
                        PhoneRechargeListener(
                            store,
                            it,
                            template
                        ),
                        PhoneRechargeErrorListener(
                            store,
                            it,
                            template
                        )
                    )
                    // Returns before the generic completion; the recharge listeners take over
                    // posting the result and navigating.
                    return Unit
                }
            }

            // The generic path logs the seller fee field named ixmetor, while the recharge event
            // above reports aggioIxmetor as TAX.
            PaymentCreator.logPurchase(
                it,
                accept,
                feeSeller.ixmetor?.toDouble() ?: 0.0
            )
            PaymentResultViewModel.of(
                store.activity as FragmentActivity
            ).result.value.postValue(
                CompletedPayment(
                    it,
                    store.paymentData,
                    template
                )
            )
            // The result is posted before navigating so the completed screen finds it when it
            // reads the view model.
            TransactionDetail.setCurrent(it)
            AppNavigator.getInstance(
                store.activity
            ).navigateToPaymentCompleted()
        } else {
            PaymentCreator.logPurchase(
                it,
                accept,
                feeSeller.ixmetor?.toDouble() ?: 0.0
            )

            PaymentResultViewModel.of(
                store.activity as FragmentActivity
            ).result.value.postValue(
                CompletedPayment(
                    it,
                    store.paymentData,
                    template
                )
            )
            TransactionDetail.setCurrent(it)
            AppNavigator.getInstance(
                store.activity
            ).navigateToPaymentCompleted()
        }
        return Unit
    }

}
