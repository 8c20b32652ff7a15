/*
 * Shows the payment methods a logged-in user can pay with, lets them pick one and hands the choice
 * to the checkout flow. On view creation it reads the payment container and product from shared
 * view models, builds a PaymentController, then fills the list and the top summary layer.
 * Observers on the credit card view model refresh the list whenever cards or methods arrive. Row
 * taps update the continue button, the top layer and the save-account checkbox, and the continue
 * listener routes the chosen method by its type. onResume picks up a pending bill payment, and
 * back navigation clears recharge state first.
 */
package payment

import o.AnalyticsManager
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.pci.R
import java.math.BigDecimal
import o.AccountPaypal as CardMethod
import o.BPSRepositoryManager
import o.BaseRecyclerFragment
import o.CheckoutHandler
import o.CheckoutRepositoryManager
import o.CreditCard
import o.CreditCardViewModel
import o.CreditCardsResponse
import o.ExposureStateImpl as PaymentTopLayer
import o.Instrument
import o.NavigationHelper
import o.PaymentContainer
import o.PaymentFlow
import o.PaymentInstrument as PaymentMethod
import o.PaymentMethodAdapter
import o.PaymentViewModel
import o.PciNavigator
import o.ProductHelper
import o.ProductType
import o.RangeType
import o.ScreenName as AnalyticsScreen
import o.SessionManager
import o.Vendor as VendorMethod

class PaymentMethodsFragment : BaseRecyclerFragment<RecyclerView.Adapter<*>>() {

    /**
     * Set in onViewCreated. viewAdapter, refreshButtons and both nested listeners read it, so they
     * depend on that step having run.
     */
    private lateinit var controller: PaymentController

    /**
     * Stays null when the shared payment state holds no container, and then the controller is
     * built with null too.
     */
    private var paymentContainer: PaymentContainer? = null

    private var topLayer: PaymentTopLayer? = null

    private lateinit var buttonContinue: Button

    private var recyclerView: RecyclerView? = null

    /**
     * Assigned only inside viewAdapter, and only for a logged-in user with a non-zero id.
     */
    private lateinit var paymentMethodAdapter: PaymentMethodAdapter

    private lateinit var paymentViewModel: PaymentViewModel

    private var creditCardViewModel: CreditCardViewModel? = null

    private lateinit var saveAccount: CheckBox

    // The base fragment asks for the adapter of its list.
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return viewAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pci_payment_fragment_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->

            NavigationHelper.dialogTitle(activity).title.value!!
            paymentViewModel = BPSRepositoryManager.getPaymentViewModel(activity)
            // Copies the container only when the shared state has one, so an earlier value is
            // never overwritten with null.
            paymentViewModel.paymentStateLiveData.value?.paymentContainer?.let { container ->
                paymentContainer = container
            }
            controller = PaymentController(activity.baseContext, activity, paymentContainer)
            // Makes sure a CheckoutHandler exists before onResume and the continue listener read
            // paymentHandler.value.
            CheckoutRepositoryManager.getCheckoutViewModel(activity).paymentHandler.apply { if (value == null) value = CheckoutHandler() }

            creditCardViewModel = BPSRepositoryManager.getCreditCardViewModel(activity)
            // Each card update rebuilds the list and reselects the current method. It then checks
            // the saved-card limit, but only when the response is non-null.
            creditCardViewModel?.cardsLiveData?.observe(viewLifecycleOwner) { conf ->
                refreshButtons()
                conf?.let {
                    updateInfoLimit(it)
                }
            }
            creditCardViewModel?.methodsLiveData?.observe(viewLifecycleOwner) {
                refreshButtons()
            }

            // Backpress button action
            PaymentMethodsFragment.BackPressedCallback(this@PaymentMethodsFragment).also { callback ->
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        // When no product has been posted yet, one is built from the container id and the product
        // id of the first transaction. With no transactions the product id becomes "0". postValue
        // delivers it asynchronously, but the controller's own selectedProduct is set at once.
        if (paymentViewModel.productLiveData.value == null) {
            controller.run {
                paymentContainer?.let { container ->
                    selectedProduct = ProductHelper.create(
                        container.id().toString(),
                        (container.firstSellingVContainer?.transactionsContainer?.transactions?.firstOrNull()?.productId
                            ?: 0L).toString(),
                        null
                    )
                    BPSRepositoryManager.getPaymentViewModel(context).productLiveData.postValue(selectedProduct)
                }
            }
        }

        topLayer = view.findViewById(R.id.recycler_fragment_top_layer)
        recyclerView = view.findViewById(R.id.recycler_fragment_list)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = viewAdapter()
        recyclerView?.adapter = adapter

        // Starts loading cards and the account list into the view model. The observers registered
        // above refresh the list when results come in.
        controller.loadCreditCards(creditCardViewModel!!)
        controller.loadPaypalAccount(creditCardViewModel!!)

        val layer = topLayer
        // Recharge is checked first, so a recharge product gets the recharge layout even when a
        // container is present. The payment layout is filled only when the adapter already has a
        // selected method.
        when {
            controller.selectedProduct?.product == ProductType.RICARICHE.type -> {
                layer?.setLayoutType(PaymentTopLayer.LayoutType.RECHARGE)
                val title = controller.paymentContainerRef?.title()
                val amount = controller.paymentContainerRef?.amount()?.toFloat()
                layer?.setAmount(
                    controller.selectedProduct?.imagePath,
                    title,
                    amount
                )
            }
            controller.paymentContainerRef != null -> {
                layer?.setLayoutType(PaymentTopLayer.LayoutType.PAYMENT)
                controller.adapter.selectedPaymentMethod()?.let { method ->

                    val fee = controller.paymentContainerRef!!.fee(
                        Instrument.fee(method.paymentInstrumentId?.toInt()!!)
                    ).toFloat()
                    val totalAmount = controller.paymentContainerRef!!.amount().toFloat()

                    // Adds the two values as decimal strings, not as floats, to keep the visible
                    // digits. For example, amount 10.1 and fee 0.2 give exactly 10.3 before the
                    // result is turned back into a float.
                    val total = (BigDecimal(totalAmount.toString()) + BigDecimal(fee.toString())).toFloat()

                    layer?.setDetails(
                        controller.selectedProduct?.imagePath,
                        controller.paymentContainerRef?.beneficiaryName,
                        totalAmount,
                        fee,
                        total
                    )
                }
            }
        }

        saveAccount = view.findViewById(R.id.save_paypal_account)
        buttonContinue = view.findViewById(R.id.select_card_continue)
        // The button stays disabled until a selection exists. onCellClicked later enables it based
        // on the picked method's availability.
        if (paymentMethodAdapter.selectedPaymentMethod() == null) {
            buttonContinue.isEnabled = false
        }
        buttonContinue.setOnClickListener(ContinueClickListener(this))
    }

    /**
     * Called both by the base fragment through createAdapter and directly in onViewCreated. Each
     * call tracks the screen again and rebuilds the adapter from the controller.
     */
    private fun viewAdapter(): PaymentMethodAdapter {
        AnalyticsManager.instance.tracker.trackScreen(AnalyticsScreen.CHECKOUT_PAYMENT_METHOD, Bundle())
        // Throws when no user is stored in the session.
        if (SessionManager.instance.user?.let { it.id != 0L && it.isLogged }!!) {
            controller.refresh()
            paymentMethodAdapter = controller.buildAdapter(::onCellClicked)
            // Preselection is applied to the top layer only when a payment container was found.
            if (paymentContainer != null) {
                paymentMethodAdapter.selectedPaymentMethod()?.let {
                    controller.select(it, topLayer)
                }
            }
        }
        return paymentMethodAdapter
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            CheckoutRepositoryManager.getCheckoutViewModel(it).paymentHandler.value?.let { stateCanSave ->
                val currentActivity: Activity = it
                // Gives the handler the current activity, so the steps it runs later use a live
                // activity.
                stateCanSave.activity = currentActivity
                val fragmentActivity = currentActivity as FragmentActivity
                // A pending bill payment is resumed here.
                if (BPSRepositoryManager.getBpsViewModel(fragmentActivity).paymentType.value.equals("bill", true)) {
                    // The loader stays visible while resumePaymentStep runs. Only the other
                    // branches hide it here.
                    LoaderController.showLoader()

                    // Ordinals 0 to 4 resume the step with the stored container and main action.
                    // Ordinal 5 only hides the loader. Any other value, including null, hides the
                    // loader and writes an error log.
                    when (BPSRepositoryManager.getBpsViewModel(fragmentActivity).ordinalRef.value?.ordinal) {
                        0, 1, 2, 3, 4 -> {
                            val mainAction = BPSRepositoryManager.getBpsViewModel(fragmentActivity).mainAction.value!!
                            val container =
                                BPSRepositoryManager.getPaymentViewModel(fragmentActivity).paymentStateLiveData.value?.paymentContainer!!
                            stateCanSave.resumePaymentStep(container, mainAction, null)
                        }
                        5 -> LoaderController.hideLoader()
                        else -> {
                            LoaderController.hideLoader()
                            Logger.error("Case" + stateCanSave.stepCode.toString() + "not handled!")
                        }
                    }
                }
            }
        }
    }

    /**
     * A null method means the user chose to add a card. In that case, and only when a container
     * exists, it navigates to the add/edit card screen.
     */
    private fun onCellClicked(pm: PaymentMethod?) {
        if (pm != null) {
            buttonContinue.isEnabled = pm.isAvailableForPayment

            // For recharges the top layer keeps the amount layout set in onViewCreated, so the
            // selection is not shown there.
            if (controller.selectedProduct?.product != ProductType.RICARICHE.type) {
                controller.select(pm, topLayer)
            }

            // Matches the method id against saved account refs, ignoring case.
            val savedAccount = controller.savedAccounts?.firstOrNull {
                it.ref.equals(pm.id, true)
            }
            // The checkbox appears only for a method with a matching saved account that is not an
            // online vendor account. It keeps its checked state in that case.
            if (savedAccount != null && !pm.isOnlineVendorAccount) {
                saveAccount.visibility = View.VISIBLE
                return
            }
            // Unchecks before hiding, so a hidden checkbox never feeds a true value to the
            // continue listener.
            saveAccount.isChecked = false
            saveAccount.visibility = View.GONE
            return
        }
        if (paymentContainer != null) {
            LoaderController.hideLoader()
            PciNavigator.getInstance(activity as FragmentActivity).navigateTo(RangeType.ADD_EDIT_CARD)
        }
    }

    private fun updateInfoLimit(conf: CreditCardsResponse) {
        val limit = SessionManager.instance.limit ?: return
        val limitLayout = view?.findViewById<TextView>(R.id.info_limit_reached)
        val children = conf.children ?: return
        // The warning shows once the number of saved cards reaches the limit. For example, with a
        // limit of 5, five cards show it and four hide it. If there is no limit or no children,
        // the current visibility is left as it is.
        if (children.size >= limit.limit()) {
            limitLayout?.visibility = View.VISIBLE
        } else {
            limitLayout?.visibility = View.GONE
        }
    }

    /**
     * Runs on every card or method update. It rebuilds the rows in the recycler and then reapplies
     * the adapter's selection to the top layer.
     */
    private fun refreshButtons() {
        LoaderController.hideLoader()
        controller.refreshPaymentMethods(recyclerView!!)
        paymentMethodAdapter.selectedPaymentMethod()?.let {
            controller.select(it, topLayer)
        }
    }

    /**
     * Holds the fragment explicitly, so it can read the private controller, adapter and checkbox
     * when tapped.
     */
    private class ContinueClickListener(private val fragment: PaymentMethodsFragment) : View.OnClickListener {

        override fun onClick(view: View) {
            val controller = fragment.controller
            val selectedPaymentMethod = fragment.paymentMethodAdapter.selectedPaymentMethod()
            // Read at tap time, so the latest checkbox state is used.
            val isRememberAccount = fragment.saveAccount.isChecked

            // Nothing happens with no selection or with a type outside the three handled ones.
            selectedPaymentMethod?.let { method ->
                when (method) {
                    is CardMethod -> {
                        LoaderController.showLoader()

                        val idTransm = method.vendor.id
                        // Marks the container for an online vendor payment, not a registered card,
                        // before the handler reads it.
                        controller.paymentContainerRef.apply {
                            this?.isOnlineVendor = true
                            this?.isPaymentWithRegistrationCard = false
                        }
                        controller.paymentContainerRef?.let {
                            CheckoutRepositoryManager.getCheckoutViewModel(controller.context).paymentHandler.value?.paymentStep(
                                it, method, idTransm, controller.context as Activity
                            )
                        }
                    }
                    is VendorMethod -> {
                        LoaderController.showLoader()

                        val idTransm = method.vendorId
                        controller.paymentContainerRef.apply {
                            this?.isOnlineVendor = true
                            this?.isPaymentWithRegistrationCard = false
                            // Only this branch passes the save-account choice on to the container.
                            this?.isPaymentWithRegistrationAccount = isRememberAccount
                        }
                        controller.paymentContainerRef?.let {
                            CheckoutRepositoryManager.getCheckoutViewModel(controller.context).paymentHandler.value?.paymentStep(
                                it, null, idTransm, controller.context as Activity
                            )
                        }
                    }
                    is CreditCard -> {
                        // Credit cards skip paymentStep and start PaymentFlow. PaymentCallback
                        // keeps the card and controller for the result.
                        controller.paymentContainerRef?.isOnlineVendor = false
                        PaymentFlow.start(
                            controller.context as Activity, PaymentCallback(method, controller)
                        )
                    }
                }
            }
        }
    }

    // Clears the recharge selection before navigating back.
    class BackPressedCallback(private val fragment: PaymentMethodsFragment) :
        OnBackPressedCallback(true) {

        /**
         * For a recharge, clears the posted product and payment state, so returning to this screen
         * builds them again. Navigation up happens in every case.
         */
        override fun handleOnBackPressed() {
            fragment.controller.selectedProduct.apply {
                if (this?.product == ProductType.RICARICHE.type) {
                    fragment.paymentViewModel.productLiveData.postValue(null)
                    fragment.paymentViewModel.paymentStateLiveData.postValue(null)
                }
            }
            fragment.findNavController().navigateUp()
        }
    }
}
