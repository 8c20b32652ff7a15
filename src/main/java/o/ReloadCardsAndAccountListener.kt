/*
 * Click listener that reloads a logged-in user's payment methods into the repository. It marks
 * CARD as LOADING, requests the user's cards, and then either saves them or marks CARD as ERROR
 * from the callback. When PayPal one-touch is active it does the same for ACCOUNT with a single
 * account; otherwise ACCOUNT goes straight to ERROR. ProfileFragment watches the repository's
 * errorEvent for these same keys and hides the loader shown here.
 */
package o

import android.view.View
import com.ixmetor.albelor.IxmetorApplication
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger

internal object ReloadCardsAndAccountListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // Does nothing unless userInfo exists, its id is non-zero and isLogged is true, so an id
        // of 0 counts as no user.
        SessionHolder.session().value.userInfo?.takeIf { it.id != 0L && it.isLogged }?.let { info ->
            LoaderController.currentActivity()?.run { runOnUiThread(ShowLoader(this)) } ?: Logger.error(
                "Initialize loader calling initLoader() function in app's activity creation"
            )
            IxmetorApplication.getRepository().setState(
                "CARD",
                LoadState.LOADING
            )

            val cardsService = PaymentMethodsService()
            // The ResponseHandler converters route the response to this callback. On success the
            // CARD items are saved as a list built from the array; on failure only the CARD state
            // is changed.
            val cardsCallback = object : PaymentMethodsService.CardsCallback {

                override fun onSuccess(items: Array<CreditCard>) {
                    IxmetorApplication.getRepository().saveItems(
                        "CARD",
                        listOf(*items)
                    )
                }

                override fun onError(error: ApiError) {
                    IxmetorApplication.getRepository().setState(
                        "CARD",
                        LoadState.ERROR
                    )
                }

            }
            // The user id is placed at the end of the path, so id 42 gives
            // /vertical/ixmetor/wrapper/cards/1.0.0/42.
            SessionHolder.session().value.userInfo?.let { user ->
                cardsService.load(
                    AuthType.BEARER_USER_TOKEN,
                    "/vertical/ixmetor/wrapper/cards/1.0.0/${user.id}",
                    ResponseHandler(
                        Array<CreditCard>::class.java,
                        CardsDeserializer(),
                        ItemSuccessConverter(cardsCallback),
                        ItemErrorConverter(cardsCallback)
                    )
                )
            }

            if (IxmetorApplication.getInstance().isPayPalOneTouchActive) {
                IxmetorApplication.getRepository().setState(
                    "ACCOUNT",
                    LoadState.LOADING
                )

                val accountService = PaymentMethodsService()
                val accountCallback = object : PaymentMethodsService.AccountCallback {

                    // The service returns one account, so it is wrapped in a one-element list
                    // before being saved under ACCOUNT.
                    override fun onSuccess(callback: Account) {
                        val item = arrayListOf<Account>()
                        item.add(callback)
                        IxmetorApplication.getRepository().saveItems(
                            "ACCOUNT",
                            item
                        )
                    }

                    override fun onError(error: ApiError) {
                        IxmetorApplication.getRepository().setState(
                            "ACCOUNT",
                            LoadState.ERROR
                        )
                    }

                }
                if (SessionHolder.session().value.userInfo != null) {
                    accountService.load(
                        AuthType.BEARER_USER_TOKEN,
                        "/vertical/ixmetor/wrapper/paypal/account/1.0.0",
                        ResponseHandler(
                            Account::class.java,
                            AccountDeserializer(),
                            AccountSuccessConverter(accountCallback),
                            AccountErrorConverter(accountCallback)
                        )
                    )
                }
            }
            else {
                // Without one-touch no account request is made, and ACCOUNT is marked ERROR at
                // once.
                IxmetorApplication.getRepository().setState(
                    "ACCOUNT",
                    LoadState.ERROR
                )
            }
        }
    }

}
