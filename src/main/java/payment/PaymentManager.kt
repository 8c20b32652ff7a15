package payment

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import it.albelor.helpers.utils.Logger

abstract class PaymentManager : Runnable {

    internal var operation: SdkServicePushHandler.Operation? = null
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var itemCallback: ItemCallback
    internal var active = false
    internal var readInfo: TransactionContainer? = null
    internal var writeInfo: TransactionContainer? = null
    internal var sessionFeature: SessionOpener.Feature? = null

    // the verify's start, its failure's message and its answer (kept as read or write info); no file holds them
    abstract fun onVerifyStart()
    abstract fun onVerifyError(message: String)
    abstract fun onVerifyResult(keepServiceId: Boolean, info: TransactionContainer?)

    // Converts the selling map to JSON and sends it for verification: a result is kept as read or
    // write info and passed on, a failure is posted to the view model.
    fun dispatchSelling(sellingVMap: HashMap<SellingValues.Key, Any>, keepServiceId: Boolean, paymentCreatorViewModel: PaymentViewModel, paymentFlowType: ItemCallback) {
        paymentViewModel = paymentCreatorViewModel
        itemCallback = paymentFlowType
        val json: JsonObject? = MapJsonConverter(sellingVMap).read()
        SdkServicePushHandler.getInstance().process(SdkServicePushHandler.Operation.PAYMENT_VERIFY)
        this.onVerifyStart()
        // A null JSON skips the service call entirely and posts GENERIC_ERROR to the view model's
        // error LiveData instead.
        json?.let { body ->
            SdkService().handle(body, { container ->
                SdkServicePushHandler.getInstance().dispatch(SdkServicePushHandler.Operation.ONLINE_RECHARGE)
                Logger.info(container.toString())
                // With keepServiceId the result goes to writeInfo and its first transaction copies
                // the serviceId of the transaction currently held by the view model, or 0 when
                // none exists.
                if (keepServiceId) {
                    writeInfo = container
                    writeInfo.let { info: TransactionContainer? ->
                        info?.details?.let { details ->
                            details.transactions?.let { transactions ->
                                transactions.firstOrNull()?.let { transaction ->
                                    // Take over the service id of the current transaction, 0 if there is none
                                    transaction.serviceId = ((paymentCreatorViewModel.infoLiveData.value as MutableLiveData<*>).value
                                            as TransactionContainer?)?.details?.transactions?.firstOrNull()?.let { current ->
                                        current.serviceId
                                    } ?: 0
                                }

                            }

                        }

                    }

                } else {
                    readInfo = container
                }
                // The result of this call is passed on, whether it was stored as writeInfo or
                // as readInfo.
                onVerifyResult(keepServiceId, container)
            }, { error ->
                SdkServicePushHandler.getInstance().write(error.message, SdkServicePushHandler.Operation.PAYMENT_VERIFY)
                // ONLINE_RECHARGE is dispatched on failure as well as on success, after the error
                // message is written for PAYMENT_VERIFY.
                SdkServicePushHandler.getInstance().dispatch(SdkServicePushHandler.Operation.ONLINE_RECHARGE)
                // A null error message is passed on as an empty string.
                onVerifyError(error.message ?: "")
                ((paymentCreatorViewModel.sessionLiveData.value as MutableLiveData<Any>)).postValue(error)
            })
            // Unit makes the let block non-null, so the elvis error branch runs only when the JSON
            // is null.
            Unit
        } ?: (paymentCreatorViewModel.errorLiveData.value as MutableLiveData<Any>).postValue(ErrorMessages.GENERIC_ERROR)

    }

}
