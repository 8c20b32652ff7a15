/*
 * Drives a residence form typed in by hand. Two pickers fill in the province and the municipality,
 * and a confirm handler checks the fields and sends the result. Picking a province clears any
 * municipality, and the municipality picker does nothing until a province is set, so the two are
 * chosen in that order. The selections and the typed texts are also written into savedState.data.
 * On confirm, a complete form goes through checkAddress, and a valid answer is merged into the
 * session's anagraphic data and sent to OnboardingService.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.CardSession
import app.City
import app.Country
import app.OnboardingFlowHelper
import app.OnboardingService
import app.OptionSheet
import app.Province
import app.ResidenceAddress
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.getInstance
import app.session

/**
 * The residence typed in by hand, when the one of the user's profile isn't found: province and municipality from the
 * backend's geography, street, number and postal code. A found address joins the personal data, which go to the
 * onboarding service (INSERT_ANAGRAPHIC_DATA); one that isn't found shows the address error.
 */
class AddressController(activity: FragmentActivity, view: View, viewModel: OnboardingViewModel, fragment: Fragment) :
    OnboardingFlowHelper(activity, viewModel, fragment.viewLifecycleOwner), View.OnClickListener {

    /** The form's values, kept while the screen is rebuilt. */
    val savedState = State(viewModel.residenceForm)

    /**
     * Wraps viewModel.residenceForm, so the writes to savedState.data below land in the view
     * model's form object.
     */
    class State(val data: app.OnboardingViewModel.FormState)

    /**
     * Set only by the province sheet. While it is null, tapping the municipality field returns at
     * once.
     */
    var selectedProvince: Province? = null
    /**
     * Reset to null whenever a new province is picked. Confirm then stops until a municipality is
     * picked again.
     */
    var selectedMunicipality: City? = null
    val provinceView: TextInputEditText = view.findViewById(R.id.province_et_value)
    /**
     * The holder, not provinceView, is what onClick validates, through its editText.
     */
    private val provinceET: EditTextHolder = view.findViewById(R.id.province_et)
    val municipalityET: EditTextHolder = view.findViewById(R.id.municipality_et)
    val addressET: EditTextHolder = view.findViewById(R.id.address_et)
    val civicET: EditTextHolder = view.findViewById(R.id.civic_et)
    val capET: EditTextHolder = view.findViewById(R.id.cap_et)
    private val errorMessage: TextView = view.findViewById(R.id.fields_error_message)

    init {
        view.findViewById<Button>(R.id.confirmButton).setOnClickListener(this)
        provinceView.setOnClickListener {
            LoaderController.showLoader()
            // The loader stays until the province list emits. The sheet then opens with the list
            // shown in upper case.
            viewModel.locations.provinces().observe(viewLifecycleOwner) { provinces ->
                LoaderController.hideLoader()
                OptionSheet(OptionSheet.toOptions(provinces.toList()), OptionSheet.Kind.PROVINCE, isUpperCase = true) { option ->
                    selectedProvince = Province(code = option.code, name = option.label)
                    savedState.data.province = selectedProvince
                    provinceView.setText(option.label)
                    // A municipality of the old province no longer fits, so both the selection and
                    // the field text are cleared.
                    selectedMunicipality = null
                    municipalityET.editText?.text?.clear()
                }.show(activity.supportFragmentManager, "BSDFragment")
            }
        }
        municipalityET.editText?.setOnClickListener {
            val province = selectedProvince?.code ?: return@setOnClickListener
            LoaderController.showLoader()
            var armed = false
            val observer = object : androidx.lifecycle.Observer<Array<City>> {
                override fun onChanged(cities: Array<City>) {
                    if (!armed) return
                    // The observer removes itself so that later emissions don't open the sheet
                    // again; each tap gets one sheet.
                    viewModel.cityLocations.cities.removeObserver(this)
                    LoaderController.hideLoader()
                    OptionSheet(OptionSheet.toOptions(cities.toList()), OptionSheet.Kind.MUNICIPALITY, isUpperCase = true) { option ->
                        selectedMunicipality = City(code = option.code, name = option.label)
                        savedState.data.city = selectedMunicipality
                        municipalityET.editText?.setText(option.label)
                    }.show(activity.supportFragmentManager, "BSDFragment")
                }
            }
            viewModel.cityLocations.cities.observe(viewLifecycleOwner, observer)
            armed = true
            // The callback given to fetchCities removes the observer and hides the loader without
            // opening a sheet.
            viewModel.cityLocations.fetchCities(province) {
                viewModel.cityLocations.cities.removeObserver(observer)
                LoaderController.hideLoader()
            }
        }
    }

    /** "Conferma": every field is needed; the address is checked, then sent with the personal data. */
    override fun onClick(v: View?) {
        val fields = listOf(provinceET, municipalityET, addressET, civicET, capET)
        // Text that is null, empty or only spaces counts as empty. For example, "  " typed in the
        // civic field marks that field.
        val empty = fields.filter { it.editText?.text.isNullOrBlank() }
        fields.forEach { FieldValidator.setError(it, it !in empty, if (it in empty) " " else null) }
        // The shared message shows only when at least one field is empty.
        errorMessage.visibility = if (empty.isEmpty()) View.INVISIBLE else View.VISIBLE
        val municipality = selectedMunicipality
        // Also stops when the five texts are filled but no municipality was picked. In that case
        // the message stays hidden and nothing is sent.
        if (empty.isNotEmpty() || municipality == null) return
        val address = addressET.editText?.text.toString().trim()
        val civic = civicET.editText?.text.toString().trim()
        val cap = capET.editText?.text.toString().trim()
        savedState.data.address = address
        savedState.data.civic = civic
        savedState.data.cap = cap
        // Sends the trimmed typed values and the picked municipality's name.
        checkAddress(municipality.name ?: "", cap, address, civic) { response ->
            if (!isAddressValid(response)) return@checkAddress current()
            // With no current session the answer is dropped without any message.
            val session = CardSession.getInstance().value.session ?: return@checkAddress
            // A missing AnagraphicData is created and attached to the session first, so the
            // residence is stored where later steps read it.
            val data = session.anagraphicDataObject ?: AnagraphicData().also { session.anagraphicDataObject = it }
            val found = response.address
            // Street, number, toponym and zip code come from the check's answer, not from the
            // typed texts, and the country is fixed. Any of them is null when the answer has no
            // address.
            data.residenceAddress = ResidenceAddress(municipality, selectedProvince, found?.number, found?.street, Country(name = "ITALIA"), found?.toponym, found?.zipCode)
            val request = app.OSAnagraphicDataRequest(OnboardingOperation.INSERT_ANAGRAPHIC_DATA.name, session.sessionId, session.crsmId, data)
            // The loader is hidden in both callbacks before the result is handed to handleResponse
            // or handleError.
            LoaderController.showLoader()
            OnboardingService.send(Gson().toJsonTree(request) as JsonObject, {
                LoaderController.hideLoader()
                handleResponse(it)
            }, {
                LoaderController.hideLoader()
                handleError(it)
            })
        }
    }
}

/** The municipality of the residence form. */
val app.OnboardingViewModel.FormState.municipality: City? get() = city
