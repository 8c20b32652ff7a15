package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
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

    /** The wirecard's website, from the portal's app communication content ("url"). */
    fun onAppCommunicationLoaded(content: JsonElement?) {
        LoaderController.hideLoader()
        val url = content?.takeIf { it.isJsonObject }?.asJsonObject?.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The card page's data calls and their outcomes. */
    class Repository(private val controller: CardManagementController) {
        fun onTransactionsLoaded(transactions: ArrayList<Transaction>) {
            controller.viewModel.transactions.value = transactions
        }

        fun onTransactionsError(error: ApiError) {
            controller.viewModel.transactions.value = arrayListOf()
        }

        fun loadAppCommunication(onLoaded: (JsonElement?) -> Unit) = RequestSender().read(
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
