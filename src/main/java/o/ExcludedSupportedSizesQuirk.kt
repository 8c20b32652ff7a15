/*
 * Builds backend requests and sends each one through the inherited request method. Each call pairs
 * an AuthScheme, a path and a ResponseHandler. That handler takes a response class, an optional
 * second object, a success lambda and a failure lambda. Results reach callers through view-model
 * LiveData, through callbacks, or both, in the order each lambda writes them. Two methods can skip
 * the network: discoverCard when content is already cached, and config when a Configurator
 * instance exists. AppHolder.instance.activeCard is shared state: sendEmail reads it to pick the
 * token type, and activeCard may write to it.
 */
package o

import app.CardList
import app.UserData as User
import com.google.gson.JsonObject
import java.util.LinkedHashMap

class ExcludedSupportedSizesQuirk : RequestSender() {

    fun sendEmail(listener: EmailViewModel?, result: JsonObject) {
        // Guests use the application token, signed-in users their own token.
        val scheme =
            if (AppHolder.instance.activeCard == null) {
                AuthScheme.BEARER_APPLICATION_TOKEN
            } else {
                AuthScheme.BEARER_USER_TOKEN
            }

        // On success sendLiveData gets true, and on failure resultLiveData gets the ApiError. Both
        // use postValue, so the handler may run on any thread. With a null listener the email is
        // still sent, but both outcomes are dropped.
        request(
            scheme,
            path = "/vertical/ixmetor/sm/send-email/1.0.0",
            modelBody = result,
            responseHandler =
                ResponseHandler<Boolean>(
                    Boolean::class.java,
                    DeviceQuirksLoader(),
                    { listener?.sendLiveData?.postValue(true) },
                    { listener?.resultLiveData?.postValue(it) },
                ),
        )
    }

    fun discoverCard(
        vm: ContentViewModel,
        onSuccess: ((DiscoverCardResponse) -> Unit)?,
        onFailure: ((ApiError) -> Unit)?,
    ) {
        // Already loaded content is handed to onSuccess without a new request.
        vm.discoverLiveData.value?.let {
            // onSuccess?.invoke returns Unit when a callback exists and null when it doesn't. So
            // the cached value skips the request only if there is a callback to receive it, and a
            // null onSuccess always leads to a fresh request.
            if (onSuccess?.invoke(it) != null) return
        }

        // Success caches the content in discoverLiveData before notifying, and failure clears it
        // to null so the next call fetches again. setValue is used, so these lambdas must run on
        // the main thread.
        request(
            AuthScheme.BEARER_APPLICATION_TOKEN,
            "/vertical/ixmetor/wrapper/portal/content/1.0.0/discover_mooney_card",
            responseHandler =
                ResponseHandler<DiscoverCardResponse>(
                    DiscoverCardResponse::class.java,
                    null,
                    onSuccess = {
                        vm.discoverLiveData.value = it
                        onSuccess?.invoke(it)
                    },
                    onFailure = {
                        vm.discoverLiveData.value = null
                        onFailure?.invoke(it)
                    },
                ),
        )
    }

    /**
     * Downloads the file named in the query as an array into unmappedLiveData. onComplete runs
     * after both success and failure, and a failure leaves the previous LiveData value untouched.
     */
    fun unmappedCategory(transactionCategoryViewModel: TransactionCategoryViewModel, onComplete: (() -> Unit)?) {
        request<Array<TransactionCategory?>>(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/sm/download/json/1.0.0?fileName=spb5_transaction_unmapped_category",
            responseHandler =
                ResponseHandler(
                    Array<TransactionCategory?>::class.java,
                    null,
                    onSuccess = {
                        transactionCategoryViewModel.unmappedLiveData.value = it
                        onComplete?.invoke()
                    },
                    onFailure = { onComplete?.invoke() },
                ),
        )
    }

    /**
     * Mirrors unmappedCategory for the other file, storing into categoryLiveData with the same
     * completion rule.
     */
    fun transactionCategory(transactionCategoryViewModel: TransactionCategoryViewModel, onComplete: (() -> Unit)?) {
        request<Array<TransactionCategory?>>(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/sm/download/json/1.0.0?fileName=spb5_transaction_category",
            responseHandler =
                ResponseHandler(
                    Array<TransactionCategory?>::class.java,
                    null,
                    onSuccess = {
                        transactionCategoryViewModel.categoryLiveData.value = it
                        onComplete?.invoke()
                    },
                    onFailure = { onComplete?.invoke() },
                ),
        )
    }

    fun activeCard(
        id: Long,
        cardList: CardList?,
        onResponse: () -> Unit,
        onError: (ApiError) -> Unit,
    ) {
        // The id is appended to the path, so id 42 requests .../card/active/1.0.0/42.
        request(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/sm/users/card/active/1.0.0/$id",
            responseHandler =
                ResponseHandler<ActiveCardResponse>(
                    ActiveCardResponse::class.java,
                    null,
                    onSuccess = {
                        if (cardList != null) {
                            // A given cardList takes the result; otherwise the app-wide active
                            // card does. If that is null too, the result is dropped, while
                            // onResponse still runs.
                            cardList.filteredActiveCards = it
                        } else {
                            AppHolder.instance.activeCard?.filteredActiveCards = it
                        }
                        onResponse()
                    },
                    onFailure = { onError(it) },
                ),
        )
    }

    private fun notificationConfig(
        cardId: String,
        topic: String = "ALL_NOTIFICATIONS",
        onSuccess: ((NotificationConfigResponse) -> Unit)? = null,
        onFailure: ((ApiError) -> Unit)? = null,
    ) {
        // cardId and topic travel as request params rather than in the path, since hasParams is
        // true, and LinkedHashMap keeps them in insertion order. topic defaults to
        // ALL_NOTIFICATIONS, and null callbacks simply discard the outcome.
        val header =
            LinkedHashMap<String, String>().apply {
                put("cardId", cardId)
                put("topic", topic)
            }

        request(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/sm/user/notification/config/1.0.0",
            responseHandler =
                ResponseHandler<NotificationConfigResponse>(
                    NotificationConfigResponse::class.java,
                    null,
                    onSuccess = { onSuccess?.invoke(it) },
                    onFailure = { onFailure?.invoke(it) },
                ),
            hasParams = true,
            params = header,
        )
    }

    fun cardBalance(cardId: String, onSuccess: (BalanceResponse?, ApiError?) -> Unit) {
        // One callback gets both outcomes: (response, null) on success and (null, error) on
        // failure.
        request(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/ncp/balance/1.0.0/$cardId",
            responseHandler =
                ResponseHandler<BalanceResponse>(
                    BalanceResponse::class.java,
                    null,
                    onSuccess = { onSuccess(it, null) },
                    onFailure = { onSuccess(null, it) },
                ),
        )
    }

    fun portalContent(
        block: PortalContentType,
        onResponse: (Any) -> Unit,
        onError: (ApiError) -> Unit,
    ) {
        // The block's value forms the last path segment. onResponse receives Any, so callers must
        // cast by the block they asked for; for example, LANDING_CONDITIONS yields a
        // ConditionsResponse.
        request(
            AuthScheme.BEARER_APPLICATION_TOKEN,
            "/vertical/ixmetor/wrapper/portal/content/1.0.0/${block.value}",
            responseHandler =
                when (block) {
                    PortalContentType.LANDING_CONTENT ->
                        ResponseHandler(
                            PortalContentResponse::class.java,
                            DeferrableStopper(),
                            { onResponse(it) },
                            { onError(it) },
                        )
                    PortalContentType.LANDING_APP_CONTENT ->
                        ResponseHandler(
                            AppContentResponse::class.java,
                            CaptureSessionImpl(),
                            { onResponse(it) },
                            { onError(it) },
                        )
                    PortalContentType.LANDING_LIST_LOGGED,
                    PortalContentType.LANDING_LIST_GUEST ->
                        ResponseHandler(
                            ConfigListResponse::class.java,
                            OpenerImpl(),
                            { onResponse(it) },
                            { onError(it) },
                        )
                    PortalContentType.LANDING_CONDITIONS ->
                        ResponseHandler(
                            ConditionsResponse::class.java,
                            CaptureSessionCallback(),
                            { onResponse(it) },
                            { onError(it) },
                        )
                },
        )
    }

    fun config(listener: (Configurator) -> Unit, errorListener: (ApiError) -> Unit) =
        if (Configurator.getInstance() == null) {
            request<Configurator>(
                AuthScheme.BEARER_APPLICATION_TOKEN,
                path = "/vertical/ixmetor/wrapper/config/1.0.0",
                responseHandler =
                    ResponseHandler(
                        Configurator::class.java,
                        null,
                        onSuccess = {
                            listener(it)
                        },
                        onFailure = errorListener,
                    ),
            )
        } else {
            listener(Configurator.getInstance())
        }

    fun cards(
        user: User,
        creditCardViewModel: CardViewModel,
        onSuccess: ((Array<CreditCard>?) -> Unit)?,
        onFailure: ((ApiError?) -> Unit)?,
    ) {
        request(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/cards/1.0.0/${user.id}",
            responseHandler =
                ResponseHandler(
                    Array<CreditCard>::class.java,
                    CardsDeserializer(),
                    {
                        // The user's id is the last path segment. postValue queues the update for
                        // the main thread, so onSuccess may run before observers see the new card
                        // array.
                        creditCardViewModel.cardLiveData.postValue(it)
                        onSuccess?.invoke(it)
                    },
                    {
                        // Failure posts null so observers drop any previous card array.
                        creditCardViewModel.cardLiveData.postValue(null)
                        onFailure?.invoke(it)
                    },
                ),
        )
    }

    fun systemDateTime(
        onSuccess: (SystemDateTimeResponse?) -> Unit,
        onFailure: (ApiError?) -> Unit,
    ) {
        // The caller's callbacks go to the handler as they are, with no view-model update, and the
        // path ends with a trailing slash.
        request(
            AuthScheme.BEARER_USER_TOKEN,
            path = "/vertical/ixmetor/wrapper/system-datetime/1.0.0/",
            responseHandler =
                ResponseHandler(
                    SystemDateTimeResponse::class.java,
                    OpenerBuilder(),
                    onSuccess,
                    onFailure,
                ),
        )
    }
}
