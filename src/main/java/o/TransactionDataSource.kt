/*
 * Two paged sources feed transaction lists through the RequestHandler contract: load fetches a
 * first page and sync fetches the next one, each posting loading, success or failure to its own
 * LiveData state before handing rows to the callback. The outer source pages by numeric offsets
 * and keeps the server's total count, which sync checks before asking for more. The nested card
 * source ignores offsets: it fetches the card balance first, then transactions filtered by date
 * range, amounts and card token. It keeps a continuation date taken from the server's next link so
 * sync can resume, and assigns categories to rows before delivery.
 */
package o

import android.net.Uri
import app.TransactionQuery
import androidx.lifecycle.MutableLiveData
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

class TransactionDataSource : RequestHandler<TransactionEntry>() {

    /**
     * Updated only through postValue, so a new status reaches value only after the main thread
     * handles it; the status check in sync may therefore see an older state.
     */
    val state = MutableLiveData<LoadState>()

    override fun load(params: Request, callback: Callback<TransactionEntry>) {
        val total = params.total
        val offset = params.offset
        val pageSize = params.pageSize
        // Integer division, so pageSize must be non-zero; requestPage * pageSize is total rounded
        // down to a whole page. Example: total 50, offset 30 and pageSize 20 give an aligned
        // offset of 80 and a cap of 40, so startFrom is 40.
        val requestPage = total / pageSize
        // (100 - offset) rounded up to a multiple of the page size
        val apiAlignedOffset =
            (100 - offset + pageSize - 1) / pageSize * pageSize
        // normalize the offset so that it doesn't overlap the total pages
        val startFrom =
            max(0, Math.min(apiAlignedOffset, requestPage * pageSize))
        // The length is capped by the room left below 100 and by the requested offset; in the
        // example that is min(60, 30) = 30.
        val pageLength = Math.min(100 - startFrom, params.offset)

        val state = state
        state.postValue(LoadState.loading())

        //call and append page
        TransactionRequester().requestPage(
            startFrom.toString(),
            pageLength.toString(),
            { option ->
                this.total = option.total
                state.postValue(LoadState.success())
                // this.total above sets the class field, not the local copy of params.total, so
                // later sync calls compare against the server's count; rows are placed at
                // startFrom.
                callback.onPage(option.transactions, startFrom, option.transactions.size)
            },
            { error ->
                val message: String = error.message ?: "generic error"
                // On failure the callback is not called; only the state carries the message, with
                // a fallback text when the error has none.
                state.postValue(LoadState(LoadState.Status.FAILED, message))
            })
    }

    /**
     * Nothing is requested once fromIndex reaches total, which stays 0 until a response sets it,
     * so sync does nothing before the first successful load.
     */
    override fun sync(params: SyncRequest, callback: SyncCallback<TransactionEntry>) {
        if (params.fromIndex >= total) return
        // A request starts only while the current status differs from the idle status.
        if (state.value?.status != LoadState.idle()?.status) {

            var state = state

            state.postValue(LoadState.inProgress())

            TransactionRequester().requestPage(
                params.fromIndex.toString(),
                params.toIndex.toString(),
                { option ->
                    total = option.total
                    state.postValue(LoadState.success())
                    // Refreshing total keeps the early return above in step with the server's
                    // count.
                    callback.onSynced(option.transactions)
                },
                { error ->
                    val message = error.message ?: "generic error"
                    state.postValue(LoadState(LoadState.Status.FAILED, message))
                })
        }
    }

    /**
     * Nested, not inner, so it cannot see the outer total; all three dependencies are nullable and
     * every use falls back to a default or skips the step when absent.
     */
    class CardTransactionDataSource(
        private val filters: FilterProvider?,
        private val balanceHolder: BalanceHolder?,
        private val filterSource: FilterSource?
    ) : RequestHandler<CardTransaction>() {

        /**
         * Holds the queryContinueDate of the last next link; while it is null, sync returns at
         * once.
         */
        private var continueDate: String? = null

        val state = MutableLiveData<LoadState>()

        override fun load(params: Request, callback: Callback<CardTransaction>) {
            //ignore page and pagesize
            val dateRange = currentDateRange()

            // Amount bounds come from the first two amount entries, 0.0 when filters, the list or
            // the amount is null; a missing card id or token becomes an empty string.
            val filter = TransactionQuery(
                cardId = SessionHolder.current().value.card?.cardId() ?: "",
                dateFrom = dateRange.fromDate,
                dateTo = dateRange.toDate,
                amountFrom = filters?.amounts?.value?.get(0)?.amount ?: 0.0,
                amountTo = filters?.amounts?.value?.get(1)?.amount ?: 0.0,
                accessType = filters?.cardToken() ?: "",
                sign = "T"
            )

            // The state is in progress before the card check; without a card id no request is made
            // and the callback is never invoked.
            state.postValue(LoadState.inProgress())

            //get balance
            SessionHolder.current().value.card?.cardId()?.let { cardId ->
                RequestSender().request(
                    ApiConstants.BEARER_USER_TOKEN,
                    "/vertical/vendor/wrapper/ncp/balance/1.0.0/$cardId",
                    ResponseParser(
                        BalanceResponse::class.java,
                        null,
                        { impl ->
                            balanceHolder?.apply {
                                // Transactions are requested only after the balance call succeeds;
                                // a balance failure posts FAILED with an empty message when the
                                // error has none.
                                balance.postValue(BalanceValue(impl.availableBalance, impl.accountingBalance))
                            }

                            //call transactions
                            TransactionRequester().requestTransactions(filter, { set ->
                                set.next?.let {
                                    // Only the queryContinueDate parameter of the next link is
                                    // kept.
                                    continueDate = Uri.parse(it).getQueryParameter("queryContinueDate")
                                }
                                val value = applyCategories(this, set.transactions)
                                state.postValue(LoadState.success())
                                // Always reported at position 0 with the count of received rows,
                                // since this source does not page by offset.
                                callback.onPage(
                                    value,
                                    0, set.transactions.size
                                )
                            },

                                { error ->
                                    val message = error.message ?: "generic error"
                                    state.postValue(LoadState(LoadState.Status.FAILED, message))
                                })
                        },
                        { error ->
                            state.postValue(LoadState(LoadState.Status.FAILED, error.message ?: ""))
                        }
                    ))
            }
        }

        override fun sync(params: SyncRequest, callback: SyncCallback<CardTransaction>) {
            //ignore page and pagesize, take only next id
            val continueDate = continueDate ?: return
            // The range is rebuilt on each call, so filter selections made since the load take
            // effect for this page.
            val dateRange = currentDateRange()
            val filter = TransactionQuery(
                cardId = SessionHolder.current().value.card?.cardId() ?: "",
                dateFrom = dateRange.fromDate,
                dateTo = dateRange.toDate,
                amountFrom = filters?.amounts?.value?.get(0)?.amount ?: 0.0,
                amountTo = filters?.amounts?.value?.get(1)?.amount ?: 0.0,
                accessType = filters?.cardToken() ?: "",
                sign = "T",
                queryContinueDate = continueDate
            )
            if (state.value?.status != LoadState.idle()?.status) {
                state.postValue(LoadState.inProgress())

                TransactionRequester().requestTransactions(filter, { set ->
                    val value = applyCategories(this, set.transactions)
                    state.postValue(LoadState.success())

                    // The let block ends in an assignment and yields Unit, so the lambda invoked
                    // by the trailing () runs only when next is null, clearing the token and
                    // stopping further syncs; this. is needed because the local continueDate
                    // shadows the property.
                    set.next?.let {
                        this.continueDate = Uri.parse(it).getQueryParameter("queryContinueDate")
                    } ?: {
                        this.continueDate = null
                    }()

                    callback.onSynced(value)
                },

                    { error ->
                        val message = error.message ?: "generic error"
                        state.postValue(LoadState(LoadState.Status.FAILED, message))
                    })
            }
        }


        /**
         * Returns yyyy-MM-dd strings. By default the end is today and the start is the card
         * purchase date read as day/month/year and reformatted, or empty when it is absent or
         * unparseable, since parse with a ParsePosition returns null on failure.
         */
        private fun currentDateRange(): DateRange {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = 0L
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            var toDate = format.format(Date())
                var fromDate =
                    SessionHolder.current().value.card?.details()?.cardPurchaseDate?.let {
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(it, ParsePosition(0))
                    }?.let { format.format(it) } ?: ""

                // A selected date selection sets both ends and must hold both dates, or !! throws.
                // Its block yields Unit, so the fallback block runs only when no entry is
                // selected.
                filters?.dateSelections?.value?.firstOrNull { it.isSelected }?.let {
                    fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(it.fromDate!!.time)
                    toDate = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(it.toDate!!.time)
                } ?: {
                    // In the fallback, entry 0 can set only the start and entry 1 only the end,
                    // each when selected and holding that date.
                    filters?.dateFilters?.value?.get(0)?.let {
                        if (it.isSelected && it.fromDate != null) {
                            fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(it.fromDate!!.time)
                        }
                    }
                    filters?.dateFilters?.value?.get(1)?.let {
                        if (it.isSelected && it.toDate != null) {
                            toDate = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(it.toDate!!.time)
                        }
                    }
                }()

            return DateRange(fromDate, toDate)
        }

        companion object {
            /**
             * Sets categories in place and returns the same list. Rows with no reason and source O
             * are matched by reasonCode against reasonCodes; other rows with a reason are matched
             * on code, operation, channel and procedure against reasonRules. No match sets
             * category to null; a null array or key leaves it unchanged.
             */
            fun applyCategories(
                listener: CardTransactionDataSource,
                list: ArrayList<CardTransaction>
            ): ArrayList<CardTransaction> {
                val codes: Array<o.CategoryRule>? =
                    listener.filterSource?.reasonRules?.value
                val types: Array<o.CategoryRule>? =
                    listener.filterSource?.reasonCodes?.value
                val iterator: Iterator<CardTransaction> = list.iterator()
                while (iterator.hasNext()) {
                    val items = iterator.next()
                    if (items.reason == null && items.source == "O") {
                        if (types != null && items.reasonCode != null) {
                            items.category =
                                types.firstOrNull { it.reasonCode == items.reasonCode }?.transactionCategory
                        }
                    } else {
                        if (codes != null && items.reason != null) {
                            items.category = codes.firstOrNull {
                                it.code == items.reason?.code &&
                                        it.operation == items.reason?.operation &&
                                        it.channel == items.reason?.channel &&
                                        it.procedure == items.reason?.procedure
                            }?.transactionCategory
                        }
                    }
                }
                return list
            }
        }
    }

    /**
     * The server's total from the last successful outer load or sync; it starts at 0.
     */
    private var total = 0
}
