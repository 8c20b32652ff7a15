package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R
import o.BillPreviewController.ErrorHandler
import o.BillPreviewController.ResponseHandler
import o.ScreenName as Screen
import kotlinx.android.synthetic.main.pci_fragment_bill_preview.*

/**
 * View wrapper class for android.fragment.app.Fragment to handle Bill preview functionalities
 *
 * @see Fragment
 */
class BillPreviewFragment : Fragment() {

    /**
     * The view model which holds all data about this payment.
     */
    private lateinit var paymentViewModel: PaymentViewModel

    /**
     * A [BillType] variable to differentiate between the different [Bill] options.
     */
    private lateinit var billType: BillType
    private var beneficiaryMap: java.util.HashMap<String, String>? = java.util.HashMap()

    /**
     * A [PaymentContainer] variable to contain beneficiary name and the fields of this payment.
     */
    private lateinit var paymentContainer: PaymentContainer

    /**
     * A [BillPreviewController] variable to populate the bill preview views
     */
    private lateinit var controller: BillPreviewController

    /**
     * A [BillInfo] variable for storing bill information
     */
    private var billInfo: BillInfo? = null

    /**
     * Inflate and return View related to [R.layout.pci_fragment_bill_preview]
     *
     * @param [inflater] - The LayoutInflater object that can be used to inflate
     * any views in the fragment.
     *
     * @param [container] If non-null, this is the parent view that the fragment's
     * UI will be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     *
     * @param [savedInstanceState] If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.pci_fragment_bill_preview, container, false)

    /**
     * This method handles the behaviour of the bill preview fields [BillField]
     * inside [R.layout.pci_fragment_bill_preview].
     *
     * This method performs the inflation of the fields and their specific details/values
     * on a linear layout based on the bill information of this payment.
     *
     * @param [view] - The View returned by [onCreateView].
     *
     * @param [savedInstanceState] - If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { activity ->
            paymentViewModel = PaymentViewModelProvider.get(activity)
            controller = BillPreviewController(activity.baseContext, activity, paymentViewModel, this)

            // Replaces the empty initial map; becomes null when no response value or code is
            // present.
            beneficiaryMap = paymentViewModel.responseLiveData.value?.code

            // Both values throw NullPointerException if billLiveData has no value or its billType
            // or paymentContainer is null; the screen needs a bill already set.
            billType = paymentViewModel.billLiveData.value?.billType!!
            paymentContainer = paymentViewModel.billLiveData.value?.paymentContainer!!

            val title = this@BillPreviewFragment.activity?.findViewById<TextView>(R.id.toolbar_title)
            title?.let { tv ->
                tv.text =
                    if (billType == BillType.PAGO_BOLLO)
                        getString(R.string.bill_preview_title_pagobollo)
                    else
                        getString(R.string.bill_preview_bullettin_title)
            }

            /**
             *Handle onBackPressed of this fragment using a custom CallBack
             * Let this fragment's view be the owner of this Callback
             */
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The view model is told before the pop so it can react to leaving this
                    // screen.
                    paymentViewModel.navigateBack()  // notify view model about back of user
                    findNavController().popBackStack()
                }
            })

            // With neither container there are no transactions to read, so the rest of the setup,
            // including the confirm button listener and analytics, is skipped.
            if ((paymentContainer.secondSellingVContainer ?: paymentContainer.firstSellingVContainer) == null)
                return

            /**
             * Obtain product id and service id of the first transaction
             */
            val productId =
                controller.viewModel.billLiveData.value?.paymentContainer?.let { container ->
                    container.secondSellingVContainer ?: container.firstSellingVContainer
                }?.details
                    ?.transactions
                    ?.get(0)
                    ?.productId
            // Both ids come from transactions[0]; an empty transaction list throws
            // IndexOutOfBoundsException. A null id reaches the factory as the string "null"
            // through toString().
            val serviceId =
                controller.viewModel.billLiveData.value?.paymentContainer?.let { container ->
                    container.secondSellingVContainer ?: container.firstSellingVContainer
                }?.details
                    ?.transactions
                    ?.get(0)
                    ?.serviceId

            /**
             * Store this data in the [BillInfo]
             */
            billInfo = BillInfoFactory.create(
                serviceId.toString(),
                productId.toString()
            )

            /**
             * Bill information obtained set to Mutable live data billInfoLiveData
             */
            paymentViewModel.billInfoLiveData.value = billInfo

            controller.let { controller ->
                val productType = billInfo?.let {
                    // Recharge products keep the partner container hidden; a null billInfo counts
                    // as not a recharge.
                    it.product == ProductType.RICARICHE.type
                } ?: false

                if (!productType) {
                    controller.fragment.view?.findViewById<View>(R.id.bill_preview_partner_container)
                        ?.visibility = View.VISIBLE
                }

                /**
                 * Show the beneficiary name from the bill information or from the beneficiary map,
                 * otherwise a default text
                 */
                val beneficiaryName = beneficiaryMap
                val beneficiaryByBillInfoTextView =
                    controller.fragment.view?.findViewById<TextView>(R.id.bill_preview_tv_beneficiary_name)
                beneficiaryByBillInfoTextView?.visibility = View.VISIBLE

                // Name priority: billInfo.name, then the "beneficiaryName" entry of the response
                // map, then a fixed label. Only the first two also write the name back to the
                // payment container.
                billInfo?.name?.let { name ->
                    beneficiaryByBillInfoTextView?.text = name
                    controller.fragment.view?.findViewById<TextView>(R.id.bill_name_value)?.text = name
                    controller.viewModel.billLiveData.value?.paymentContainer?.beneficiaryName = name
                } ?: kotlin.run {
                    beneficiaryName?.get("beneficiaryName")?.let { name ->
                        beneficiaryByBillInfoTextView?.text = name
                        controller.fragment.view?.findViewById<TextView>(R.id.bill_name_value)?.text = name
                        controller.viewModel.billLiveData.value?.paymentContainer?.beneficiaryName = name
                    } ?: kotlin.run {
                        beneficiaryByBillInfoTextView?.text = "Bollettini premarcati"
                        controller.fragment.view?.findViewById<TextView>(R.id.bill_name_value)
                            ?.text = "Bollettini premarcati"
                    }
                }

                /**
                 * Load the image of partner on preview of bill using
                 * the image url available in Bill information object
                 */
                billInfo?.let {
                    // A missing billInfo or image path both fall back to the default bollettino
                    // drawable.
                    it.imagePath?.let { url ->
                        ImageLoader.load(
                            url,
                            controller.fragment.view?.findViewById<ImageView>(R.id.bill_preview_partner_logo)
                        )
                    } ?: kotlin.run {
                        controller.fragment.view?.findViewById<ImageView>(R.id.bill_preview_partner_logo)
                            ?.setImageResource(R.drawable.ic_bollettino_premarcato)
                    }
                } ?: kotlin.run {
                    controller.fragment.view?.findViewById<ImageView>(R.id.bill_preview_partner_logo)
                        ?.setImageResource(R.drawable.ic_bollettino_premarcato)
                }

                /**
                 * Check if bill information belongs to buy stamp
                 * Set respective text in Tv to "Continue" if true
                 */
                if (billInfo?.id != "pagobollo") {
                    controller.fragment.view?.findViewById<TextView>(R.id.bill_preview_tv_title)
                        ?.visibility = View.VISIBLE
                }
                else {
                    controller.fragment.view?.findViewById<Button>(R.id.bill_preview_btn_prosegui)?.text =
                        controller.context.getString(R.string.continua)
                }

                val fieldList: ArrayList<BillField> = ArrayList()

                // The loader is shown before either translation path; the handler, which sees
                // fieldList, runs at once on the cached path but only later on the network path.
                LoaderController.showLoader()
                val requestBuilder = RequestBuilder()
                val responseHandler = ResponseHandler(controller, billInfo, fieldList)
                val errorHandler = ErrorHandler.instance
                /**
                 * Translations are taken from the cached instance when available,
                 * otherwise they are requested from the server
                 */
                if (ConfigHolder.instance.let { it.data.isNotEmpty() && it.dataMap.isNotEmpty() }) {
                    responseHandler.invoke(ConfigHolder.instance)
                } else {
                    ApiClient.send(
                        requestBuilder,
                        ApiConstants.BEARER_APPLICATION_TOKEN,
                        "/vertical/acme/wrapper/translations/1.0.0",
                        ApiRequest(
                            ConfigHolder::class.java,
                            ResponseCallback(responseHandler),
                            ErrorCallback(errorHandler)
                        )
                    )
                }

                /**
                 * Initialize the fields of the controller
                 */
                controller.fields = ArrayList()
                // fields is reset to an empty list first so loadFields fills a fresh list rather
                // than adding to an old one.
                controller.loadFields()

                controller.fields?.let { fieldList.addAll(it) }
                val targetAmount = controller.viewModel.billLiveData.value?.paymentContainer?.amount()
                val mAmount: String = controller.context.getString(R.string.bill_preview_amount)
                // A null amount shows as the text "null"; otherwise in euros, e.g. 12 becomes "12,00".
                fieldList.add(BillField(mAmount, targetAmount?.toFloat()?.let { app.AmountFormatter.format(it) }.toString()))
                val temp = BillField("", "")
                // An empty label/value pair is appended after the amount as the last row.
                fieldList.add(temp)
                /**
                 * Populate the linear layout with items.
                 */
                controller.fragment.view?.findViewById<LinearLayout>(R.id.bill_preview_ll_itemwrapper)
                    ?.let { controller.populateFields(it, fieldList) }
            }

            /**
             * Set the Confirm method and  click of the button,
             * to check for all the fields to be non-empty
             */
            bill_preview_btn_prosegui.setOnClickListener {
                clearPaymentFocus()
            }

            /**
             * Firebase Analytics for Payment Review Screen
             */
            this@BillPreviewFragment.activity?.let {
                AnalyticsManager.instance.firebase.setScreen(it, Screen.PAYMENT_REVIEW.screenName)
            }
        }
    }

    companion object {
        /**
         * This method clears the focus from the fields and marks the empty ones,
         * called when the confirm button is clicked.
         */
        private fun BillPreviewFragment.clearPaymentFocus() {
            // Focus is cleared first so the field being edited leaves focus before its text is
            // checked.
            bill_preview_ll_itemwrapper.findFocus()?.clearFocus()
            var isAllFieldsFilled = true

            // Every field is checked with no early exit, so all empty inputs are marked red at
            // once, not only the first. Fields with no view for their tag are skipped.
            controller.fields?.forEach { field ->
                controller.fragment.view?.findViewWithTag<TextInputEditText>(field.tag)?.apply {
                    if (text.toString().isEmpty()) {
                        setBackgroundResource(R.drawable.layer_list_red_bottom_border)
                        isAllFieldsFilled = false
                    } else {
                        // Resource 0 removes the red border from a field that was marked earlier
                        // and is now filled.
                        setBackgroundResource(0)
                    }
                }
            }

            if (!isAllFieldsFilled)
                return

            // The payment container only receives the fields once every one is non-empty.
            paymentContainer.fields = controller.fields ?: ArrayList()
            activity?.let { activity ->
                val isRecharge =
                    billInfo?.let {
                        it.product == ProductType.RICARICHE.type
                    } ?: false

                /**
                 * Set top bar text according to the product
                 */
                val reviewHeaderText =
                    if (isRecharge)
                        controller.context.getString(R.string.recharge_online)
                    else
                        controller.context.getString(R.string.pay_online)

                NavHelper.instance.findWrapper(activity).setHeader(reviewHeaderText)
            }
        }
    }
}
