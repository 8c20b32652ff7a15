/*
 * Binds the data-check screen's views, opens contact, assistance and terms popups, and sends the
 * user's anagraphic data for enrollment when confirm is pressed. Construction reads the state
 * holder and enrollment response from AppContainer and looks up each view in rootView. The nested
 * listener classes keep a reference to the holder or activity and call back into it. On confirm,
 * the stored data is normalized, the birth date is reformatted and the residence country is set.
 * The loader is then shown and EnrollmentService is called, whose success and failure handlers
 * hide the loader and pass control to the base class.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.onboarding.R

class OsDataCheckHolder(rootView: View, activity: AppActivity, osVM: OsViewModel, viewLifecycleOwner: LifecycleOwner) : OsDataCheckBase(activity, osVM, viewLifecycleOwner), View.OnClickListener {

    private val enrollmentService: EnrollmentService

    @JvmField val stateHolder: OsDataState
    @JvmField val osEnrollmentResponse: OsEnrollmentResponse?
    @JvmField var phoneValue: TextView
    @JvmField var emailValue: TextView
    @JvmField var nameValue: TextView
    @JvmField var cfValue: TextView
    @JvmField var birthValue: TextView
    @JvmField var genderValue: TextView
    @JvmField var birthCityValue: TextView
    @JvmField var birthProvinceValue: TextView
    @JvmField var provinceValue: TextView
    /**
     * Fixed country written into the residence address of every enrollment request sent from this
     * holder.
     */
    private val country: Country
    @JvmField var cityValue: TextView
    @JvmField var addressValue: TextView
    @JvmField var numberValue: TextView
    @JvmField var capValue: TextView
    @JvmField var contactInfoButton: ImageView?

    @JvmField var personalDataInfoButton: ImageView?
    @JvmField var locationDataInfoButton: ImageView
    @JvmField var termsAndCondition: TextView
    @JvmField var confirmButton: Button?

    companion object {
        /**
         * The function `showAssistancePopup` displays a popup with assistance information and a listener for the
         * assistance button click event.
         *
         * @param holder - The holder parameter is an instance of the OsDataCheckHolder class.
         */
        private fun showAssistancePopup(holder: OsDataCheckHolder) {
            // Returns without showing a popup when the holder has no activity.
            val activity = holder.activity ?: return
            OsDataPopups.showPopup(holder.activity as Activity,
                    activity.getString(R.string.os_data_checck_popup_assistance_title),
                    activity.getString(R.string.os_data_checck_popup_assistance_desc),
                    activity.getString(R.string.os_data_checck_popup_assistance_cta),
                    imageViewClose = true, imageViewBack = true, listener = AssistancePopupListener(
                    activity))
        }

    }

    /**
     * Both values come from the same lazily created AppContainer instance and are captured once
     * here, because these vals are never reassigned afterwards.
     */
    init {
        stateHolder = AppContainer.lazyInstance().value.stateHolder
        osEnrollmentResponse = AppContainer.lazyInstance().value.osEnrollmentResponse
        enrollmentService = EnrollmentService()
        country = Country("0086", "ITALIA")
        phoneValue = rootView.findViewById(R.id.os_data_check_contact_phone_value)
        emailValue = rootView.findViewById(R.id.os_data_check_contact_email_value)
        nameValue = rootView.findViewById(R.id.os_data_check_contact_name_value)
        cfValue = rootView.findViewById(R.id.os_data_check_contact_cf_value)
        birthValue = rootView.findViewById(R.id.os_data_check_contact_birth_value)
        genderValue = rootView.findViewById(R.id.os_data_check_contact_gender_value)
        birthCityValue = rootView.findViewById(R.id.os_data_check_contact_bCity_value)
        birthProvinceValue = rootView.findViewById(R.id.os_data_check_contact_bProvince_value)
        provinceValue = rootView.findViewById(R.id.os_data_check_location_province_value)
        cityValue = rootView.findViewById(R.id.os_data_check_location_city_value)
        addressValue = rootView.findViewById(R.id.os_data_check_location_address_value)
        numberValue = rootView.findViewById(R.id.os_data_check_location_number_value)
        capValue = rootView.findViewById(R.id.os_data_check_location_cap_value)
        numberValue = rootView.findViewById(R.id.os_data_check_location_number_value)
        capValue = rootView.findViewById(R.id.os_data_check_location_cap_value)
        // The info buttons and the confirm button are declared nullable, unlike the text fields,
        // so a layout lacking them leaves these fields null.
        contactInfoButton = rootView.findViewById(R.id.os_data_check_contact_info_btn)
        personalDataInfoButton = rootView.findViewById(R.id.os_data_check_personal_data_info_btn)
        locationDataInfoButton = rootView.findViewById(R.id.os_data_check_location_data_info_btn)
        termsAndCondition = rootView.findViewById(R.id.os_data_check_terms_and_condition)
        confirmButton = rootView.findViewById(R.id.os_data_check_confrim_button)

    }

    /**
     * The clicked view is ignored: any view registered with this holder opens the contact popup,
     * but only when an activity is present.
     */
    override fun onClick(v: View) {
        activity?.let {
            OsDataPopups.showPopup(it as Activity, it.getString(R.string.os_data_checck_popup_contact_title),
                    it.getString(R.string.os_data_checck_popup_contact_desc),
                    it.getString(R.string.os_data_checck_popup_contact_cta),
                    listener = ContactPopupListener(it),
                    imageViewClose = true,
                    imageViewBack = true
                    )
        }
    }

    /**
     * The popup's call-to-action opens the dialog that DialogRouter returns for the activity.
     */
    private class ContactPopupListener(val activity: AppActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            DialogRouter.dialogFor(activity).show()
        }
    }

    /**
     * This class and AssistanceLinkListener do the same thing, so a button and a link can both
     * open the assistance popup.
     */
    class AssistanceButtonListener(private val holder: OsDataCheckHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            showAssistancePopup(holder)
        }
    }

    class AssistanceLinkListener(private val holder: OsDataCheckHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            showAssistancePopup(holder)
        }
    }

    /**
     * The popup's call-to-action only marks the routed dialog as not dismissable; show is not
     * called here.
     */
    private class AssistancePopupListener(private val activity: AppActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            DialogRouter.dialogFor(activity).setAllowDismiss(false)
        }
    }

    /**
     * Opens the terms document, passing the kind's toString value and a localized title; nothing
     * happens without an activity.
     */
    class TermsButtonListener(private val holder: OsDataCheckHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.activity?.apply {
                DialogRouter.dialogFor(this).showDocument(
                    DocumentKind.TERMS_AND_CONDITIONS_OBD.toString(),
                    getString(R.string.registration_termini_e_condizioni)
                )
            }
        }
    }

    /**
     * Each missing prerequisite (activity, response, crsmId, sessionId, anagraphic data or birth
     * date) ends the click silently, with no loader shown and no request sent.
     */
    class ConfirmClickListener(private val holder: OsDataCheckHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            if (holder.activity == null) return
            val osEnrollmentResponse = holder.osEnrollmentResponse ?: return
            val crsmId = osEnrollmentResponse.crsmId ?: return
            val sessionId = osEnrollmentResponse.sessionId ?: return

            val anagraphicData = osEnrollmentResponse.anagraphicDataObject ?: return
            // All later edits are made to the value normalize returns, and that value is what gets
            // sent.
            val normalizedData = AnagraphicData.normalize(anagraphicData)
            val dateToFormat = normalizedData.birth?.date ?: return

            // Converts the date layout, for example "1990-04-23" becomes "23/04/1990".
            val dateFormatted = DateFormatter.format(
                    date = dateToFormat,
                    originFormatPattern = "yyyy-MM-dd",
                    newFormatPattern = "dd/MM/yyyy"
            )

            normalizedData.birth?.date = dateFormatted
            // The residence country is always replaced by the holder's fixed country; if
            // residenceAddress is null, the safe call skips the assignment.
            normalizedData.residenceAddress?.country = holder.country

            // If no loader activity is registered, only an error is logged, and the request below
            // is still sent without a visible loader.
            val loaderActivity = LoaderController.currentActivity()
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(LoaderController.Companion.ShowLoader(loaderActivity))
            } else {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
            // Both handlers hide the loader again through the current loader activity, so showing
            // and hiding stay paired for each request.
            holder.enrollmentService.enrollmentRequest(
                    sessionId = sessionId,
                    crsmID = crsmId,
                    anagraphicData = normalizedData,
                    response = EnrollmentSuccessHandler(holder),
                    failure = EnrollmentFailureHandler(holder)
            )
        }
    }

    /**
     * Hides the loader before passing the new response to the base class; if there is no current
     * loader activity, hiding is skipped.
     */
    private class EnrollmentSuccessHandler(private val holder: OsDataCheckHolder) : (OsEnrollmentResponse) -> Unit {
        override fun invoke(osEnrollmentResponse: OsEnrollmentResponse) {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            holder.onEnrollmentSuccess(osEnrollmentResponse)
        }
    }

    /**
     * The error value is dropped, and onEnrollmentFailure is called without it.
     */
    private class EnrollmentFailureHandler(private val holder: OsDataCheckHolder) : (EnrollmentError) -> Unit {
        override fun invoke(response: EnrollmentError) {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            holder.onEnrollmentFailure()
        }
    }
}
