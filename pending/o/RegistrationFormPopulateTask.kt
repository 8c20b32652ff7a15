/*
 * Reapplies saved residence country, province and city from the map to the fragment's spinners
 * after clearing them. Each position comes from indexOf on the matching list, which gives -1 for
 * an unknown name; a missing list gives 1.
 */
package o

import android.view.View

internal class RegistrationFormPopulateTask(
    private val quirks: RegistrationFragment,
    private val map: HashMap<String, Any>,
    private val view: View
) : Runnable {

    override fun run() {
        quirks.clearResidence()

        var index: Int

        (map["residenceCountry"] as? String)?.let { residenceCountry ->
            index = quirks.getCountries()?.indexOf(residenceCountry) ?: 1

            // Outside "Italia", it resets provinces, selects the country and returns from run(),
            // so no province, city or delayed reset follows.
            if (residenceCountry != "Italia") {
                quirks.resetResidenceProvinces()
                quirks.getResidenceCountrySpinner()?.setSelection(index)
                return
            }

            quirks.getResidenceCountrySpinner()?.setSelection(index)
            quirks.selectResidenceNation(view, index)
        }

        (map["residenceProvince"] as? String)?.let { residenceProvince ->
            index = quirks.getProvinces()?.indexOf(residenceProvince) ?: 1
            quirks.getResidenceProvinceSpinner()?.setSelection(index)
            quirks.selectResidenceProvince(view, index)
            // Loads the province's cities into the city spinner before the saved city is looked up
            // below.
            quirks.loadCities(quirks.citySpinner, residenceProvince)
        }

        (map["residenceCity"] as? String)?.let { residenceCity ->
            index = quirks.getCities()?.indexOf(residenceCity) ?: 1
            quirks.citySpinner?.setSelection(index)
            quirks.selectResidenceCity(view, index)
        }

        // Runs once the spinner selections above have been applied
        quirks.getResidenceCountrySpinner()?.postDelayed({ quirks.resetResidenceProvinces() }, 150)
    }
}
