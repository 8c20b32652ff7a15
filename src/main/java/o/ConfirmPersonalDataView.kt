/*
 * Builds a read-only summary of the user's personal data and wires its confirm and modify buttons.
 * Name, surname and fiscal code come from the presenter's user data, while birth date, gender and
 * birth place come from the token details. The view passes itself to ConfirmClickListener, which
 * calls back into it.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import it.albelor.onboarding.R
import java.util.Locale

class ConfirmPersonalDataView(
    activity: Activity,
    view: View,
    osViewModel: PersonalDataViewModel,
    viewLifecycleOwner: LifecycleOwner
):
        BasePersonalDataView(
            activity as FragmentActivity,
            osViewModel,
            viewLifecycleOwner
        ) {
    private val nameView = view.findViewById<TextView>(R.id.user_name_tv)
    private val surnameView = view.findViewById<TextView>(R.id.user_surname_tv)
    private val fiscalCodeView = view.findViewById<TextView>(R.id.user_fiscal_code_tv)
    private val birthDateView = view.findViewById<TextView>(R.id.user_birth_date_tv)
    private val genderView = view.findViewById<TextView>(R.id.user_sex_tv)
    private val birthCityView = view.findViewById<TextView>(R.id.user_birth_city_tv)
    private val birthProvinceView = view.findViewById<TextView>(R.id.user_birth_province_tv)

    init {
        val confirmButton = view.findViewById<Button>(R.id.confirmButton)
        val modifyButton = view.findViewById<Button>(R.id.modifyButton)
        // Token details may be null, in which case the four token fields below stay empty.
        val token = presenter.token.details

        // capitalize with a locale upper-cases only the first letter, so "mario" shows as "Mario";
        // a null name leaves the field empty.
        nameView.text = presenter.userData.name?.capitalize(Locale.getDefault())
        surnameView.text = presenter.userData.surname?.capitalize(Locale.getDefault())
        fiscalCodeView.text = presenter.userData.fiscalCode?.uppercase()
        birthDateView.text = token?.birth?.date
        genderView.text = token?.gender
        birthCityView.text = token?.birth?.city?.name
        birthProvinceView.text = token?.birth?.prov?.name

        confirmButton.setOnClickListener(ConfirmClickListener(this, activity))
        modifyButton.setOnClickListener(ModifyClickListener(activity))
    }
}
