package app

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonElement
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.ApiConstants
import o.ApiError
import o.RequestSender
import o.ResponseParser

/** The card page's actions and its data: last movements, new-card request, the wirecard's website. */
class CardManagementController(
    val activity: Activity,
    val userCardType: UserCardType,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: CardManagementViewModel,
) {
    val repository = Repository(this)

    /** Lists the card's last movements (at most [LAST_MOVEMENTS]) in the card page. */
    fun showLastTransactions(transactions: ArrayList<Transaction>) {
        val list = activity.findViewById<LinearLayout>(R.id.lastTransactionsList) ?: return
        list.removeAllViews()
        transactions.take(LAST_MOVEMENTS).forEach { movement ->
            LayoutInflater.from(activity).inflate(R.layout.row_card_management_last_transaction, list, false).apply {
                findViewById<TextView>(R.id.lastTransactionDescription).text = movement.cardAcceptor ?: movement.descriptionOrEmpty()
                findViewById<TextView>(R.id.lastTransactionAmount).text =
                    movement.authorizedAmount?.toFloatOrNull()?.let { AmountFormatter.format(it, movement.operationType == "D") } ?: movement.authorizedAmount
                list.addView(this)
            }
        }
    }

    fun requestNewCard(orderDelivery: OrderDelivery?) = Navigator.getInstance(activity).goToDynamicModule(Screen.ONBOARDING_PURCHASE_CARD)

    fun openDeliveryTermsAndConditions() = Navigator.getInstance(activity).goToDynamicModule(Screen.ONBOARDING_SECTION_TERMS_AND_CONDITIONS)

    /**
     * The portal's app communication: the card's information page, kept for its screen; shown when the
     * portal has one and enables it, else the card's website opens ([o.CardWriteAction]).
     */
    fun onAppCommunicationLoaded(content: JsonElement?) {
        val info = content?.let { Gson().fromJson(it, ui.InfoContent::class.java) }
        val request = ui.SharedViewModels.getRequestViewModel(activity as FragmentActivity).apply { infoContent.value = info }
        ui.SharedViewModels.getCardDataViewModel(activity).cardData.value = request
        viewModel.optionsLive.value = request
        o.CardWriteAction(this).invoke(!info?.title.isNullOrEmpty())
    }

    /** The card page's data calls and their outcomes. */
    class Repository(private val controller: CardManagementController) {
        fun onTransactionsLoaded(transactions: ArrayList<Transaction>) {
            controller.viewModel.transactions.value = transactions
        }

        fun onTransactionsError(error: ApiError) {
            controller.viewModel.transactions.value = arrayListOf()
        }

        fun loadAppCommunication(onLoaded: (JsonElement?) -> Unit) = RequestSender().request(
            ApiConstants.BEARER_APPLICATION_TOKEN,
            "/vertical/ixmetor/wrapper/portal/content/1.0.0/app_communication",
            ResponseParser(JsonElement::class.java, { onLoaded(it) }, { onLoaded(null) }),
        )

        /** The cards are loaded again: the card screen opens anew with them. */
        fun onCardsInfoLoaded() {
            LoaderController.hideLoader()
            Navigator.getInstance(controller.activity).navigateToCardManagementFromMenu(null)
        }

        fun onCardsInfoError(error: ApiError) = LoaderController.hideLoader()
    }

    companion object {
        const val LAST_MOVEMENTS = 3
    }
}
