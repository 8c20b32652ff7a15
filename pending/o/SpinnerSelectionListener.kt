/*
 * Routes a spinner selection to the fragment method for the field this listener was built for,
 * passing the chosen position. Residence methods also receive the view given at construction,
 * while birth methods get only the position. Unmatched fields are ignored, and so is a cleared
 * selection.
 */
package o

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener internal constructor(
    private val quirks: RegistrationFragment,
    private val field: RegistrationFragment.Field,
    private val view: View
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, container: View?, index: Int, id: Long) {
        when (field) {
            RegistrationFragment.Field.RESIDENCE_NATION -> {
                // A residence nation choice first passes the position, the province lists and both
                // dependent spinners to loadResidenceCities, and only then records the nation.
                quirks.loadResidenceCities(
                    quirks.getNationItems(),
                    index,
                    quirks.getProvinces(),
                    quirks.getProvinceItems(),
                    quirks.getResidenceProvinceSpinner(),
                    quirks.citySpinner
                )
                quirks.selectResidenceNation(view, index)
            }

            RegistrationFragment.Field.RESIDENCE_CITY -> {
                quirks.selectResidenceCity(view, index)
            }

            RegistrationFragment.Field.RESIDENCE_PROVINCE -> {
                quirks.selectResidenceProvince(view, index)
            }

            RegistrationFragment.Field.BIRTH_NATION -> {
                quirks.selectBirthNation(index)
            }

            RegistrationFragment.Field.BIRTH_CITY -> {
                quirks.selectBirthCity(index)
            }

            RegistrationFragment.Field.BIRTH_PROVINCE -> {
                quirks.selectBirthProvince(index)
            }

            else -> Unit
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
