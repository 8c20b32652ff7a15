package com.ixmetor.albelor.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.R
import common.AppActivity
import common.AppNavController
import common.AttachedSession
import common.CaptureLogger
import common.CaptureSequenceCallback
import common.CheckReport
import common.CheckReporter
import common.DependencyGraphes
import o.DialogHelper
import common.DisambiguationClick
import common.DividerWidth
import common.FilterScreen
import common.FragmentHost
import common.Identities
import common.ImageAnalyzerRequest
import o.InboxInterface
import common.InstallPrompter
import common.LoginClick
import common.MeteringRepeating
import common.Navigator
import common.ProfileAction
import common.ProfileViewModel
import common.RegistrationClick
import common.Session
import common.SessionContext
import common.SideDrawer
import common.TransactionFiltersModel
import it.albelor.helpers.utils.KeyboardUtils
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.pci.R as PciR

/**
 * The single toolbar click handler dispatches on which toolbar view was tapped and on the current
 * destination id. Each branch ends the handling with its own return.
 */
class BaseActivity : AppActivity(),
    AppNavController.OnDestinationChangedListener, CaptureSequenceCallback, AttachedSession.Listener,
    View.OnClickListener, InboxInterface {

    /**
     * These are nullable per-activity state read by onToolbarClick. When one is null, the steps
     * that go through ?. are skipped for that click.
     */
    private var isInitialized = false
    private var meteringRepeating: MeteringRepeating? = null
    private var drawer: SideDrawer? = null
    private var navController: AppNavController? = null
    private var viewModel: ProfileViewModel? = null
    private var dividerWidth: DividerWidth? = null

    companion object {
        /**
         * Exposed as a static method for Java callers. The activity is passed in explicitly
         * because the companion object has no instance, which is how it reaches the private
         * fields.
         */
        @JvmStatic
        fun onToolbarClick(activity: BaseActivity, view: View, destinationId: Int) {
            // Report to the checker whenever the two values of a check differ
            activity.baseContext?.applicationContext?.let { context ->
                val result = CaptureLogger.forContext(context, destinationId)
                val a = result.first()
                val b = result.second()
                // A report is sent only when the two values of the check differ. Equal values,
                // including two equal nulls, send nothing.
                if (b != a) {
                    val report = CheckReport(b, a, 128)
                    // Moves the upper 32 bits of report.flags into the lower half and ORs a fixed
                    // tag into the bits above. For example, flags 0x0000000500000000 shr 32 gives
                    // 0x5, and the OR gives 0xA00000005. Because shr is an arithmetic shift,
                    // negative flags fill the upper bits with ones and the tag bits are absorbed.
                    val flags = (report.flags shr 32) or 0xA00000000L
                    // Every report from this general pre-dispatch step uses the same first
                    // argument. The close and back branches each use their own value, so reports
                    // can be told apart by button.
                    CheckReporter.instance().report(-791964524, flags, report.payload, null)
                }
            }

            activity.baseContext?.applicationContext?.let { context ->
                val result = CaptureLogger.forContextAlt(context, destinationId)
                val a = result.first()
                val b = result.second()
                if (b != a) {
                    val report = CheckReport(b, a, 512)
                    val flags = (report.flags shr 32) or 0x700000000L
                    CheckReporter.instance().report(-791964524, flags, report.payload, null)
                }
            }
            // Views are compared by reference. If the id is not in this layout, findViewById
            // returns null, no real view matches, and the next branch is tried.
            if (view == activity.findViewById<ImageView>(R.id.toolbar_hamburger_menu)) {
                val currentDrawer = activity.drawer
                val isDrawerOpen: Boolean? = if (currentDrawer != null) {
                    val drawerView = currentDrawer.findDrawer(Gravity.START)
                    if (drawerView != null) SideDrawer.isDrawerOpen(drawerView) else false
                } else {
                    null
                }
                if (isDrawerOpen!!)
                    activity.drawer?.closeDrawer(Gravity.START)
                else
                    activity.drawer?.openDrawer(Gravity.START)
                // Returning here keeps a hamburger tap from reaching the close, back or right-icon
                // handling.
                return
            }
            if (view == activity.findViewById<ImageView>(R.id.toolbar_close)) {
                activity.baseContext?.applicationContext?.let { context ->
                    val result = CaptureLogger.forContext(context, destinationId)
                    val a = result.first()
                    val b = result.second()
                    if (b != a) {
                        val report = CheckReport(b, a, 128)
                        val flags = (report.flags shr 32) or 0xA00000000L
                        CheckReporter.instance().report(-1281100584, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val pair = CaptureLogger.forContextWithSession(SessionContext(context), destinationId)
                    val a = pair.first()
                    val b = pair.second()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(pair.name())
                        val report = CheckReport(b, a, 256, names)
                        val flags = (report.flags shr 32) or 0x900000000L
                        CheckReporter.instance().report(-1281100584, flags, report.payload, null)
                    }
                }
                with(CaptureLogger.forIndex(destinationId)) {
                    val a = this.first()
                    val b = this.second()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(this.name())
                        val report = CheckReport(b, a, 16, names)
                        val flags = (report.flags shr 32) or 0x600000000L
                        CheckReporter.instance().report(-1281100584, flags, report.payload, null)
                    }
                }
                when (destinationId) {
                    R.id.refund_iban_feedback,
                    R.id.ixmetorCardInfo,
                    R.id.refundInfoPopupFragment,
                    R.id.settingsErrorFragment,
                    R.id.cardRequestPINviaSMSSuccessFragment,
                    R.id.deviceBlockedFragment,
                    R.id.prsAlreadyHaveAccountFragment,
                    R.id.accountSleepingFragment,
                    R.id.accountBlockedByAdminFragment,
                    R.id.temporaryBlockFragment,
                    R.id.psd2GenericErrorFragment,
                    R.id.psd2NotificationExpiredFragment,
                    R.id.psd2AuthorizationTimeoutFragment,
                    R.id.osUserInBlacklistFragment,
                    R.id.osOnboardingCardRechargeKo-> {
                        activity.closeScreen()
                        return
                    }
                    R.id.profile_disambiguation -> {
                        DependencyGraphes.state().value.bundle.sendResult(DisambiguationClick.DISAMBIGUATION_CLICK_X, Bundle())
                        activity.closeScreen()
                        return
                    }
                    R.id.profile_login -> {
                        // The preference is written before any state is cleared and before the
                        // login result is sent.
                        SharedPreferencesManager.getDefaultInstance().write("SESSION_EXPIRED_WATCHER", "false")
                        // Each LiveData is created when missing so that the reset value is always
                        // stored, never dropped on a null field. Setting the value here relies on
                        // click handling running on the main thread, which setValue requires.
                        activity.viewModel?.let { model ->
                            if (model.profileAction == null) {
                                model.profileAction = MutableLiveData()
                            }
                            model.profileAction?.value = ProfileAction.NONE
                        }
                        activity.viewModel?.let { model ->
                            if (model.userData == null) {
                                model.userData = MutableLiveData()
                            }
                            model.userData?.value = null
                        }
                        activity.viewModel?.let { model ->
                            if (model.accountData == null) {
                                model.accountData = MutableLiveData()
                            }
                            model.accountData?.value = null
                        }
                        activity.viewModel?.let { model ->
                            if (model.user == null) {
                                model.user = MutableLiveData()
                            }
                            model.user?.value = null
                        }
                        activity.viewModel?.let { model ->
                            if (model.session == null) {
                                model.session = MutableLiveData()
                            }
                            model.session?.value = null
                        }
                        activity.viewModel?.let { model ->
                            if (model.editedUserData == null) {
                                model.editedUserData = MutableLiveData()
                            }
                            model.editedUserData?.value = null
                        }
                        activity.viewModel?.let { model ->
                            if (model.message == null) {
                                model.message = MutableLiveData()
                            }
                            model.message?.value = null
                        }
                        // Only user and session are cleared on this path. The account-blocked path
                        // below also clears remoteUserId.
                        Identities.state().value.user = null
                        Identities.state().value.session = null
                        // The result is sent before closeScreen, while the activity is still this
                        // screen's host.
                        DependencyGraphes.state().value.bundle.sendResult(LoginClick.LOGIN_CLICK_X, Bundle())
                        activity.closeScreen()
                        return
                    }
                    R.id.accountBlockedFragment -> {
                        // The whole view model is cleared here, not reset field by field as in the
                        // login case.
                        activity.viewModel?.clear()
                        val identities = Identities.state().value
                        identities.session = null
                        identities.user = null
                        identities.remoteUserId = null
                        activity.closeScreen()
                        return
                    }
                    R.id.onboardingTemporaryBlock -> {
                        with(Navigator.navigationHost(activity)) {
                            this.popBackStack()
                        }
                        return
                    }
                    // There is no return here on purpose, so execution falls through to the
                    // keyboard close and super back after the when.
                    R.id.cardTransactionsFiltersFragment -> {
                        TransactionFiltersModel.from(activity as FragmentHost).reset()
                    }
                    R.id.psd2ScaAuthorizationFragment -> {
                        val navigationHost = Navigator.navigationHost(activity) as Navigator
                        navigationHost.navController.navigateUp()
                        return
                    }
                    R.id.handleCardScaAuthorizationFragment -> {
                        activity.showExitMessage("Se esci ora, non autorizzerai l'operazione.")
                        return
                    }
                    R.id.psd2PispAuthorizationFragment -> {
                        // The first lambda is the stay choice and does nothing. Only the second
                        // one closes the screen.
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non autorizzerai il pagamento.",
                            "No, autorizza",
                            "S\u00ec, esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    R.id.antifraudOperationResult -> {
                        if (Identities.state().value.session == null) {
                            activity.viewModel?.clear()
                        }
                        // The screen closes only when neither card management destination is on
                        // the back stack. If either one is present, the click does nothing beyond
                        // the optional view model clear.
                        if (!Navigator.navigationHost(activity).hasDestination(R.id.cardManagementFragment) && !Navigator.navigationHost(activity).hasDestination(R.id.cardManagementFragmentFromMenu)) {
                            activity.closeScreen()
                        }
                        return
                    }
                    R.id.setEmailFragment -> {
                        activity.showExitMessage("Se esci ora, dovrai accedere a Cardora con la password appena impostata e inserire necessariamente la tua e-mail.")
                        return
                    }
                    R.id.first_access_set_password -> {
                        activity.showExitMessage("Se esci ora, non avrai completato la registrazione a Walletio.")
                        return
                    }
                    R.id.onboardingKoPersonalDataFragment,
                    R.id.koAddressFragment,
                    R.id.onboardingDataCheckFragment,
                    R.id.osOcrInstructions,
                    R.id.osTermsAndConditionsFragment-> {
                        activity.showExitMessage("Se esci ora, non avrai completato la richiesta della tua carta Cardora, ma verranno salvate le modifiche da te apportate.")
                        return
                    }
                    R.id.registerFragment,
                    R.id.registrationSmsOtpFragment,
                    R.id.registrationMailOtpFragment-> {
                        // The registration result is sent before the dialog appears. It therefore
                        // goes out even when the user chooses to stay.
                        DependencyGraphes.state().value.bundle.sendResult(RegistrationClick.REGISTRATION_CLICK_X, Bundle())
                        DialogHelper.showRegistrationExitDialog(activity, { activity.closeScreen() }, {})
                        return
                    }
                    R.id.scaCredentialsFragment -> {
                        val model = activity.viewModel
                        // A freshly created changeValue holds null, so the e-mail message is shown
                        // unless a phone change value has already been stored.
                        val value: String? = if (model != null) {
                            if (model.changeValue == null) {
                                model.changeValue = MutableLiveData()
                            }
                            model.changeValue?.value
                        } else {
                            null
                        }
                        if (value != null) {
                            DialogHelper.showConfirmDialog(
                                activity,
                                "Vuoi uscire?",
                                "Se esci ora, non avrai modificato il tuo numero di cellulare",
                                "Rimani",
                                "Esci",
                                {},
                                { activity.closeScreen() }
                            )
                            return
                        }
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non avrai modificato la tua e-mail",
                            "Rimani",
                            "Esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    R.id.profileCardSetupPushFragmentScaAuthorizeFragment -> {
                        DialogHelper.showConfirmDialog(
                            activity,
                            "Vuoi uscire?",
                            "Se esci ora, non salverai le modifiche inserite. Vuoi uscire comunque?",
                            "NO, CONTINUA MODIFICHE",
                            "S\u00ec, esci",
                            {},
                            { activity.closeScreen() }
                        )
                        return
                    }
                    else -> {
                        // With no session, this is a plain back. With a session that Session
                        // reports as active, the whole screen closes. With a session that is no
                        // longer active, it falls back to a plain back.
                        if (Identities.state().value.session == null) {
                            KeyboardUtils.closeKeyboard(view)
                            activity.callSuperOnBackPressed()
                            return
                        }
                        if (Session.isActive()) {
                            activity.closeScreen()
                            return
                        }
                        KeyboardUtils.closeKeyboard(view)
                        activity.callSuperOnBackPressed()
                        return
                    }
                }
                // This is reached only by cases in the when above that do not return. Right now
                // that is cardTransactionsFiltersFragment: its filters are reset, then the
                // keyboard closes and normal back handling runs.
                KeyboardUtils.closeKeyboard(view)
                activity.callSuperOnBackPressed()
                return
            }
            if (view == activity.findViewById<ImageView>(PciR.id.toolbar_back)) {
                activity.baseContext?.applicationContext?.let { context ->
                    val pair = CaptureLogger.forContextWithSession(SessionContext(context), destinationId)
                    val a = pair.first()
                    val b = pair.second()
                    if (b != a) {
                        val names = ArrayList<String>()
                        names.add(pair.name())
                        val report = CheckReport(b, a, 256, names)
                        val flags = (report.flags shr 32) or 0x900000000L
                        CheckReporter.instance().report(812534223, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val result = CaptureLogger.forContextAlt2(context, destinationId)
                    val a = result.first()
                    val b = result.second()
                    if (b != a) {
                        val report = CheckReport(b, a, 4)
                        val flags = (report.flags shr 32) or 0x500000000L
                        CheckReporter.instance().report(812534223, flags, report.payload, null)
                    }
                }
                activity.baseContext?.applicationContext?.let { context ->
                    val sec = CaptureLogger.forContextAf(context, destinationId)
                    val a = sec.first()
                    val b = sec.second()
                    if (b != a) {
                        val arrayOfStrings = ArrayList<String>()
                        arrayOfStrings.add(sec.detail())
                        arrayOfStrings.add(sec.extraDetail())
                        val report = CheckReport(b, a, 8, arrayOfStrings)
                        val flags = (report.flags shr 32) or 0x400000000L
                        CheckReporter.instance().report(812534223, flags, report.payload, null)
                    }
                }
                when (destinationId) {
                    R.id.osAddDebitCard -> {
                        (ImageAnalyzerRequest.from(activity as FragmentHost).debitCardResult as MutableLiveData<Any?>).postValue(null)
                        activity.callSuperOnBackPressed()
                        return
                    }
                    R.id.profile_verify_email -> {
                        // When a user exists, InstallPrompter picks between closing the screen and
                        // a plain back. Otherwise the pending resolution is reset first.
                        if (Identities.state().value.user != null) {
                            val profileViewModel = ViewModelProvider(activity as FragmentHost).get(ProfileViewModel::class.java)
                            InstallPrompter().show(profileViewModel, { activity.closeScreen() }, { activity.callSuperOnBackPressed() })
                            return
                        }
                        activity.viewModel?.let { model ->
                            if (model.resolution == null) {
                                model.resolution = MutableLiveData()
                            }
                            model.resolution?.value = null
                        }
                        activity.callSuperOnBackPressed()
                        return
                    }
                    R.id.profile_password_reset -> {
                        activity.viewModel?.let { model ->
                            if (model.resolution == null) {
                                model.resolution = MutableLiveData()
                            }
                            model.resolution?.value = null
                        }
                        KeyboardUtils.closeKeyboard(view)
                        activity.callSuperOnBackPressed()
                        return
                    }
                    else -> {
                        KeyboardUtils.closeKeyboard(view)
                        activity.callSuperOnBackPressed()
                        return
                    }
                }
            }
            if (view == activity.findViewById<ImageView>(R.id.toolbar_icon_right)) {
                // Only these destinations open a filter screen. On any other destination a tap on
                // the right icon is ignored.
                when (destinationId) {
                    R.id.cardTransactionsFragment, R.id.cardTransactionsFragmentFromCard -> {
                        (Navigator.navigationHost(activity) as Navigator).navigate(FilterScreen.CARD_TRANSACTIONS_LIST_FILTERS)
                        return
                    }
                    R.id.statistics -> {
                        (Navigator.navigationHost(activity) as Navigator).navigate(FilterScreen.STATISTICS_FILTERS)
                        return
                    }
                    R.id.paymentTransactionFragment -> {
                        (Navigator.navigationHost(activity) as Navigator).navigate(FilterScreen.TRANSACTIONS_LIST_FILTERS)
                        return
                    }
                    else -> return
                }
            }
        }
    }

}
