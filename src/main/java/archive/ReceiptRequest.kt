package archive

import app.TransactionArrayDeserializer
import it.albelor.helpers.utils.Logger
import o.ApiConstants
import o.ApiRequest
import o.Category
import o.CategoryDeserializer
import o.ErrorResponse
import o.StatisticsData
import o.StatisticsService
import o.rowOf

/** The archive's backend calls: the payment categories and the user's payments. */
class ReceiptRequest {
    private val service = StatisticsService()

    /** The categories (`/wrapper/categories`), each with its icon, into [viewModel]; [onError] hears a failure. */
    fun load(viewModel: ServiceCategoriesViewModel, onError: ((ErrorResponse) -> Unit)?) {
        service.sendRequest(ApiConstants.BEARER_APPLICATION_TOKEN, "/vertical/ixmetor/wrapper/categories/1.0.0",
            ApiRequest(Array<Category>::class.java, CategoryDeserializer(), { data: Array<Category> ->
                viewModel.categories.postValue(data.mapTo(ArrayList()) { rowOf(StatisticsData(0f, it.id, it.description ?: "", 0f)) })
            }, { error: ErrorResponse -> onError?.invoke(error) ?: Logger.error(error.message) }))
    }

    /**
     * The payments that [user] made in the app (`/wrapper/payments/{userId}`), only those of [partnerIds]
     * when given (`?partnerId=A,B`), newest first, into [viewModel], each shown as [filters] say; none on a failure.
     */
    fun loadTransactions(user: User, viewModel: TransactionsViewModel, partnerIds: Collection<String> = emptyList(), filters: FiltersViewModel? = null) {
        val partners = if (partnerIds.isEmpty()) "" else "?partnerId=" + java.net.URLEncoder.encode(partnerIds.joinToString(","), "UTF-8")
        service.sendRequest(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/payments/1.0.0/${user.id}$partners",
            ApiRequest(Array<Transaction>::class.java, TransactionArrayDeserializer(), { data: Array<Transaction> ->
                filters?.let { data.forEach { item -> item.visible = it.shows(item) } }
                viewModel.transactions.postValue(data.sortedByDescending { it.transactionDate }.toCollection(ArrayList()))
            }, { error: ErrorResponse ->
                Logger.error(error.message)
                viewModel.transactions.postValue(ArrayList())
            }))
    }
}
