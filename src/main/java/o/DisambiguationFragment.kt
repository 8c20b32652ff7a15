/*
 * Shows a radio-group screen whose choices go to a DisambiguationController, built from the host
 * activity and its activity-scoped ProfileViewModel. A registration flag read from the arguments
 * is passed to the confirm button's listener. The controller must exist before any listener is
 * attached, so onViewCreated builds it first. It is reset when the info popup opens and when the
 * fragment is destroyed.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import it.albelor.profile.R

/**
 * A simple [Fragment] subclass.
 *
 */
class DisambiguationFragment : Fragment(R.layout.fragment_disambiguation) {
    private lateinit var controller: DisambiguationController
    /**
     * Argument key; the value is stored as a string and parsed below.
     */
    private val isFullRegistrationKey = "isFullRegistration"
    private var isFullRegistration = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // toBoolean gives true only for "true" in any letter case, so a missing or other value
            // leaves the flag false.
            isFullRegistration = it.getString(isFullRegistrationKey)?.toBoolean() ?: false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.also {
            Tracker.sendScreenEvent(it, ScreenName.DISAMBIGUATION_SCREEN.screenName)
            // Pan mode shifts the window for the keyboard instead of resizing the layout.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // Scoping to the activity lets fragments of the same activity share one
            // ProfileViewModel instance.
            val viewModel = ViewModelProvider(it).get(ProfileViewModel::class.java)
            controller = DisambiguationController(it, viewModel)
        }

        val radioGroup = requireView().findViewById<RadioGroup>(R.id.disambiguation_radio_group)
        // The controller itself handles radio selection changes.
        radioGroup.setOnCheckedChangeListener(controller)

        requireView().findViewById<ImageView>(R.id.card_id_info).setOnClickListener {
            // Focus leaves the card field before the popup, and the controller is reset so the
            // popup starts from a cleared state.
            requireView().findViewById<TextInputEditText>(R.id.card_id).clearFocus()
            controller.reset()
            InfoPopup.show(
                controller.activity,
                controller.activity.getString(R.string.disambiguation_info_popup_title), controller.activity.getString(R.string.disambiguation_info_popup_description),
                controller.activity.getString(R.string.disambiguation_info_popup_button)
            )
        }

        // The confirm click is handled by PreviewClickListener, which receives both the controller
        // and the registration flag.
        requireView().findViewById<Button>(R.id.confirm_button).setOnClickListener(
            PreviewClickListener(controller, isFullRegistration)
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Resetting here clears the controller when the fragment goes away, not just when its view
        // does.
        controller.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
