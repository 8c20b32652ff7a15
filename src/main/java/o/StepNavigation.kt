package o

import android.view.View
import java.util.HashMap

/**
 * The host of the registration pages: a page hands its confirm button, whether its fields are
 * complete and the data collected so far, and keeps its field values by step id.
 */
interface StepNavigation {
    fun onButtonClick(clickedButton: View, isStepComplete: Boolean, registrationData: RegistrationData)

    fun saveStep(data: HashMap<String, Any>, id: String)

    fun loadStep(id: String): HashMap<String, Any>?
}
