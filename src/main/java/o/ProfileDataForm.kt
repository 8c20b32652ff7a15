/*
 * Fills a profile screen once, at construction, from the current ProfileState profile, and wires
 * its click actions to ActionDispatcher. The init block copies each profile value into its field
 * and turns codes such as "it" into "Italia". It then sets visibility: the delete-account card
 * always, and for profiles whose isFull is false, blank birth rows and the residence and domicile
 * containers. Taps on the phone and email fields and on the save button each confirm a
 * ProfileAction, and the phone tap comes through this class's own onClick. The loader is hidden at
 * the end whether or not a profile exists.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import java.util.Locale
import app.current

class ProfileDataForm(
    val activity: Activity, private val view: View
) : View.OnClickListener {

    /**
     * Display name used for Italian country codes in the birth, residence and domicile fields.
     */
    private val countryItaly = "Italia"

    /**
     * Nullable: the domicile address and ZIP are written through safe calls, so a missing layout
     * leaves them unset instead of failing.
     */
    private val domicileAddressLayout: FieldLayout? = view.findViewById(R.id.profile_data_address_hint_domicile)
    private val domicileZipLayout: FieldLayout? = view.findViewById(R.id.profile_data_address_postal_code_hint_domicile)
    private val addressText: TextInputEditText = view.findViewById(R.id.profile_data_address_text)
    private val postalCodeText: TextInputEditText = view.findViewById(R.id.profile_data_address_postal_code_text)
    private val nameText: TextInputEditText = view.findViewById(R.id.profile_data_name_text)
    private val surnameText: TextInputEditText = view.findViewById(R.id.profile_data_surname_text)
    private val birthdayText: TextInputEditText = view.findViewById(R.id.profile_data_birthday_text)
    private val genderText: TextInputEditText = view.findViewById(R.id.profile_data_gender_text)
    private val birthNationText: TextInputEditText = view.findViewById(R.id.profile_data_birth_nation_text)
    private val birthProvinceText: TextInputEditText = view.findViewById(R.id.profile_data_birth_province_text)
    private val birthCityText: TextInputEditText = view.findViewById(R.id.profile_data_birth_city_text)
    private val fiscalCodeText: TextInputEditText = view.findViewById(R.id.profile_data_fiscal_code_text)
    private val phoneText: TextInputEditText = view.findViewById(R.id.profile_data_telephone_number_text)
    private val emailText: TextInputEditText = view.findViewById(R.id.profile_data_email_text)

    private val residenceContainer: LinearLayout = view.findViewById(R.id.residenceInputsContainer)
    private val residenceCountryText: TextInputEditText = view.findViewById(R.id.profile_data_nazione_di_residenza_text)
    private val residenceProvinceText: TextInputEditText = view.findViewById(R.id.profile_data_nazione_di_provincia_text)
    private val residenceCityText: TextInputEditText = view.findViewById(R.id.profile_data_comune_di_residenza_text)

    private val domicileContainer: LinearLayout = view.findViewById(R.id.domicileInputsContainer)
    private val domicileCountryText: TextInputEditText = view.findViewById(R.id.profile_data_nazione_di_domicilio_text)
    private val domicileProvinceText: TextInputEditText = view.findViewById(R.id.profile_data_provincia_di_domicilio_text)
    private val domicileCityText: TextInputEditText = view.findViewById(R.id.profile_data_city_di_domicilio_text)

    /**
     * Shown only when the profile has no active cards; see the check in init.
     */
    private val deleteAccountView = view.findViewById<View>(R.id.delete_card_account)

    init {
        // With a null profile no field is filled and no click listener is set, but the loader is
        // still hidden below.
        val profile = ProfileState.current().value.profile

        profile?.let {

            nameText.setText(it.name)
            surnameText.setText(it.surname)
            birthdayText.setText(it.birthDate)
            genderText.setText(it.gender)

            it.birthCountry?.let { birthCountry ->
                val myCountry = if (birthCountry.equals("it", true)) {
                    countryItaly
                } else {
                    birthCountry
                }
                birthNationText.setText(myCountry)
            }

            // A null province is shown as an empty field.
            birthProvinceText.setText(it.birthProvince ?: "")

            it.birthCity?.let { birthCity ->
                // "EE" marks a birth city abroad
                val bCity = if (birthCity.equals("ee", true)) {
                    "Estero"
                } else {
                    birthCity
                }
                birthCityText.setText(bCity)
            }

            fiscalCodeText.setText(it.fiscalCode)
            addressText.setText(it.homeAddress)
            postalCodeText.setText(it.homeZipCode)
            phoneText.setText(it.msisdn)
            phoneText.setOnClickListener(this)
            emailText.setText(it.email)
            // Each email tap builds a fresh ProfileRatio for the activity and confirms
            // CHANGE_EMAIL with it.
            emailText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val _activity = ActionDispatcher.load(activity)
                    val _info = ProfileRatio(activity)
                    _activity.confirm(
                        ProfileAction.CHANGE_EMAIL,
                        _info
                    )

                }
            })

            residenceCountryText.setText(normalizeCountry(it.homeCountry))
            residenceProvinceText.setText(it.homeProvince ?: "")
            residenceCityText.setText(it.homeCity)


            // A null filteredActiveCards gives a null list here, which isNullOrEmpty treats like
            // an empty one, so the card is shown.
            it.filteredActiveCards?.cardsInfo.let { cards ->
                if (cards.isNullOrEmpty()) {
                    deleteAccountView.visibility = View.VISIBLE
                    // DeleteAccountListener receives this form so it can reach the activity for
                    // its modal and dispatch.
                    view.findViewById<TextView>(R.id.delete_account_button)
                        .setOnClickListener(DeleteAccountListener(this))
                } else {
                    deleteAccountView.visibility = View.GONE
                }
            }

            // The save button dispatches ProfileAction.ASSISTANCE with no extra data.
            view.findViewById<Button>(R.id.personal_data_save_button)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ActionDispatcher.load(activity).confirm(
                            ProfileAction.ASSISTANCE
                        )
                    }

                })

            domicileAddressLayout?.editText?.setText(it.domicileAddress)
            domicileZipLayout?.editText?.setText(it.domicileZipCode)
            domicileCountryText.setText(normalizeCountry(it.domicileCountry))
            domicileProvinceText.setText(it.domicileProvince ?: "")
            domicileCityText.setText(it.domicileCity ?: "")

            // Only profiles whose isFull is false lose rows; for full profiles every row and both
            // containers keep their layout visibility.
            if (!it.isFull) {
                hideIfEmpty(view, it.birthDate, R.id.profile_data_birthday_hint, R.id.profile_data_birthday_text)
                hideIfEmpty(view, it.gender, R.id.profile_data_gender_hint, R.id.profile_data_gender_text)
                // Visibility depends on the birth country and city; non-blank values are written
                // to the field again in the same displayed form, so "Italia" or "Estero" stay
                // as shown above.
                hideIfEmpty(view, it.birthCountry?.let { c -> if (c.equals("it", true)) countryItaly else c }, R.id.profile_data_birth_nation_hint, R.id.profile_data_birth_nation_text)
                hideIfEmpty(view, it.birthProvince, R.id.profile_data_birth_province_hint, R.id.profile_data_birth_province_text)
                hideIfEmpty(view, it.birthCity?.let { c -> if (c.equals("ee", true)) "Estero" else c }, R.id.profile_data_birth_city_hint, R.id.profile_data_birth_city_text)
                hideIfEmpty(view, it.fiscalCode, R.id.profile_data_fiscal_code_hint, R.id.profile_data_fiscal_code_text)

                // Residence and domicile fields were already filled above, so hiding the
                // containers only removes them from view.
                residenceContainer.visibility = View.GONE
                domicileContainer.visibility = View.GONE
            }
        }

        LoaderController.hideLoader()
    }

    /**
     * Returns "" for null and "Italia" for "it" or "italia" in any case, lowercased with the
     * default locale; e.g. "ITALIA" gives "Italia", while "Francia" is returned as is.
     */
    private fun normalizeCountry(country: String?): String {
        if (country == null) return ""

        val nCountry = if ((country.lowercase(Locale.getDefault()) == "it") || (country.lowercase(Locale.getDefault()) == "italia")) {
            countryItaly
        } else {
            country
        }

        return nCountry
    }

    /**
     * When value is null or blank, the whole hint layout for hintId is hidden and the text field
     * is left untouched; otherwise the value is written into the textId field.
     */
    private fun hideIfEmpty(view: View, value: String?, hintId: Int, textId: Int) {
        if (value.isNullOrBlank()) {
            view.findViewById<FieldLayout>(hintId).visibility = View.GONE
        } else {
            val text = view.findViewById<TextInputEditText>(textId)
            text.setText(value)
        }
    }

    /**
     * Handles taps on the phone field, registered in init; a new ProfileRatio is built for each
     * tap.
     */
    override fun onClick(v: View?) {
        val _activity = ActionDispatcher.load(activity)
        val _info = ProfileRatio(activity)
        _activity.confirm(ProfileAction.CHANGE_PHONE_NUMBER, _info)
    }

}
