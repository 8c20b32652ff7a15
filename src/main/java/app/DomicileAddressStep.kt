/*
 * Drives the onboarding step where the user says whether their domicile is the same as their
 * residence, or enters a different address. The radio group switches between a read-only summary
 * of the stored residence (built by getDomicileText) and an editable address form. In the address
 * form, the province and municipality fields open option sheets: a province click observes the
 * province list, and a municipality click fetches cities, which arrive through a shared cities
 * observer that the awaitingCitySelection flag gates. Confirming either copies the residence into
 * the session and posts an insert-domicile request, or validates the five form fields and hands
 * them to submitAddress.
 */
package app

import androidx.fragment.app.FragmentActivity
import o.DialogHelper
import o.EditTextHolder
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.onboarding.R
import java.util.Locale
import o.OnboardingOperation as OperationType
import o.lazyInstance
import o.user

class DomicileAddressStep(activity: FragmentActivity,
                          view: View,
                          osVM: OnboardingViewModel,
                          viewLifecycleOwner: LifecycleOwner
) : BaseAddressStep(activity, osVM,viewLifecycleOwner),  RadioGroup.OnCheckedChangeListener, View.OnClickListener  {

    /**
     * Every observer registered here is bound to this owner, so LiveData drops them when the view
     * lifecycle is destroyed.
     */
    private val lifecycleOwner: LifecycleOwner = viewLifecycleOwner
    private val requestManager = RequestManager()

    private val confirmButton: Button

    private val provinceLayout: EditTextHolder
    private val municipalityLayout: EditTextHolder
    val provinceText: TextInputEditText
    val municipalityText: TextInputEditText

    val addressLayout: EditTextHolder
    val civicLayout: EditTextHolder
    val capLayout: EditTextHolder

    private val domicileAddressView: TextView
    private val errorMessageView: TextView

    private val deliveryRadioGroup: RadioGroup
    val radio1: RadioButton
    val radio2: RadioButton

    private val tcView: TextView
    private val residenceEqualsDomicileLayout: LinearLayout
    private val residenceNotEqualsDomicileLayout: SectionLayout

    var civicValue: String? = null

    /**
     * Starts true to match the summary layout, is updated only by setFieldsVisibility, and is
     * copied into the session Domicile on the same-as-residence path.
     */
    var domicileMatchesResidence = true
    /**
     * Set only by the province sheet. The municipality click needs its name to look up the
     * province code, and onClick copies it into formState.
     */
    var selectedProvince: Province? = null
    /**
     * Set only by the municipality sheet and copied into formState.city on the custom-address
     * path.
     */
    var selectedCity: City? = null
    // Flag: true when the municipality sheet should be shown after the
    // cities load completes.
    var awaitingCitySelection = false


    init {
        confirmButton = view.findViewById<Button>(R.id.confirmButton)

        provinceLayout = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.province_et)
        municipalityLayout = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.municipality_et)
        provinceText = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.province_et_value)
        municipalityText = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.municipality_et_value)

        addressLayout = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.address_et)
        civicLayout = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.civic_et)
        capLayout = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.cap_et)

        domicileAddressView = view.findViewById(R.id.delivery_domicile_address_value)
        errorMessageView = view.findViewById<SectionLayout>(R.id.addressCard).findViewById(R.id.fields_error_message)

        deliveryRadioGroup = view.findViewById(R.id.delivery_radio_group)
        radio1 = view.findViewById(R.id.radio1)
        radio2 = view.findViewById(R.id.radio2)

        tcView = view.findViewById(R.id.os_delivery_tc)
        residenceEqualsDomicileLayout = view.findViewById(R.id.residence_equals_domicile_ll)
        residenceNotEqualsDomicileLayout = view.findViewById(R.id.residence_not_equals_domicile_cl)

        deliveryRadioGroup.setOnCheckedChangeListener(this)

        domicileAddressView.text = getDomicileText()

        // Register the cities observer only if none is active yet.
        if (!viewModel.cityLocations.cities.hasActiveObservers()) {
            // Every emission hides the loader that the municipality click showed, even when no
            // sheet follows. A sheet opens only for an emission that arrives while a click is
            // waiting.
            viewModel.cityLocations.cities.observe(lifecycleOwner) { wrappers ->
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                if (awaitingCitySelection) {
                    val options = OptionSheet.toOptions(wrappers.toList())
                    // If the fetched list is empty or the province was cleared, the flag stays
                    // true, so a later non-empty emission can still open the sheet.
                    if (options.isNotEmpty() && !provinceLayout.editText?.text.isNullOrEmpty() && selectedProvince != null) {
                        // Cleared before the sheet is shown, so a repeat emission of the same list
                        // does not open a second sheet.
                        awaitingCitySelection = false
                        OptionSheet(options, OptionSheet.Kind.MUNICIPALITY, isUpperCase = true) { option ->
                            selectedCity = City(code = option.code, name = option.label)
                            municipalityText.setText(option.label)
                            viewModel.cityLocations.selectedCityName = option.label
                        }.show(activity.supportFragmentManager, "BSDFragment")
                    }
                }
            }
        }

        ClickBinder.attach(provinceText) {
            LoaderController.currentActivity()?.let { loaderActivity ->
                loaderActivity.runOnUiThread(LoaderController.Companion.ShowLoader(loaderActivity))
            } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")

            // The loader shown just above stays up until the province list emits. Then the list
            // becomes upper-cased options in a province sheet.
            viewModel.locations.provinces().observe(lifecycleOwner) { provinces ->
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                val options = OptionSheet.toOptions(provinces.toList())
                OptionSheet(options, OptionSheet.Kind.PROVINCE, isUpperCase = true) { option ->
                    selectedProvince = Province(code = option.code, name = option.label)
                    // The name is kept both here and in selectedProvince; the municipality click
                    // later turns selectedProvince.name back into a code.
                    viewModel.locations.selectedProvinceName = selectedProvince?.name
                    provinceText.setText(selectedProvince?.name)
                    // The municipality text is cleared because the old city belongs to the
                    // previously chosen province.
                    municipalityText.text?.clear()
                }.show(activity.supportFragmentManager, "BSDFragment")
            }
        }

        ClickBinder.attach(municipalityText) {
            LoaderController.currentActivity()?.let { loaderActivity ->
                loaderActivity.runOnUiThread(LoaderController.Companion.ShowLoader(loaderActivity))
            } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            // The code is looked up from the stored name, so both the visible text and a picked
            // province must be present. With either missing, the click hides the loader again and
            // sends no request.
            val provCode = if (!provinceLayout.editText?.text.isNullOrEmpty() && selectedProvince?.name != null) {
                viewModel.locations.provinceCode(selectedProvince!!.name!!)
            } else null
            if (provCode != null) {
                // Set before the request so the shared cities observer in init treats the next
                // emission as the answer to this click.
                awaitingCitySelection = true
                // The trailing lambda is the error path here. It hides the loader and shows the
                // generic retry dialog, and dismissing the dialog clears the municipality text.
                viewModel.cityLocations.fetchCities(provCode) {
                    LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                    DialogHelper.showErrorDialog(
                        activity,
                        activity.getString(R.string.generic_error_title),
                        activity.getString(R.string.error_retry_generic),
                        DialogInterface.OnDismissListener { municipalityText.text?.clear() }
                    )
                }
            } else {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            }
        }

        confirmButton.setOnClickListener(this)

        tcView.setOnClickListener {
            // Opens the terms and conditions page in a web view, titled with the localized terms
            // string.
            WebViewOsBuilder.open(activity).show(LinkKey.TERMS_AND_CONDITIONS_OBD.toString(), activity.getString(R.string.registration_termini_e_condizioni))
        }
    }

    /**
     * Only radio1 shows the residence summary; any other checked id switches to the editable
     * address form.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio1 -> setFieldsVisibility(true)
            else -> setFieldsVisibility(false)
        }
    }

    override fun onClick(v: View) {
        if (radio1.isChecked) {
            // Step 1 marks the same-as-residence path and step 2 the custom-address path; the step
            // is recorded before anything is sent.
            viewModel.formState.step = 1
            val sessionInfo = SessionHolder.lazyInstance().value.sessionInfo
            val anagraphicData = sessionInfo?.anagraphicDataObject
            val domicileData = sessionInfo?.domicileDataObject

            // Each part of the residence address is copied as it is into the domicile record, so a
            // missing residence leaves all fields null.
            val city = anagraphicData?.residenceAddress?.city
            val province = anagraphicData?.residenceAddress?.prov
            val country = anagraphicData?.residenceAddress?.country
            val toponym = anagraphicData?.residenceAddress?.toponym
            val street = anagraphicData?.residenceAddress?.street
            val number = anagraphicData?.residenceAddress?.number
            val cap = anagraphicData?.residenceAddress?.zipCode

            val domicile = DomicileRecord(
                city = city,
                prov = province,
                country = country,
                toponym = toponym,
                street = street,
                number = number,
                zipCode = cap,
            )

            // With no session at all, nothing is stored here, and the let below then skips the
            // request entirely.
            if (domicileData == null) {
                sessionInfo?.domicileDataObject = Domicile(
                    domicileMatchesResidence = domicileMatchesResidence,
                    domicileAddress = domicile,
                )
            } else {
                domicileData.domicileAddress = domicile
                domicileData.domicileMatchesResidence = domicileMatchesResidence
            }
            // The domicile is read back from the session, so the request carries the object that
            // was just created or updated.
            SessionHolder.lazyInstance().value.sessionInfo?.domicileDataObject?.let { domicileObject ->

                OnboardingLoader.start(activity, true, true, false) {
                    LoaderController.currentActivity()?.let { loaderActivity ->
                        loaderActivity.runOnUiThread(LoaderController.Companion.ShowLoader(loaderActivity))
                    } ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")
                    // The ids are read inside the loader callback, at send time, and the request
                    // is built only when a session id exists.
                    val userId = SessionHolder.lazyInstance().value.user?.userId
                    val sessionId = SessionHolder.lazyInstance().value.sessionInfo?.sessionId
                    sessionId?.let {
                        val insertDomicileRequest = DomicileRequest(
                            OperationType.INSERT_DOMICILE_DATA.name, sessionId, userId.toString(), domicileObject
                        )
                        // The request is serialized with Gson and parsed back because api.post
                        // takes a JsonObject; DomicileRequest serializes to a JSON object, so the
                        // cast holds.
                        val gson = Gson()
                        val insertDomicileRequestJsonString = gson.toJson(insertDomicileRequest)
                        val jsonElement = JsonParser.parseString(insertDomicileRequestJsonString)
                        val jsonObject = jsonElement as JsonObject
                        // Both callbacks hide the loader before delegating, so the loader is gone
                        // whichever way the call ends.
                        requestManager.api.post(
                            jsonObject, { data -> LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader);onSuccessResponse(data) },
                            { error ->LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader); onErrorResponse(error) })
                    }
                }
            }
        } else {
            // All five form fields are checked on every confirm, in this order, and each one is
            // marked separately rather than stopping at the first failure.
            val nonVisibleLayout: MutableList<EditTextHolder> = mutableListOf(
                provinceLayout, municipalityLayout, addressLayout, civicLayout, capLayout,
            )

            var isValid = true
            for (field in nonVisibleLayout) {
                // A filled field has its error cleared, and an empty one gets the error state with
                // a blank message. The shared errorMessageView carries the actual text.
                val text = field.editText?.text
                if (text != null) {
                    if (text.isNotEmpty()) {
                        FieldValidator.setError(field, true, null)
                        continue
                    }
                    FieldValidator.setError(field, false, " ")
                }
                // This is reached for an empty field and also for a field with no edit text, which
                // fails validation without being marked. For example, if only the civic field is
                // empty, four errors are cleared, the civic field is flagged, and the message is
                // shown.
                isValid = false
            }

            if(isValid) {
                errorMessageView.visibility = View.INVISIBLE
                // Apply property reset
                for (field in nonVisibleLayout) {
                    FieldValidator.setError(field, true, null)
                }
            } else {
                errorMessageView.visibility = View.VISIBLE
            }

            if (isValid) {
                viewModel.formState.step = 2
                // Validity means every edit text was non-null, so toString returns the typed text
                // here and never the string null.
                val viewMunicipality = municipalityLayout.editText?.text.toString()
                val viewAddress = addressLayout.editText?.text.toString()
                val viewCivic = civicLayout.editText?.text.toString()
                val viewCap = capLayout.editText?.text.toString()

                civicValue = viewCivic

                // Province and city come from the sheet selections, not from the visible text,
                // while address, civic and CAP come from what was typed.
                viewModel.formState.province = selectedProvince
                viewModel.formState.city = selectedCity
                viewModel.formState.address = viewAddress
                viewModel.formState.civic = viewCivic
                viewModel.formState.cap = viewCap


                // The municipality is passed as its display text, and SubmitCallback receives this
                // step to handle the result.
                submitAddress(viewMunicipality, viewCap, viewAddress, viewCivic, SubmitCallback(this))
            }
        }
    }

    /**
     * Choosing the residence clears every form field, so an address half-typed earlier cannot be
     * submitted later. Choosing a custom address leaves the fields as they were.
     */
    private fun setFieldsVisibility(domicileMatchesResidence: Boolean) = when (domicileMatchesResidence) {
        true -> {
            // needed to clear previous entered text
            this.provinceText.text?.clear()
            this.municipalityText.text?.clear()
            this.addressLayout.editText?.text?.clear()
            this.civicLayout.editText?.text?.clear()
            this.capLayout.editText?.text?.clear()

            this.residenceEqualsDomicileLayout.visibility = View.VISIBLE
            this.residenceNotEqualsDomicileLayout.visibility = View.GONE
            this.domicileMatchesResidence = true
        }
        else -> {
            this.residenceEqualsDomicileLayout.visibility = View.GONE
            this.residenceNotEqualsDomicileLayout.visibility = View.VISIBLE
            this.domicileMatchesResidence = false
        }
    }

    /**
     * Example: toponym via, street verdi, number 3, CAP 20100, city Milano and province MI give
     * Via Verdi 3, 20100 Milano (MI). With no toponym, the leading space that would remain is
     * removed by trim.
     */
    private fun getDomicileText(): String? {
        val sessionInfo = SessionHolder.lazyInstance().value.sessionInfo
        val anagraphicData = sessionInfo?.anagraphicDataObject
        val city = anagraphicData?.residenceAddress?.city?.name
        val prov = anagraphicData?.residenceAddress?.prov?.code
        val number = anagraphicData?.residenceAddress?.number
        val street = anagraphicData?.residenceAddress?.street
        val toponym = anagraphicData?.residenceAddress?.toponym?.name ?: ""
        val cap = anagraphicData?.residenceAddress?.zipCode

        // The string is built only when street, number, CAP and city name are all present. toponym
        // falls back to empty, and a missing province code leaves out the brackets.
        return if(anagraphicData?.residenceAddress == null || number == null || street == null || cap == null || city == null) {
            null
        } else {
            "${toponym.capitalize(Locale.ROOT)} ${street.capitalize(Locale.ROOT)} ${number.capitalize(Locale.ROOT)}, $cap $city${prov?.let { " ($it)" } ?: ""}".trim()
        }
    }
}
