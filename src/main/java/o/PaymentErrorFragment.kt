/*
 * Shows a payment error screen whose description, button labels and error case come from the
 * fragment arguments, and hides the host activity's toolbar while its view is created. Once the
 * view exists, onViewCreated gets the categories and payment view models from the activity, fills
 * in the texts and wires the buttons. The primary button acts on the error case: it dials the
 * assistance number or opens a partner card built from the payment view model's partner. The close
 * button and dismiss post null to the payment view model's dismiss event and pop the navigation
 * back stack, while the secondary button opens an external link. CipherParts holds the parts of an
 * encrypted message.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.util.Base64URL
import it.albelor.paymentsection.R
import it.albelor.base.R as BaseR

class PaymentErrorFragment : androidx.fragment.app.Fragment() {


    // Variables
    private var description: String = ""
    /**
     * Like the description, both button labels are read from the arguments in onViewCreated and
     * fall back to empty strings when a key is missing.
     */
    private var primaryButtonText: String = ""
    private var secondaryButtonText: String = ""
    /**
     * Chooses the primary button's action; only PARTNER_NOT_FOUND and UNAVAILABLE_ON_APP do
     * anything, and any other value makes the click do nothing.
     */
    private var errorType: ManualPaymentErrorType? = null
    /**
     * Optional listeners applied to the primary, secondary and close views in onViewCreated when
     * they are non-null.
     */
    private var primaryListener: View.OnClickListener? = null
    private var secondaryListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null
    /**
     * Gates the branch in onViewCreated that sets a back-stack pop as closeListener and hides the
     * close view.
     */
    private var firstCreation: Boolean = true
    /**
     * Obtained from the host activity in onViewCreated, so they stay null when no activity is
     * attached at that point; every use of paymentViewModel goes through a safe call.
     */
    private var categoriesViewModel: CategoriesViewModel? = null
    private var paymentViewModel: PaymentViewModel? = null
    /**
     * Created together with the view models; it must be non-null for the category binding and the
     * openPartner call to run.
     */
    private var errorTracker: ErrorTracker? = null

    // Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides the host activity's custom toolbar if the activity has one.
        activity?.let {
            val toolbar = it.findViewById<View>(BaseR.id.custom_toolbar)
            toolbar?.visibility = View.GONE
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ps_fragment_error, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            errorTracker = ErrorTracker()
            categoriesViewModel = ViewModelHelper.categoriesViewModel(it)
            paymentViewModel = PaymentViewModelProvider.paymentViewModel(it)

            // Binds categories only when both the view model and the tracker exist; the nested let
            // blocks shadow it, so the view model is read again through the field with !!.
            categoriesViewModel?.let {
                errorTracker?.let {
                    val categoriesBinder = CategoriesBinder()
                    categoriesBinder.bind(categoriesViewModel!!, null)
                }
            }
        }

        // Without arguments the texts stay empty and no listener is attached to any view.
        val bundle = arguments

        if (bundle != null) {
            description = bundle.getString("DESCRIPTION_KEY") ?: ""
            primaryButtonText = bundle.getString("PRIMARY_BUTTON_TEXT_KEY") ?: ""
            secondaryButtonText = bundle.getString("SECONDARY_BUTTON_TEXT_KEY") ?: ""
            // The arguments must hold a ManualPaymentErrorType under this key; a missing value or
            // one of another type makes the cast throw.
            errorType = bundle.getSerializable("PAYMENT_ERROR_CASE") as ManualPaymentErrorType

            requireView().findViewById<TextView>(R.id.error_description).text = description
            val primaryButton = requireView().findViewById<Button>(R.id.error_button_primary)
            primaryButton.text = primaryButtonText
            val secondaryButton = requireView().findViewById<Button>(R.id.error_button_secondary)
            secondaryButton.text = secondaryButtonText

            primaryListener?.let {
                primaryButton.setOnClickListener(it)
            }
            secondaryListener?.let {
                secondaryButton.setOnClickListener(it)
            }
            closeListener?.let {
                requireView().findViewById<ImageView>(R.id.error_close).setOnClickListener(it)
            }

            if (!firstCreation) {
                closeListener = View.OnClickListener {
                    val navController: NavController = findNavController()
                    navController.popBackStack()
                }
                firstCreation = false
                val previousCloseButton = requireView().findViewById<ImageView>(R.id.error_close)
                previousCloseButton?.visibility = View.GONE
            }

            // This handler replaces any primaryListener set above, and its action depends on the
            // errorType read from the arguments.
            primaryButton?.setOnClickListener {
                when (errorType) {
                    // Leaves the error screen first, then dials the assistance number from
                    // resources if the fragment still has a context.
                    ManualPaymentErrorType.PARTNER_NOT_FOUND -> {
                        dismiss()
                        context?.let {
                            PhoneDialer.dial(
                                it,
                                getString(R.string.assistance_number)
                            )
                        }
                    }
                    ManualPaymentErrorType.UNAVAILABLE_ON_APP -> {
                        // Builds the card from the partner held by the payment view model; with no
                        // partner, every argument is null.
                        this.view?.let { view ->
                            val partnerItem: PartnerItem? =
                                paymentViewModel?.partnerLiveData?.value?.value
                            val partnerCard: PartnerCard = PartnerCard(
                                partnerItem?.id,
                                partnerItem?.paymentType,
                                null,
                                partnerItem?.imagePath,
                                partnerItem?.name,
                                partnerItem?.summary,
                                partnerItem?.description
                            )
                            // After popping this screen, publishes the card to the activity-scoped
                            // partner view model, then opens the partner by name, or by an empty
                            // string when the name is null.
                            dismiss()
                            ViewModelHelper.partnerViewModel(activity!!).partnerCardLiveData.value.value =
                                partnerCard

                            errorTracker?.let {
                                ErrorTracker.openPartner(
                                    view,
                                    activity!!,
                                    partnerCard.partnerName ?: ""
                                )
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

            // Clears the payment view model's partner and posts a dismiss event before opening the
            // external link; unlike the close button, it does not pop the back stack.
            secondaryButton.setOnClickListener {
                this.view?.let {
                    paymentViewModel?.partnerLiveData?.value?.postValue(null)
                    paymentViewModel?.dismissEvent?.value?.postValue(null)
                    ExternalLinkHandler.instance(requireActivity()).open()
                }
            }

            // Replaces any listener set from closeListener; it posts the dismiss event and then
            // pops this screen.
            val closeButton = requireView().findViewById<ImageView>(R.id.error_close)
            closeButton?.setOnClickListener {
                paymentViewModel?.dismissEvent?.value?.postValue(null)
                val navController: NavController = findNavController()
                navController.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shared exit for the primary actions: it posts null to the dismiss event, then pops the
     * navigation back stack.
     */
    private fun dismiss() {
        paymentViewModel?.dismissEvent?.value?.postValue(null)
        val navController: NavController = this.findNavController()
        navController.popBackStack()
    }

    /**
     * Holds the parts of an encrypted message; the cipher text is mandatory.
     */
    class CipherParts(
        header: JWEHeader?,
        leadingPart: Base64URL?,
        middlePart: Base64URL?,
        cipherText: Base64URL?,
        trailingPart: Base64URL?
    ) {
        /**
         * Every part is a public mutable field; only the cipher text is checked, and only once, at
         * construction.
         */
        @JvmField
        var header: JWEHeader? = header

        @JvmField
        var leadingPart: Base64URL? = leadingPart

        @JvmField
        var middlePart: Base64URL? = middlePart

        /**
         * A null cipher text makes the constructor throw IllegalArgumentException with this
         * message.
         */
        @JvmField
        var cipherText: Base64URL = requireNotNull(cipherText) { "The cipher text must not be null" }

        /**
         * Like the header and the other parts, it is stored as given, null included.
         */
        @JvmField
        var trailingPart: Base64URL? = trailingPart
    }
}
