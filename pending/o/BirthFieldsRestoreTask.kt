/*
 * Reapplies saved birth country, province and city from the map to the fragment's spinners after
 * clearing them. Each position comes from indexOf on the matching list, which gives -1 for an
 * unknown name; a missing list gives 1.
 */
package o

internal class BirthFieldsRestoreTask(
    private val quirks: RegistrationFragment,
    private val map: HashMap<String, Any>
) : Runnable {

    override fun run() {
        quirks.clearBirth()

        var index: Int

        (map["birthCountry"] as? String)?.let { birthCountry ->
            index = quirks.getCountries()?.indexOf(birthCountry) ?: 1
            // Any country other than "Italia" resets provinces, selects the country and returns
            // from run() through the inline let, so province, city and the final reset are
            // skipped.
            if (birthCountry != "Italia") {
                quirks.resetBirthProvinces()
                quirks.getBirthCountrySpinner()?.setSelection(index)
                return
            } else {
                quirks.getBirthCountrySpinner()?.setSelection(index)
                quirks.selectBirthNation(index)
            }
        }

        (map["birthProvince"] as? String)?.let { birthProvince ->
            index = quirks.getBirthProvinces()?.indexOf(birthProvince) ?: 1
            quirks.getBirthProvinceSpinner()?.setSelection(index)
            quirks.selectBirthProvince(index)
        }

        (map["birthCity"] as? String)?.let { birthCity ->
            index = quirks.getBirthCities()?.indexOf(birthCity) ?: 1
            quirks.getBirthCitySpinner()?.setSelection(index)
        }

        quirks.resetBirthProvinces()
    }
}
