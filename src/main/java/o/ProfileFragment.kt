/*
 * Profile screen fragment that takes a ViewModel scoped to the host activity, watches its LiveData
 * fields and the repository's errorEvent, and, when the session holds a profile, fills name,
 * surname and app version and wires the row clicks. The ViewModel's LiveData fields are nullable,
 * so each is created just before any read or write, and observers and resets work on the same
 * instances. Observers set their LiveData back to null after handling a value, and onDestroy
 * clears profileData and apiError, so a value left by one visit is not delivered again to the
 * next. A loader shown at view creation is hidden when the profile setup ends, and row clicks show
 * it again before async work.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixmetor.albelor.R
import com.ixmetor.albelor.IxmetorApplication
import it.albelor.pci.R as PciR
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger

class ProfileFragment : BaseFragment() {

    /**
     * Scoped to the activity in onCreate, so its LiveData outlives this fragment; this is why
     * values are reset to null in onDestroy and after each observer runs.
     */
    private var profileViewModel: ProfileViewModel? = null
    /**
     * Built in onCreate around profileViewModel and used only by the personal-data row to start a
     * load.
     */
    private var profileActions: ProfileActions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, since later code dereferences profileViewModel with !!.
        profileViewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        profileActions = ProfileActions(profileViewModel!!)
        // Adds PROFILE to the store's sections each time the fragment is created; nothing in this
        // class removes it.
        ProfileStore.store().value.sections.add(SectionType.PROFILE)
    }

    override fun onDestroy() {
        // Clears the activity-scoped profile data and API error so a later instance of this
        // fragment does not receive old values when it observes; the LiveData is created first if
        // missing so the reset always has a target.
        profileViewModel?.let {
            if (it.profileData == null) {
                it.profileData = MutableLiveData()
            }
            it.profileData?.value = null
        }
        profileViewModel?.let {
            if (it.apiError == null) {
                it.apiError = MutableLiveData()
            }
            it.apiError?.value = null
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so it is removed with the view. Only events that contain
        // CARD or ACCOUNT are handled: when both are present a generic error dialog is shown, when
        // only one is present the payment-method consent dialog opens, and in both cases the
        // loader is hidden.
        IxmetorApplication.getRepository().errorEvent.observe(
            viewLifecycleOwner,

            Observer<ErrorEvent?> {
                if (it == null)
                    return@Observer

                // These are the same keys ReloadCardsAndAccountListener uses when it sets
                // repository state.
                val types = arrayListOf<String>()
                types.add("CARD")
                types.add("ACCOUNT")
                if (it.containsAny(types)) {
                    if (it.containsAll(types)) {
                        DialogPresenter.show(requireActivity(), AlertDialogConfig(
                            getString(R.string.generic_error_title), getString(R.string.generic_error), DialogStyle.NONE, 0, 5
                        ))
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    } else {
                        activity?.let {
                            ConsentDialogsImpl.factory[it].show(ConsentScope.PAYMENT_METHOD)
                        }
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    }
                }
            }
        )
        // A true logout flag is consumed by setting it back to null; no other reaction to it
        // happens here.
        profileViewModel?.let {
            if (it.loggedOutEvent == null) {
                it.loggedOutEvent = MutableLiveData()
            }
            it.loggedOutEvent?.observe(
                viewLifecycleOwner,
                Observer {
                    if (it == null) return@Observer

                    if (it) {
                        profileViewModel?.let {
                            if (it.loggedOutEvent == null) {
                                it.loggedOutEvent = MutableLiveData()
                            }
                            it.loggedOutEvent?.value = null
                        }
                    }
                }
            )
        }
        profileViewModel?.let {
            if (it.apiError == null) {
                it.apiError = MutableLiveData()
            }
            // An API error hides the loader and shows its message, or an empty body when the
            // message is null, then apiError is reset so observing again does not show the dialog
            // a second time.
            it.apiError?.observe(
                viewLifecycleOwner,
                Observer {
                    if (it == null) return@Observer

                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    DialogPresenter.show(activity, AlertDialogConfig(
                        getString(R.string.generic_error), it.message ?: "", DialogStyle.NONE, 0, 5
                    ))
                    profileViewModel?.let {
                        if (it.apiError == null) {
                            it.apiError = MutableLiveData()
                        }
                        it.apiError?.value = null
                    }
                }
            )
        }
        profileViewModel?.let {
            if (it.consentsResult == null) {
                it.consentsResult = MutableLiveData()
            }
            it.consentsResult?.observe(
                viewLifecycleOwner,
                Observer {
                    if (it == null) return@Observer

                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    // A successful change shows the green check dialog. The error code
                    // DP_SM_01_000_344 gets the operation_not_available_title and retry_later
                    // strings with a last argument of 10 instead of 5, and any other failure gets
                    // the red X generic dialog.
                    if (it.success == true) {
                        DialogPresenter.show(activity, AlertDialogConfig(
                            getString(R.string.consents_changed), getString(R.string.consents_changed_message), DialogStyle.GREEN_CHECK, 0, 5
                        ))
                    } else {
                        if (it.error?.code == ErrorCode.DP_SM_01_000_344.value) {
                            DialogPresenter.show(activity, AlertDialogConfig(
                                getString(PciR.string.operation_not_available_title), getString(PciR.string.retry_later), DialogStyle.NONE, 0, 10
                            ))
                        } else {
                            DialogPresenter.show(activity, AlertDialogConfig(
                                getString(R.string.bottom_info_dark_alert_title), getString(R.string.generic_error), DialogStyle.RED_X, 0, 5
                            ))
                        }
                    }
                    // Whatever the result, profileData and consentsResult are both cleared, so
                    // each result is handled once.
                    profileViewModel?.let {
                        if (it.profileData == null) {
                            it.profileData = MutableLiveData()
                        }
                        it.profileData?.value = null
                    }
                    profileViewModel?.let {
                        if (it.consentsResult == null) {
                            it.consentsResult = MutableLiveData()
                        }
                        it.consentsResult?.value = null
                    }
                }
            )
        }
        // The loader is shown before the session check; it is hidden inside the profile branch,
        // or at once when the session has no profile.
        LoaderController.currentActivity()?.run { runOnUiThread(ShowLoader(this)) } ?: Logger.error(
            "Initialize loader calling initLoader() function in app's activity creation"
        )
        // Stops if the fragment has no view; everything below needs it for findViewById.
        val v = getView() ?: return
        if (SessionHolder.session().value.profile == null) {
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
        }
        SessionHolder.session().value.profile?.let {

            // Shows the loader, then calls logout on a new ProfileActions rather than on the
            // profileActions field. Both callbacks do the same thing: hide the loader and, if the
            // session no longer has userInfo, show the login-required dialog.
            v.findViewById<Button>(R.id.profile_logout).setOnClickListener {
                LoaderController.currentActivity()?.run { runOnUiThread(ShowLoader(this)) } ?: Logger.error(
                    "Initialize loader calling initLoader() function in app's activity creation"
                )
                ProfileActions().logout(
                    profileViewModel!!,
                    {
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                        if (SessionHolder.session().value.userInfo == null) {
                            activity?.let {
                                ConsentDialogsImpl.factory[it].showLoginRequired()
                            }
                        }
                    },
                    {
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                        if (SessionHolder.session().value.userInfo == null) {
                            activity?.let {
                                ConsentDialogsImpl.factory[it].showLoginRequired()
                            }
                        }
                    }
                )
            }

            val version = appVersion()
            // The loader is hidden here, once static fields start filling; the click handlers
            // below may show it again later.
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
            (v.findViewById<TextView>(R.id.profile_app_version)).text =
                getString(PciR.string.profile_app_version, version)

            (v.findViewById<TextView>(R.id.profile_name)).text =
                SessionHolder.session().value.userInfo?.name

            (v.findViewById<TextView>(R.id.profile_surname)).text =
                SessionHolder.session().value.userInfo?.surname

            v.findViewById<View>(R.id.clAccessData).setOnClickListener {
                activity?.let {
                    val consent = ConsentDialogsImpl.factory[it]
                    val consentCall = ConsentCallback(it)
                    // The dialog opens only when PERSONAL_ACCESS_DATA is allowed; otherwise the
                    // click does nothing.
                    if (consent.isAllowed(ConsentScope.PERSONAL_ACCESS_DATA)) {
                        consent.show(ConsentScope.PERSONAL_ACCESS_DATA, consentCall)
                    }
                }
            }

            v.findViewById<View>(R.id.clPersonalData).setOnClickListener {
                SessionHolder.session().value.profile?.let { profile ->
                    profile.userId?.let { userId ->
                        LoaderController.currentActivity()?.run { runOnUiThread(ShowLoader(this)) } ?: Logger.error(
                            "Initialize loader calling initLoader() function in app's activity creation"
                        )
                        // userId passes through toInt() before toLong(), so the id has to fit in
                        // an Int to reach load unchanged.
                        profileActions?.load(userId.toInt().toLong(), null, null)
                        activity?.let {
                            ConsentDialogsImpl.factory[it].showPersonalData()
                        }
                    }
                }
            }
            v.findViewById<View>(R.id.clCommunication).setOnClickListener {
                activity?.let {
                    val consent = ConsentDialogsImpl.factory[it]
                    consent.show(ConsentScope.AUTHORIZATIONS)
                }
            }
            // isFull decides the payment-type row: with it the row is clickable and the icon is
            // fully opaque, without it the listener is removed and the label and icon are dimmed
            // to 50%.
            if (it.isFull) {
                v.findViewById<View>(R.id.clPaymentType)
                    .setOnClickListener(ReloadCardsAndAccountListener)

                v.findViewById<ImageView>(R.id.profile_pay_mode_icon).setAlpha(1f)
            } else {
                v.findViewById<View>(R.id.clPaymentType)
                    .setOnClickListener(null)

                v.findViewById<TextView>(R.id.profile_pay_mode_label).setAlpha(0.5f)
                v.findViewById<ImageView>(R.id.profile_pay_mode_icon).setAlpha(0.5f)
            }
            // The card documents and card setup rows are shown only when the profile has at least
            // one card; otherwise both are hidden.
            if (it.cards()?.firstOrNull() != null) {
                (v.findViewById<View>(R.id.clCardDocuments)).visibility = View.VISIBLE
                v.findViewById<View>(R.id.clCardDocuments).setOnClickListener {
                    activity?.let {
                        val consent = ConsentDialogsImpl.factory[it]
                        val consentCall = ConsentCallback(it)
                        consent.show(ConsentScope.PROFILE_CARD_DOCUMENTS, consentCall)
                    }
                }

                (v.findViewById<View>(R.id.clCardSetup)).visibility = View.VISIBLE
                // The setup row is dimmed and disabled unless the first card's status name equals
                // ACTIVATED, and a null status also counts as not activated. The listener is still
                // attached, but a disabled view does not deliver clicks.
                if (it.cards()?.firstOrNull()?.b5CardInfo?.statusName != app.Card.CardStatus.ACTIVATED.toString()) {
                    v.findViewById<View>(R.id.clCardSetup).setAlpha(0.5f)
                    v.findViewById<View>(R.id.clCardSetup).setEnabled(false)
                }
                v.findViewById<View>(R.id.clCardSetup).setOnClickListener {
                    loadProfileIfMissing()
                }
            } else {
                (v.findViewById<View>(R.id.clCardDocuments)).visibility = View.GONE
                (v.findViewById<View>(R.id.clCardSetup)).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the settings dialog directly when the profile already has notificationConfigValue.
     * Otherwise it loads the notification config for the string user id, opens the dialog on
     * success or the PROFILE_SETTINGS_ERROR consent dialog on failure, and hides the loader in
     * both callbacks.
     */
    private fun loadProfileIfMissing() {
        if (SessionHolder.session().value.profile?.notificationConfigValue != null) {
            activity?.let {
                ConsentDialogsImpl.factory[it].showWithListener(ConsentCallback(it))
            }
        } else {
            // If the profile or its string id is null, no request is made and the loader shown
            // here is hidden again.
            LoaderController.currentActivity()?.run { runOnUiThread(ShowLoader(this)) } ?: Logger.error(
                    "Initialize loader calling initLoader() function in app's activity creation"
            )

            SessionHolder.session().value.profile?.userIdAsString()?.let { userId ->
                NotificationConfigService().load(userId, onSuccess = {
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    activity?.let {
                        ConsentDialogsImpl.factory[it].showWithListener(ConsentCallback(it))
                    }
                }, onError = {
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    activity?.let {
                        // requireActivity() throws IllegalStateException if the fragment is no
                        // longer attached when this callback runs.
                        val consent = ConsentDialogsImpl.factory[requireActivity()]
                        ConsentCallback(requireActivity())
                        consent.show(ConsentScope.PROFILE_SETTINGS_ERROR)
                    }
                })

            }
            if (SessionHolder.session().value.profile?.userIdAsString() == null) {
                LoaderController.currentActivity()?.runOnUiThread(HideLoader)
            }
        }
    }

}
