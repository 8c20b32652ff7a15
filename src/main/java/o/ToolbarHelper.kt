/*
 * Holds lookup tables of navigation destination ids and small helpers used by toolbar code.
 * Nothing in this object reads the arrays; callers test a destination id against them. Text typed
 * into a search field goes through a watcher from searchTextWatcher into the shared searchText and
 * into toolbarSearchViewModel.query, so the view model must be assigned before that watcher first
 * fires. The other helpers restyle toolbar views, pick which title view gets a text, toggle
 * visibility, and wrap callbacks as click listeners that pass on an ImageView and a position fixed
 * when the listener is built.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixmetor.albelor.base.BaseActivity
import com.ixmetor.albelor.R as AppR
import it.albelor.pci.R as PciR

/**
 * As a Kotlin object this is a single process-wide instance, so searchText and
 * toolbarSearchViewModel are shared by every caller and every watcher this object creates.
 */
object ToolbarHelper {

    @JvmField
    val extraFragmentIds = arrayOf(
        AppR.id.search,
        AppR.id.faqList,
        PciR.id.tutorialFragment,
        PciR.id.tutorialMoreInfo,
        PciR.id.shotAndPayTutorialFragment,
        AppR.id.splashFragment,
        AppR.id.startupGenericErrorFragment,
        PciR.id.archiviaRicevutaTutorialFragment,
        AppR.id.registerFragment,
        AppR.id.newsAndPromoDetailFragment,
        AppR.id.ratingFragment,
        AppR.id.ratingFeedbackFragment,
        AppR.id.PSTutorialManualPayment,
        PciR.id.BPSErrorFragment,
        AppR.id.receiptFragment,
        AppR.id.categoryModify,
        AppR.id.contestFragment,
        AppR.id.contestResultFragment,
        AppR.id.completeRegistrationFragment,
        AppR.id.ncpCardActivationResult,
        PciR.id.firstAccessPopup,
        AppR.id.onboardingFinalFeedbackFragment,
        AppR.id.signError,
        AppR.id.signLoader,
        AppR.id.onboardingRetrieveFragment,
        AppR.id.onBoardingExpired,
        PciR.id.cardNotificationScaErrorFragment,
        AppR.id.onBoardingExpired,
        PciR.id.psd2NotAuthorizedFragment,
        PciR.id.psd2AuthorizedFragment,
        PciR.id.psd2AispAuthorizationFragment,
        PciR.id.psd2AuthorizationFailedFragment
    )

    /**
     * Resource ids from both R classes can sit in one array because both sets are plain Int
     * constants.
     */
    @JvmField
    val menuFragmentIds = arrayOf(
        AppR.id.homeFragment,
        PciR.id.partnersListFragmentFromMenu,
        PciR.id.cardTransactionsFragment,
        AppR.id.notificationsTabFragment,
        PciR.id.paymentTransactionFragment,
        AppR.id.ixmetorCardInfo,
        AppR.id.profileFragment,
        PciR.id.pointsTabFragment,
        AppR.id.settings_intro,
        AppR.id.intro_menu,
        AppR.id.cardManagementFragmentFromMenu
    )

    /**
     * Declared as Array<Int?> while the other arrays infer Array<Int>, so elements are typed
     * nullable and Java sees Integer[]. A contains check on it takes an Int? argument.
     */
    @JvmField
    val allFragmentIds: Array<Int?> = arrayOf(
        AppR.id.homeFragment, PciR.id.partnersListFragmentFromMenu,
        PciR.id.cardTransactionsFragment,
        PciR.id.pci_bank_transfer_receipt_fragment, AppR.id.notificationsTabFragment,
        PciR.id.paymentTransactionFragment, AppR.id.ixmetorCardInfo,
        AppR.id.profileFragment, PciR.id.pointsTabFragment, AppR.id.settings_intro,
        AppR.id.intro_menu, AppR.id.PSSelectOperatorFragment,
        PciR.id.select_vendor_fragment, PciR.id.profile_login,
        PciR.id.profile_gdpr_forced, PciR.id.profile_disambiguation,
        PciR.id.cardTransactionsFiltersFragment,
        PciR.id.deviceBlockedFragment, PciR.id.accountBlockedFragment,
        PciR.id.accountBlockedByAdminFragment,
        PciR.id.paymentTransactionsFiltersFragment, PciR.id.cardBlockedFragment,
        AppR.id.changeCredentialsFragment,
        AppR.id.verifyWirecardProfileFragment, AppR.id.filters,
        PciR.id.partnersFiltersFragment, PciR.id.temporaryBlockFragment,
        AppR.id.refundInfoPopupFragment, AppR.id.refund_iban_feedback,
        PciR.id.pointsFilterFragment, PciR.id.web_view_fragment, PciR.id.pointsFilterFragment,
        PciR.id.first_access_set_password, PciR.id.prsAlreadyHaveAccountFragment,
        PciR.id.pointsFilterFragment, AppR.id.cardManagementFragmentFromMenu,
        PciR.id.setEmailFragment,
        PciR.id.accountSleepingFragment, PciR.id.docVerificationFragment,
        PciR.id.scaCredentialsFragment,
        PciR.id.cardNotificationScaErrorFragment, PciR.id.handleCardScaAuthorizationFragment,
        AppR.id.cardRequestPINviaSMSSuccessFragment, AppR.id.onboardingTemporaryBlock,
        AppR.id.osUserInBlacklistFragment, AppR.id.onboardingDataCheckFragment,
        AppR.id.onboardingKoPersonalDataFragment, AppR.id.koAddressFragment,
        AppR.id.osPreauthVerifyWebView, AppR.id.osOnboardingCardRechargeKo,
        AppR.id.koAddressFragment, AppR.id.osTermsAndConditionsFragment,
        AppR.id.osOnboardingCardRechargeSuccess, AppR.id.osOcrInstructions,
        AppR.id.onboardingLivenessGenericError,
        AppR.id.onboardingLivenessLowScoreKo, AppR.id.cardSettingsCountriesSafetyStandard,
        PciR.id.settingsErrorFragment, PciR.id.psd2PispAuthorizationFragment,
        PciR.id.psd2AuthorizationTimeoutFragment, PciR.id.psd2NotificationExpiredFragment,
        PciR.id.psd2ScaAuthorizationFragment,
        PciR.id.profileCardSetupPushFragmentScaAuthorizeFragment,
        PciR.id.psd2GenericErrorFragment,AppR.id.PSTRicaricaFindOutMoreFragment,
        AppR.id.PSTRicaricaReceiptTabFragment,
        AppR.id.PSTRicaricaQrCodeErrorFragment,
        AppR.id.antifraudOperationResult,
        AppR.id.registrationSmsOtpFragment,
        AppR.id.registrationMailOtpFragment,
        AppR.id.antifraudOperationResult,
        AppR.id.registrationCompleted,
        AppR.id.verifyIdentity

    )

    /**
     * Holds a single id; a membership test against it works the same as an equality check with
     * that id.
     */
    @JvmField
    val pointsTabIds = arrayOf(
        PciR.id.pointsTabFragment
    )

    /**
     * Both partners ids are listed, so a check passes whether the list was reached from the menu
     * or by the other route.
     */
    @JvmField
    val partnersIds = arrayOf(
        PciR.id.partnersListFragmentFromMenu, PciR.id.partnersListFragment
    )

    /**
     * Every entry is an id, so a caller can test a destination id against the whole group with one
     * contains check.
     */
    @JvmField
    val blockedIds = arrayOf(
        PciR.id.deviceBlockedFragment,
        PciR.id.accountBlockedFragment,
        PciR.id.accountBlockedByAdminFragment,
        PciR.id.pci_bank_transfer_receipt_fragment,
        PciR.id.paymentTransactionsFiltersFragment,
        AppR.id.PSSelectOperatorFragment,
        PciR.id.profile_disambiguation,
        PciR.id.profile_login,
        PciR.id.cardBlockedFragment,
        PciR.id.cardTransactionsFiltersFragment,
        AppR.id.changeCredentialsFragment,
        AppR.id.verifyWirecardProfileFragment,
        PciR.id.temporaryBlockFragment,
        AppR.id.refundInfoPopupFragment,
        PciR.id.select_vendor_fragment,
        PciR.id.pointsFilterFragment,
        PciR.id.web_view_fragment,
        PciR.id.pointsFilterFragment,
        PciR.id.first_access_set_password,
        PciR.id.prsAlreadyHaveAccountFragment,
        PciR.id.pointsFilterFragment,
        PciR.id.setEmailFragment,
        PciR.id.accountSleepingFragment,
        PciR.id.docVerificationFragment,
        PciR.id.scaCredentialsFragment,
        PciR.id.handleCardScaAuthorizationFragment,
        AppR.id.cardRequestPINviaSMSSuccessFragment,
        AppR.id.osOnboardingCardRechargeKo,
        AppR.id.onboardingTemporaryBlock,
        AppR.id.osUserInBlacklistFragment,
        PciR.id.psd2AuthorizationTimeoutFragment,
        PciR.id.psd2ScaAuthorizationFragment,
        PciR.id.profileCardSetupPushFragmentScaAuthorizeFragment,
        PciR.id.psd2GenericErrorFragment,
        AppR.id.PSTRicaricaFindOutMoreFragment,
        AppR.id.antifraudOperationResult
    )

    /**
     * Many ids here also appear in blockedIds and allFragmentIds. A destination can match several
     * arrays, so a caller that checks more than one array decides precedence by the order in which
     * it checks them.
     */
    @JvmField
    val readFragmentIds = arrayOf(
        PciR.id.profile_login,
        PciR.id.profile_disambiguation,
        PciR.id.prsAlreadyHaveAccountFragment,
        PciR.id.pointsFilterFragment,
        PciR.id.partnersFiltersFragment,
        PciR.id.cardTransactionsFiltersFragment,
        AppR.id.filters,
        AppR.id.registerFragment,
        PciR.id.deviceBlockedFragment,
        PciR.id.accountBlockedFragment,
        PciR.id.accountBlockedByAdminFragment,
        PciR.id.paymentTransactionsFiltersFragment,
        PciR.id.cardBlockedFragment,
        AppR.id.changeCredentialsFragment,
        AppR.id.verifyWirecardProfileFragment,
        PciR.id.select_vendor_fragment,
        PciR.id.temporaryBlockFragment,
        AppR.id.refundInfoPopupFragment,
        AppR.id.refund_iban_feedback,
        AppR.id.PSSelectOperatorFragment,
        PciR.id.first_access_set_password,
        PciR.id.setEmailFragment,
        PciR.id.accountSleepingFragment,
        PciR.id.docVerificationFragment,
        PciR.id.scaCredentialsFragment,
        PciR.id.handleCardScaAuthorizationFragment,
        AppR.id.cardRequestPINviaSMSSuccessFragment,
        AppR.id.osOnboardingCardRechargeKo,
        AppR.id.osOcrInstructions,
        AppR.id.onboardingTemporaryBlock,
        AppR.id.osUserInBlacklistFragment,
        AppR.id.onboardingDataCheckFragment,
        AppR.id.onboardingKoPersonalDataFragment,
        AppR.id.koAddressFragment,
        AppR.id.osTermsAndConditionsFragment,
        AppR.id.onboardingOcrReadabilityErrorFragment,
        AppR.id.onboardingOcrExpiredErrorFragment,
        AppR.id.onboardingUserUnderageOcrErrorFragment,
        AppR.id.cardSettingsCountriesSafetyStandard,
        PciR.id.settingsErrorFragment,
        PciR.id.psd2PispAuthorizationFragment,
        PciR.id.psd2AuthorizationTimeoutFragment,
        PciR.id.psd2NotificationExpiredFragment,
        PciR.id.psd2ScaAuthorizationFragment,
        PciR.id.profileCardSetupPushFragmentScaAuthorizeFragment,
        PciR.id.psd2GenericErrorFragment,
        AppR.id.PSTRicaricaFindOutMoreFragment,
        AppR.id.antifraudOperationResult,
        AppR.id.registrationSmsOtpFragment,
        AppR.id.registrationMailOtpFragment
    )

    /**
     * The trailing comma after the last element is valid Kotlin and adds no element: the array has
     * six entries.
     */
    @JvmField
    val ocrErrorIds = arrayOf(
        AppR.id.onboardingOcrReadabilityErrorFragment,
        AppR.id.onboardingOcrExpiredErrorFragment,
        AppR.id.onboardingUserUnderageOcrErrorFragment,
        PciR.id.psd2PispAuthorizationFragment,
        PciR.id.psd2NotificationExpiredFragment,
        PciR.id.psd2GenericErrorFragment,
    )

    /**
     * Mixes ids from both resource classes, including statistics, under one membership test.
     */
    @JvmField
    val transactionIds = arrayOf(
        PciR.id.cardTransactionsFragment,
        PciR.id.cardTransactionsFragmentFromCard,
        PciR.id.paymentTransactionFragment,
        AppR.id.statistics
    )

    /**
     * Stores the CharSequence exactly as the watcher receives it, not a String copy; only the view
     * model receives s.toString().
     */
    var searchText: CharSequence? = null

    /**
     * Each call builds a new watcher, yet all of them write to the same searchText and the same
     * toolbarSearchViewModel. Attaching two of them to one field sends each change to the query
     * twice.
     */
    fun searchTextWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * Left empty because only onTextChanged carries the new text.
             */
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // searchText is set before the query is posted, so code that reacts to the posted
                // query already sees the matching searchText.
                searchText = s
                // If toolbarSearchViewModel has not been assigned by the time the first character
                // is typed, this read of the lateinit property throws
                // UninitializedPropertyAccessException.
                toolbarSearchViewModel.query.postValue(s.toString())
            }
        }
    }

    /**
     * Must be assigned before any watcher from searchTextWatcher sees a change; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var toolbarSearchViewModel: ToolbarSearchViewModel

    /**
     * Sets the root background and both icons in one call. applyWhiteStyle sets the same three
     * views, so calling either one after the other fully replaces the earlier look.
     */
    fun applyGreyStyle(
        activity: BaseActivity,
        root: View,
        backIcon: ImageView,
        exitButton: ImageView
    ) {
        // Passing a color resource to getDrawable yields a ColorDrawable, which is why a color id
        // can be used as a background here.
        root.background = ContextCompat.getDrawable(activity, AppR.color.grey_4f)
        backIcon.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                PciR.drawable.ic_back
            )
        )
        // The exit icon here is the non-grey variant; applyWhiteStyle uses the grey one.
        exitButton.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                AppR.drawable.ocr_error_readability_exit_button
            )
        )
    }

    /**
     * Mirror of applyGreyStyle: a white background with the grey back and exit icons.
     */
    fun applyWhiteStyle(
        activity: BaseActivity,
        root: View,
        backIcon: ImageView,
        exitButton: ImageView
    ) {
        root.background = ContextCompat.getDrawable(
            activity,
            AppR.color.white
        )
        backIcon.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                PciR.drawable.ic_back_grey_vect
            )
        )
        exitButton.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                AppR.drawable.ocr_error_readability_exit_button_grey
            )
        )
    }
    /**
     * Ignores the clicked view v and always clears the EditText given at construction. If
     * searchTextWatcher's watcher is attached to that field, clearing a non-empty field calls
     * onTextChanged with an empty text, so searchText becomes empty and the query receives "".
     */
    class ClearTextClickListener(private val editText: EditText) :
        View.OnClickListener {
        override fun onClick(v: View) {
            editText.setText("")
        }
    }

    /**
     * A title is written only when destination.destination equals the string "fragment". In that
     * case the text goes to fragmentTitle if it is non-null and VISIBLE; otherwise it goes to
     * dialogTitle if that is non-null. For example, a "fragment" destination whose fragmentTitle
     * is GONE writes the text to dialogTitle, and any value other than "fragment" writes nothing.
     */
    fun setDestinationText(destination: DestinationConfig, text: String, fragmentTitle: TextView?, dialogTitle: TextView?){
        // == on Strings compares content, and the match is case-sensitive, so "Fragment" does not
        // match.
        if(destination.destination == Destination.FRAGMENT.destinationType){
            // INVISIBLE and GONE both count as not visible, so either one sends the text to
            // dialogTitle.
            if(fragmentTitle != null && fragmentTitle.visibility == View.VISIBLE) {
                fragmentTitle.text = text
            } else {
                dialogTitle?.text = text
            }
        } else if(destination.destination == Destination.DIALOG.destinationType){
            // dialog destinations leave the titles unchanged
        }
    }

    /**
     * The lowercase string values are what DestinationConfig.destination is compared against in
     * setDestinationText.
     */
    enum class Destination(val destinationType: String){
        FRAGMENT("fragment"),
        DIALOG("dialog")
    }

    /**
     * The ImageView and position are fixed when the listener is created; to send a different
     * position, build a new listener. The clicked view v is not passed to action.
     */
    class ItemClickListener(
        private val action: (ImageView, Int) -> Unit,
        private val image: ImageView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            action(image, position)
        }
    }

    /**
     * Works the same way as ItemClickListener: a click calls action with the stored image and
     * position.
     */
    class CustomActionResultClickListener(
        private val action: (ImageView, Int) -> Unit,
        private val image: ImageView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            action(image, position)
        }
    }

    /**
     * Same behavior: the stored image and position go to action, and the clicked view is ignored.
     */
    class RemoteActionClickListener(
        private val action: (ImageView, Int) -> Unit,
        private val image: ImageView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            action(image, position)
        }
    }

    /**
     * Same behavior as the listeners above, with its own class name so it can be told apart from
     * them.
     */
    class ReadClickListener(
        private val action: (ImageView, Int) -> Unit,
        private val image: ImageView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            action(image, position)
        }
    }

    /**
     * true sets VISIBLE and false sets GONE, so a hidden view also gives up its layout space,
     * unlike INVISIBLE. A null view makes the call do nothing.
     */
    fun setViewVisible(view: View?, condition: Boolean) {
        // Inside run, this is the Boolean condition, so the when branches on its value.
        condition.run {
            when (this) {
                true -> view?.visibility = View.VISIBLE
                else -> view?.visibility = View.GONE
            }
        }
    }

}
