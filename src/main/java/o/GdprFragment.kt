/*
 * Shows four consent checkboxes, each tagged with a GdprFlag key, and keeps selectedTerms, a list
 * of term acceptances with UTC timestamps, in step with which boxes are checked. When the view is
 * created it fills the boxes and selectedTerms from the profile's saved terms, then attaches the
 * shared listener and blocks the back button while the view lives. The confirm button adds article
 * and terms entries from the profile's old flags, writes selectedTerms into the profile, builds a
 * JSON body of customer fields and terms, and calls the api. The outcome arrives through the
 * activity-scoped ProfileViewModel's gdprCompleted and errorEvent LiveData, which the companion
 * handles by pushing profile fields, hiding the loader and then navigating or showing a dialog.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import o.UserProfile.TermAndCondition as TermAcceptance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.widget.CheckBox
import app.userProfile
import app.customer

class GdprFragment : Fragment() {
    private val cache = HashMap<String, Any?>()


    private lateinit var viewModel: ProfileViewModel
    private lateinit var gdprController: GdprController

    private lateinit var firstCheckBox: CheckBox
    private lateinit var secondCheckBox: CheckBox
    private lateinit var thirdCheckBox: CheckBox
    private lateinit var fourthCheckBox: CheckBox

    private var gdprConfirmButton: Button? = null

    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Holds at most one entry per term id in normal use: checking a box appends an entry with a
     * fresh date, and unchecking removes every entry with that id.
     */
    private val selectedTerms = ArrayList<TermAcceptance>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so these LiveData fields are the same objects any other screen
        // of that activity sees.
        viewModel =
            ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        // Its keys supply the JSON property names and the api, and its context drives navigation
        // and dialogs in updateGdprStatus.
        gdprController = GdprController(viewModel,requireActivity())
    }

    override fun onCreateView(
        inflate: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflate.inflate(R.layout.fragment_gdpr, container, false)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        gdprConfirmButton = rootView.findViewById(R.id.gdpr_confirm_button)

        firstCheckBox = rootView.findViewById(R.id.gdpr_first_checkbox)
        secondCheckBox = rootView.findViewById(R.id.gdpr_second_checkbox)
        thirdCheckBox = rootView.findViewById(R.id.gdpr_third_checkbox)
        fourthCheckBox = rootView.findViewById(R.id.gdpr_fourth_checkbox)
        checkBoxes.add(firstCheckBox)
        checkBoxes.add(secondCheckBox)
        checkBoxes.add(thirdCheckBox)
        checkBoxes.add(fourthCheckBox)

        // The pre-check loop and the listener both cast the tag to String, so every box needs its
        // tag set before either runs.
        firstCheckBox.tag = GdprFlag.FLAG_MARKETING.key
        secondCheckBox.tag = GdprFlag.FLAG_MARKETING_PARTNER.key
        thirdCheckBox.tag = GdprFlag.FLAG_PROFILE.key
        fourthCheckBox.tag = GdprFlag.FLAG_PROFILE_PARTNER.key

        // Pre-check the boxes whose terms the user already accepted
        val state = AppDependencies.state.value
        state.userProfile?.also {
            for (checkBox in checkBoxes) {
                val id = checkBox.tag as String
                // Matching is by id string; if the profile lists an id twice, only the first entry
                // is used.
                val accepted = it.termsAndConditions.firstOrNull { termAcceptance ->
                        termAcceptance.id == id
                    }
                if (accepted != null) {
                    checkBox.isChecked = true
                    // Removing before adding keeps a single entry for this id even if
                    // selectedTerms already held one.
                    selectedTerms.removeAll { term -> term.id == id }
                    selectedTerms.add(accepted)
                }
            }
        }

        for (checkBox in checkBoxes) {
            // Listeners are attached only after the pre-check loop, so restoring saved terms keeps
            // their saved dates in selectedTerms.
            checkBox.setOnCheckedChangeListener(checkedChangeListener)
        }

        val backPressCallback: OnBackPressedCallback = GdprBackPressCallback()
        // Registered with the view as owner, so back presses are swallowed only while the view is
        // active, and the callback goes with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,backPressCallback)

        gdprConfirmButton?.setOnClickListener {
            // The loader is hidden again by updateGdprStatus, by showErrorDialog or by the
            // no-customer branch below.
            LoaderController.showLoader()
            val profile = AppDependencies.state.value.userProfile
            // With no profile both dates are null, so neither the article nor the terms entry is
            // added.
            val articleDate = profile?.rawFlag(GdprFlag.FLAG_ARTICLE_OLD)
            val termDate = profile?.rawFlag(GdprFlag.FLAG_TERMS_OLD)

            // Dropping old entries first means repeated taps leave one FLAG_ARTICLE and one
            // FLAG_TERMS entry, not one per tap.
            selectedTerms.removeAll { it.id == GdprFlag.FLAG_ARTICLE.key || it.id == GdprFlag.FLAG_TERMS.key }
            if (articleDate != null){
                // orNow keeps a non-empty stored date and replaces an empty one with the current
                // UTC time.
                selectedTerms.add(TermAcceptance(GdprFlag.FLAG_ARTICLE.key,orNow(articleDate)))
            }
            if (termDate != null){
                selectedTerms.add(TermAcceptance(GdprFlag.FLAG_TERMS.key,orNow(termDate)))
            }
            // This overwrites the stored terms with the boxes checked on this screen; a box that
            // was pre-checked keeps its saved entry in selectedTerms.
            AppDependencies.state.value.userProfile?.termsAndConditions = selectedTerms
            AppDependencies.state.value.userProfile?.notifyChanged()
            val keys = gdprController.keys

            // Gson writes a null argument as JSON null, so each key is present even when the
            // profile or a field is missing.
            val customer = AppDependencies.state.value.userProfile
            val jsonparam = JsonObject()
            jsonparam.addProperty(keys.KEY_ID, customer?.userId)
            jsonparam.addProperty(keys.KEY_FISCAL_CODE, customer?.fiscalCode)
            jsonparam.addProperty(keys.KEY_GENDER, customer?.gender)
            jsonparam.addProperty(keys.KEY_BIRTH_COUNTRY, customer?.birthCountry)
            jsonparam.addProperty(keys.KEY_BIRTH_DATE, customer?.birthDate)
            jsonparam.addProperty(keys.KEY_BIRTH_PROVINCE, customer?.birthProvince)
            jsonparam.addProperty(keys.KEY_BIRTH_CITY, customer?.birthCity)
            jsonparam.addProperty(keys.KEY_HOME_CITY, customer?.homeCity)
            jsonparam.addProperty(keys.KEY_HOME_ADDRESS, customer?.homeAddress)
            jsonparam.addProperty(keys.KEY_HOME_COUNTRY, customer?.homeCountry)
            jsonparam.addProperty(keys.KEY_HOME_PROVINCE, customer?.homeProvince)
            jsonparam.addProperty(keys.KEY_HOME_ZIP_CODE, customer?.homeZipCode)
            jsonparam.addProperty(keys.KEY_DOMICILE_ADDRESS, customer?.domicileAddress)
            jsonparam.addProperty(keys.KEY_DOMICILE_ZIP_CODE, customer?.domicileZipCode)
            jsonparam.addProperty(keys.KEY_DOMICILE_COUNTRY, customer?.domicileCountry)
            jsonparam.addProperty(keys.KEY_DOMICILE_PROVINCE, customer?.domicileProvince)
            jsonparam.addProperty(keys.KEY_DOMICILE_CITY, customer?.domicileCity)
            val jsonTerms = JsonArray()
            customer?.termsAndConditions?.forEach {
                val terms = JsonObject()
                // toInt throws NumberFormatException on a non-numeric id, so every stored term id,
                // GdprFlag keys included, must be a decimal string; "12" is sent as 12.
                terms.addProperty(keys.KEY_ID, it.id.toInt())
                terms.addProperty(keys.KEY_TERM_ACCEPTANCE_DATE, it.acceptanceDate)
                jsonTerms.add(terms)
            }
            jsonparam.add(keys.KEY_TERMS, jsonTerms)
            jsonparam.addProperty(keys.KEY_NOTIFICATION, customer?.enabledNotification)
            val customerId = AppDependencies.state.value.customer?.id
            // With no customer id no request is sent and the loader is hidden; otherwise it stays
            // up until a gdprCompleted or error event dismisses it.
            if (customerId != null) {
                // Nothing is read back from this call here; the screen reacts only to
                // gdprCompleted and errorEvent.
                keys.api.updateCustomer(customerId, jsonparam, null)
            } else {
                LoaderController.hideLoader()
            }
            // Created on demand so the postValue below has a target.
            if (viewModel.errorEvent == null){
                viewModel.errorEvent = MutableLiveData<ErrorEvent>()
            }
            // Posting null clears a pending error; the observer ignores null, so no dialog is
            // shown for it.
            viewModel.errorEvent?.postValue(null)
        }


        // Created on demand so there is something to observe; tying the observer to
        // viewLifecycleOwner stops delivery once the view is destroyed.
        if (viewModel.gdprCompleted == null){
            viewModel.gdprCompleted = MutableLiveData<Boolean>()
        }
        viewModel.gdprCompleted?.observe(viewLifecycleOwner, Observer<Boolean> {
            // Any non-null value, false included, runs updateGdprStatus; only null is ignored.
            it?.let {
                updateGdprStatus(this)
            }
        })

        if (viewModel.errorEvent == null){
            viewModel.errorEvent = MutableLiveData<ErrorEvent>()
        }

        // Only ErrorEvent values may be posted here, since the cast fails on anything else.
        viewModel.errorEvent?.observe(viewLifecycleOwner, Observer<Any> {
            it?.let {
                val error:ErrorEvent? = it as ErrorEvent
                showErrorDialog(this, error)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }




    /**
     * One listener is shared by all four boxes; the term id comes from the tag of the box that
     * changed.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val id = buttonView.tag as String
                // Each check gets its own timestamp: 10:30:00.250 local time at UTC+1 is stored
                // with a time part of 09:30:00.250.
                val now = Date()
                // The pattern prints a literal Z, so the value is formatted in UTC.
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY)
                df.timeZone = TimeZone.getTimeZone("UTC")
                val acceptanceDate = df.format(now)
                // No removal is needed first, because a box only gets here after being unchecked,
                // which already removed its entry.
                selectedTerms.add(TermAcceptance(id, acceptanceDate))
            } else {
                val id = buttonView.tag as String
                // This also drops an entry restored from the profile, so re-checking that box
                // records a new date.
                selectedTerms.removeAll { it.id == id }
            }
        }

    companion object {
        /**
         * A null profile, or one without the flag, gives "false".
         */
        private fun flagValue(profile: UserProfile?, flag: GdprFlag): String {
            return if (profile != null && profile.hasFlag(flag)) "true" else "false"
        }

        // Falls back to the current time when no date is set
        private fun orNow(date: String): String {
            // Only an empty date is replaced; any other string is returned as is, with no check of
            // its format.
            if (date.isEmpty()) {
                val now = Date()
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ITALY)
                df.timeZone = TimeZone.getTimeZone("UTC")
                return df.format(now)
            }
            return date
        }

        /**
         * Runs when gdprCompleted delivers a non-null value.
         */
        private fun updateGdprStatus(gdprFragment: GdprFragment) {
            val viewModel = gdprFragment.viewModel
            // Creating the LiveData keeps the !! below from throwing, but its value may still be
            // null: then the name fields become "", the flags "false" and CRSM_ID the string
            // "null".
            if (viewModel.userProfile == null) {
                viewModel.userProfile = MutableLiveData()
            }
            val profile = viewModel.userProfile!!.value
            Pusher.pushEvent(
                ProfileField.NAME to (profile?.name ?: ""),
                ProfileField.CRSM_ID to profile?.userId.toString(),
                ProfileField.IVR_CODE to (profile?.ivrCode ?: ""),
                ProfileField.BIRTHPLACE to (profile?.birthCity ?: ""),

                ProfileField.FLAG_MARKETING to flagValue(profile,GdprFlag.FLAG_MARKETING),
                ProfileField.FLAG_MARKETING_PARTNER to flagValue(profile,GdprFlag.FLAG_MARKETING_PARTNER),
                ProfileField.FLAG_PROFILE to flagValue(profile,GdprFlag.FLAG_PROFILE),
                ProfileField.FLAG_PROFILE_PARTNER to flagValue(profile, GdprFlag.FLAG_PROFILE_PARTNER),
            )
            // Hides the loader shown by the confirm button.
            LoaderController.hideLoader()

            val customer = AppDependencies.state.value.customer
            // Marks the customer held in the shared state, not the view model's copy.
            customer?.isGDPRCompleted = true

            val controller = gdprFragment.gdprController
            // The route is chosen from the profile in AppDependencies, not the view model profile
            // pushed above.
            val currentProfile = AppDependencies.state.value.userProfile
            // validationMail 1 gives UPDATE_MAIL and the VERIFY_EMAIL route; any other value gives
            // GO_TO_APP; no profile gives GENERIC_ERROR and a red dialog.
            val validationLevel = if (currentProfile != null) {
                if (currentProfile.validationMail == 1) {
                    PostLoginAction.UPDATE_MAIL
                } else {
                    PostLoginAction.GO_TO_APP
                }
            } else {
                PostLoginAction.GENERIC_ERROR
            }

            when (validationLevel) {
                PostLoginAction.GO_TO_APP -> Navigator.router.forContext(controller.context).goToApp()
                PostLoginAction.UPDATE_MAIL -> Navigator.router.forContext(controller.context)
                    .navigate(Route.VERIFY_EMAIL)

                PostLoginAction.GENERIC_ERROR -> DialogFlow.show(
                    controller.context as Activity, AlertDialogConfig(
                        controller.context.getString(R.string.generic_error_title),
                        controller.context.getString(R.string.generic_error),
                        DialogStyle.RED_X,
                        0,
                        0
                    )
                )

                else -> Navigator.router.forContext(controller.context).goToHome()
            }


        }

        /**
         * Runs on each non-null errorEvent; the push happens only when a customer exists, and
         * sends its name, id and ivrCode with empty birthplace and flag fields.
         */
        private fun showErrorDialog(gdprFragment: GdprFragment, error: ErrorEvent?) {
            val customer = AppDependencies.state.value.customer
            if (customer != null) {
                Pusher.pushEvent(
                    ProfileField.NAME to customer.name,
                    ProfileField.CRSM_ID to customer.id.toString(),
                    ProfileField.IVR_CODE to customer.ivrCode,
                    ProfileField.BIRTHPLACE to (""),
                    ProfileField.FLAG_MARKETING to (""),
                    ProfileField.FLAG_MARKETING_PARTNER to (""),
                    ProfileField.FLAG_PROFILE to (""),
                    ProfileField.FLAG_PROFILE_PARTNER to ("")
                )
            }
            // The loader is hidden even when no dialog can be shown below.
            LoaderController.hideLoader()

            // Context is null once the fragment is detached, and then no dialog is shown.
            val context = gdprFragment.context
            if (context != null) {
                // The message falls back to "" when the error or its message is null.
                DialogFlow.show(
                    context as Activity, AlertDialogConfig(
                        context.getString(R.string.generic_error),
                        error?.message ?: "",
                        DialogStyle.NONE,
                        0,
                        5
                    )
                )
            }
        }
    }
}
