/*
 * Drives a form of three country boxes, each paired with a NIF text field. It fills them from the
 * view model's pending selection, checks them when the primary button is tapped, and writes them
 * back. Tapping a country box shows a loader, observes the repository's country list and offers
 * the countries in a bottom sheet. A valid submit turns each filled box into a NifEntry, stores
 * the list, and refreshes the screen through the router.
 */
package o

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R

class NifCodeController(
    private val activity: FragmentActivity,
    private val rootView: View,
    private val viewModel: IncomeViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) : View.OnClickListener {

    /**
     * Every view lookup is nullable, so the steps below skip a box or field that the layout lacks.
     */
    private val selectBox0: SelectBox? = rootView.findViewById(R.id.income_information_nif_code_ocse_selectbox0)
    private val selectBox1: SelectBox? = rootView.findViewById(R.id.income_information_nif_code_ocse_selectbox1)
    private val selectBox2: SelectBox? = rootView.findViewById(R.id.income_information_nif_code_ocse_selectbox2)
    private val nifEdit0: EditTextHolder? = rootView.findViewById(R.id.income_information_nif_code_edit0)
    private val nifEdit1: EditTextHolder? = rootView.findViewById(R.id.income_information_nif_code_edit1)
    private val nifEdit2: EditTextHolder? = rootView.findViewById(R.id.income_information_nif_code_edit2)
    /**
     * Both lists are index-aligned: box i gives the country for the NIF in edit i, both on submit
     * and on restore.
     */
    private val selectBoxes: List<SelectBox?> = listOf(selectBox0, selectBox1, selectBox2)
    private val nifEdits: List<EditTextHolder?> = listOf(nifEdit0, nifEdit1, nifEdit2)
    private val primaryButton: Button? = rootView.findViewById(R.id.income_information_nif_code_btn_primary)
    private val incomeCardText: TextView? = rootView.findViewById(R.id.os_income_card_tc)

    init {
        selectBoxes.forEach { selectBox ->
            selectBox?.setCustomClickListener { LoaderController.showLoader()
                // The loader stays visible until OptionsObserver receives an emission, and each
                // click registers a new observer for that box.
                viewModel.repository.countries().observe(viewLifecycleOwner, OptionsObserver(selectBox))
            }
        }
        // The length filter and the watcher are attached only when all three fields exist.
        // Assigning filters replaces any filters set in the layout.
        if (nifEdit0 != null && nifEdit1 != null && nifEdit2 != null) for (e in listOf(nifEdit0, nifEdit1, nifEdit2)) {
            e?.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(18))
            e?.editText?.addTextChangedListener(NifTextWatcher())
        }
        primaryButton?.setOnClickListener(this)
        incomeCardText?.setOnClickListener {
            ScreenRouter.from(activity).openWebPage(WebPage.TERMS_AND_CONDITIONS_OBD.toString(), activity.getString(R.string.registration_termini_e_condizioni))
        }
        // This runs after the watchers are attached, so restored text also passes through
        // NifTextWatcher.
        updateSelections()
    }

    // Removes a character not allowed in a NIF code when the text holds one.
    class NifTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            /*noop*/
        }
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            /*noop*/
        }
        override fun afterTextChanged(editable: Editable) {
            // Allowed characters are ASCII letters, digits, space, plus and minus. Only the first
            // disallowed character is removed, so one illegal keystroke is undone, and the deletion triggers
            // this watcher again until the text matches or is empty.
            if (editable.length > 0 && !"${editable}".matches("[a-zA-Z 0-9+-]+".toRegex())) {
                val i = editable.indexOfFirst { !"$it".matches("[a-zA-Z 0-9+-]".toRegex()) }
                if (i >= 0) editable.delete(i, i + 1)
            }
        }
    }

    private inner class OptionsObserver(private val selectBox: SelectBox?) : Observer<Array<Country>> {
        /**
         * Hides the loader on any emission, including a null array, which opens no sheet. An
         * option with a null label leaves the box text unchanged.
         */
        override fun onChanged(countries: Array<Country>?) {
            LoaderController.hideLoader()
            countries?.let { optionsArray ->
                OptionsSheet(OptionsSheet.toOptions(optionsArray.asList()), OptionsSheet.Kind.OTHER, { option ->
                    option.label?.let { selectBox?.setSelectedItemText(it) }
                }).show(activity.supportFragmentManager, "BSDFragment")
            }
        }
    }

    override fun onClick(v: View) {
        // Only the first country box is mandatory, and its placeholder prompt text counts as
        // empty.
        if (selectBox0 != null && ("${selectBox0.valueView?.text}".isEmpty() || "${selectBox0.valueView?.text}" == activity.getString(R.string.os_income_information_nif_code_insert_ocse_country))) {
            selectBox0?.setErrorMessage(activity.getString(R.string.obligatory_field))
            selectBox0?.showError()
            return
        }
        val nifEditsSorted = arrayOf(nifEdit0, nifEdit1, nifEdit2)
        var isValid = true
        for (nif in nifEditsSorted) {
            // An empty NIF passes, but a non-empty one under five characters fails, such as "AB12"
            // with length 4. The loop stops at the first failing field, so only that field shows
            // an error.
            if (nif != null && nif.editText?.text != null && nif.editText?.text!!.isNotEmpty() && nif.editText?.text!!.length < 5) {
                nif.setError(activity.getString(R.string.os_income_information_nif_code_minimum_length_error))
                isValid = false
                break
            }
        }
        if (isValid) {
            val pendingSelection = viewModel.pendingSelection.value
            val countriesInformations = ArrayList<NifEntry>()
            // Boxes left blank or on the prompt are skipped, which compacts the list. Choices in
            // boxes 0 and 2 give two entries, and updateSelections later puts them in boxes 0 and
            // 1.
            selectBoxes.forEachIndexed { index, selectBox ->
                if (selectBox != null && "${selectBox.valueView?.text}".isNotEmpty() && "${selectBox.valueView?.text}" != activity.getString(R.string.os_income_information_nif_code_insert_ocse_country)) {
                    val countryInfo = NifEntry()
                    countryInfo.country = viewModel.repository.findCountry("${selectBox.valueView?.text}")
                    countryInfo.nif = "${nifEdits[index]?.editText?.text}"
                    countriesInformations.add(countryInfo)
                }
            }
            // If the pending selection holder is null, nothing is stored, but the screen is still
            // refreshed.
            pendingSelection?.setValue(countriesInformations)
            ScreenRouter.from(activity).refresh()
        }
    }

    private fun updateSelections() {
        // Entries are placed by list position, and a missing country name clears the box text.
        val informations = viewModel.pendingSelection.value?.value
        informations?.forEachIndexed { index, nifEntry ->
            selectBoxes[index]?.setSelectedItemText(nifEntry.country?.name ?: "")
            nifEdits[index]?.editText?.setText(nifEntry.nif)
        }
    }
}
