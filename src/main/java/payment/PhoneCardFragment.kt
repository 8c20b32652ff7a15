package payment

import it.albelor.helpers.utils.Logger
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import it.albelor.paymentsection.R
import java.util.Locale
import o.SubProduct

/**
 * Key under which the arguments carry the partner id that onCreate reads.
 */
private const val PARAM_PARTNER_ID = "partnerId"


/**
 * Screen that pays for one partner's phone card: a product is chosen elsewhere and stored in the
 * activity-wide model's capture, and the online button sends it to payment.
 */
class PhoneCardFragment : BaseFragment() {
    private var partnerId: String = ""
    private var productInfo: ProductInfo? = null
    /**
     * Starts as an empty list and is replaced only when the partner is found, so an unknown or
     * blank partner id leaves it empty.
     */
    private var subProducts: ArrayList<SubProduct>? = ArrayList()
    private var rootView: View? = null
    private var summaryView: TextView? = null
    private var infoTextView: TextView? = null
    private var logoView: ImageView? = null
    private var capture: SubProduct? = null
    private var infoIconView: ImageView? = null
    private var nameInput: TextInputEditText? = null
    internal var onlineButton: Button? = null
    private var viewModel: PaymentViewModel? = null
    private var liveDataHolder: LiveDataHolder? = null
    private var screenState: UiState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // get(...)?.toString() accepts any stored type for the id, and a missing value becomes
            // "".
            partnerId = it.get(PARAM_PARTNER_ID)?.toString().orEmpty()
            if (partnerId.isNotBlank()) {
                productInfo = PartnerRegistry.findById(partnerId)
                if (productInfo != null) {
                    // The partner's list is copied into a new ArrayList, which productList() then
                    // returns.
                    subProducts = ArrayList(productInfo?.subProductList.orEmpty())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.ps_fragment_phone_card, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model is scoped to the activity, so screens opened from here work on the same model.
        viewModel = PaymentViewModelProvider.get(requireActivity())
        // What an earlier payment left on the activity's model (back from the payment methods too) is not this one's.
        viewModel?.reset()

        // peek() reads the state without consuming it, and the latest value is kept so that a
        // click can pass it to the holder.
        viewModel?.uiState?.observe(viewLifecycleOwner) {
            screenState = it.peek()
        }

        viewModel?.errorType?.observe(viewLifecycleOwner) {
            it?.let { error -> onPaymentError(error) }
        }

        viewModel?.errorState?.observe(viewLifecycleOwner) {
            // Same as above: a null error value is skipped when observed.
            it?.let { error -> onPaymentError(error) }
        }

        // The model's chosen product is copied into a field that the button click later reads.
        viewModel?.capture?.observe(viewLifecycleOwner) {
            capture = it
        }

        // Payment results are passed to o.PhoneCardResultHandler with this fragment.
        viewModel?.paymentData?.observe(viewLifecycleOwner, o.PhoneCardResultHandler(this))

        liveDataHolder = LiveDataHolderProvider.retrieve(requireActivity())

        summaryView = rootView?.findViewById(R.id.phone_card_disclaimer_home)
        nameInput = rootView?.findViewById(R.id.fast_charge_operator)
        // The summary is formatted as HTML, and a missing partner shows an empty summary.
        summaryView?.setText(HtmlFormatter.fromHtml(productInfo?.summary ?: ""), TextView.BufferType.SPANNABLE)
        logoView = rootView?.findViewById(R.id.phone_card_sim_logo)
        ImageLoader.loadWithPlaceholder(productInfo?.imagePath ?: "", logoView, 0)
        onlineButton = rootView?.findViewById(R.id.phone_card_button_online)
        onlineButton?.setOnClickListener {
            // The button is turned off before paying so that a second tap cannot start another
            // payment; onPaymentError(ValidationError) turns it back on.
            onlineButton?.isEnabled = false
            viewModel?.let { viewModel ->
                viewModel.capture.value = capture!!
                liveDataHolder?.state?.value = screenState
                viewModel.performPayment()
            }
        }
        // The button starts disabled, and onResume enables it once a product with a service id has
        // been chosen.
        ButtonStateHelper.setEnabled(requireView().findViewById(R.id.phone_card_button_online), false)

        nameInput?.setOnClickListener {
            // With no products, the name screen opens; otherwise the operator list opens.
            val nextFragment = if (subProducts.isNullOrEmpty()) {
                PhoneCardNameFragment.newInstance(partnerId)
            } else {
                ProductOperatorFragment.newInstance(partnerId)
            }
            nextFragment(nextFragment)
        }
        infoIconView = view.findViewById(R.id.phone_card_info)
        infoIconView?.setOnClickListener {
            nextFragment(PaymentInfoPhoneFragment())
        }
        infoTextView = view.findViewById(R.id.phone_card_info_text)
        // The label is uppercased with the device locale before it is formatted as HTML.
        infoTextView?.setText(
            HtmlFormatter.fromHtml(getString(R.string.show_details_underlined).uppercase(Locale.getDefault())),
            TextView.BufferType.SPANNABLE
        )
        infoTextView?.setOnClickListener {
            // Tapping the text repeats the icon's click, so both open the same info screen.
            infoIconView?.callOnClick()
        }
        view.findViewById<View>(R.id.phone_card_info_linear)
    }

    /** The partner's products, as the product list shows them. */
    fun productList(): ArrayList<SubProduct>? = subProducts

    /** A product chosen on the list is the one to pay. */
    fun onCaptureSelected(product: SubProduct) {
        viewModel?.capture?.value = product
    }

    override fun onResume() {
        super.onResume()
        productInfo?.let {
            activity?.findViewById<TextView>(R.id.toolbar_title)?.text = it.name
        }
        // The name and button are updated only for a chosen product with a non-empty serviceId;
        // with serviceId "", both stay as they were.
        if (capture != null && capture?.serviceId.isNullOrEmpty().not()) {
            nameInput?.setText(capture?.name)
            onlineButton?.let {
                if (capture != null) {
                    ButtonStateHelper.setEnabled(it, true)
                } else {
                    ButtonStateHelper.setEnabled(it, false)
                }
            }
        }
    }

    override fun onPaymentError(paymentError: ErrorInfo?) {
        // The strings and the alert need an attached activity, so nothing is shown after the
        // fragment is detached.
        if(activity == null)
            return

        // The message is taken from description first, then message, then the generic text; for
        // example, a null description and a message of "x" show "x".
        val errorMessage = if (paymentError?.description.isNullOrEmpty().not())
            paymentError?.description.toString()
        else if (paymentError?.message.isNullOrEmpty().not())
            paymentError?.message.toString()
        else
            getString(R.string.generic_error)

        val title = getString(R.string.bottom_info_dark_alert_title)
        showAlert(title, errorMessage, IconType.NONE)
    }

    override fun onPaymentError(validationError: ValidationError) {
        // The button turned off by the click comes back on so the user can try again.
        onlineButton?.isEnabled = true
    }

    override fun clearViewModelErrors() {
        // Both errors are set to null, and the observers skip null values.
        viewModel?.errorType?.value = null
        viewModel?.errorState?.value = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model's state and the holder's state are both cleared when the fragment goes away.
        viewModel?.clearState()
        liveDataHolder?.state?.value = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getOnDismissListener(): DialogInterface.OnDismissListener? {
        return null
    }
}
