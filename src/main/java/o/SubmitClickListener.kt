/*
 * Validates the income form when submit is tapped and, only if every check passes, hands a
 * SurveySubmitAction to ErrorDialog.show; no request is sent from here. Each check reads the
 * controller's selectionStates. A select box fails while its flag is false, and a radio pair fails
 * when both of its flags are false. Failing select boxes call showError, failing pairs get the red
 * unchecked drawable, and the controller's onClick later restores those drawables. The shared
 * error text is shown whenever any check fails.
 */
package o

import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import it.albelor.onboarding.R

class SubmitClickListener(val controller: IncomeInformationController, private val activity: FragmentActivity, val viewModel: OnboardingViewModel
) : View.OnClickListener {

    override fun onClick(v: View) {


        val view = controller.rootView
        // Example: a profession chosen but no income bracket leaves this false. The income box
        // then shows its error, the error text appears, and no dialog opens.
        var validSelBoxVal = true

        // Passing boxes get hideError, so errors from an earlier attempt disappear once a choice
        // has been made.
        if (controller.selectionStates[controller.professionSelectBoxId] == false){
            validSelBoxVal = false
            controller.professionSelectBox?.showError()
        }else{
            controller.professionSelectBox?.hideError()
        }
        if (controller.selectionStates[controller.incomeBracketSelectBoxId] == false) {
            validSelBoxVal = false
            controller.incomeSelectBox?.showError()
        }else{
            controller.incomeSelectBox?.hideError()
        }


        var validRbVal1 = true
        // Indexes 0 and 1 of radioButtonIds are the politically exposed yes/no pair. The red
        // drawable is applied only when both buttons are found, but the pair fails either way.
        if (controller.selectionStates[controller.radioButtonIds[0]] == false && controller.selectionStates[controller.radioButtonIds[1]] == false) {
            view.findViewById<RadioButton>(R.id.radio_button_politically_exposed_person_yes)
                ?.let { yesRb ->
                    view.findViewById<RadioButton>(
                        R.id.radio_button_politically_exposed_person_no
                    )?.let {
                        yesRb.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext, R.drawable.rb_unchecked_red
                            )
                        )
                        it.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext, R.drawable.rb_unchecked_red
                            )
                        )
                    }
                }
            validRbVal1 = false
        }

        var validRbVal2 = true
        // Same check for indexes 2 and 3, the USA tax residence pair.
        if (controller.selectionStates[controller.radioButtonIds[2]] == false && controller.selectionStates[controller.radioButtonIds[3]] == false) {
            view.findViewById<RadioButton>(R.id.radio_button_tax_residence_in_usa_yes)?.let { yesRb ->
                    view.findViewById<RadioButton>(
                        R.id.radio_button_tax_residence_in_usa_no
                    )?.let {
                        yesRb.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext,
                                R.drawable.rb_unchecked_red
                            )
                        )
                        it.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext,
                                R.drawable.rb_unchecked_red
                            )
                        )
                    }

            }
            validRbVal2 = false
        }

        // Invalid when neither option is chosen, or when a foreign tax residence is declared without any tax code
        var validRbVal3 = true
        // Indexes 4 and 5. The second condition needs the incomeForm flag, the yes flag and an
        // empty viewModel.taxCodes together, so a no answer passes even when taxCodes is empty.
        if ((controller.selectionStates[controller.radioButtonIds[4]] == false && controller.selectionStates[controller.radioButtonIds[5]] == false) || (controller.viewModel.incomeForm.taxResidenceOutsideItaly == true && controller.selectionStates[controller.radioButtonIds[4]] == true && controller.viewModel.taxCodes.value.isNullOrEmpty())) {
            view.findViewById<RadioButton>(R.id.radio_button_tax_residence_outside_italy_yes)?.let { yesRb ->
                    view.findViewById<RadioButton>(
                        R.id.radio_button_tax_residence_outside_italy_no
                    )?.let {
                        yesRb.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext,
                                R.drawable.rb_unchecked_red
                            )
                        )
                        it.setButtonDrawable(
                            ContextCompat.getDrawable(
                                controller.activity.applicationContext,
                                R.drawable.rb_unchecked_red
                            )
                        )
                    }
            }
            validRbVal3 = false

        }

        // Error text visibility and the submit dialog below both follow the same combined result
        // of the four checks.
        if (validSelBoxVal && validRbVal1 && validRbVal2 && validRbVal3) {
            controller.errorText?.visibility = View.GONE
        } else {
            controller.errorText?.visibility = View.VISIBLE
        }

        // ErrorDialog.show receives SurveySubmitAction as its callback; the survey is built and
        // sent only when that action runs.
        if (validSelBoxVal && validRbVal1 && validRbVal2 && validRbVal3) {
            ErrorDialog.show(
                activity,
                true,
                true,
                false,
                SurveySubmitAction(this)

            )
        }
    }

}
