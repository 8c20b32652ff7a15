/*
 * Builds the change-email screen. onCreate takes a ProfileViewModel from the host activity's
 * ViewModelProvider. onViewCreated wraps the two input containers in an EmailFormState and limits
 * text selection on both fields. It then wires the confirm button to EmailConfirmClickListener and
 * the repeat field's editor action to EditorActionHandler. The companion accessors expose the
 * private state to that listener, and formState stays null until the view exists.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import it.albelor.profile.R

class EmailChangeFragment : Fragment(R.layout.change_email_fragment) {

    private lateinit var profileViewModel: ProfileViewModel
    private var formState: EmailFormState? = null

    companion object {
        /**
         * Returns null if called before onViewCreated has built the form state.
         */
        fun formStateOf(fragment: EmailChangeFragment): EmailFormState? {
            return fragment.formState
        }

        /**
         * The field is lateinit, so reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        fun profileViewModelOf(fragment: EmailChangeFragment): ProfileViewModel {
            return fragment.profileViewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the provider to requireActivity() hands every fragment of the same activity that
        // asks for this class one shared instance.
        profileViewModel =
            ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passed to the click listener alongside the form state. `view` and requireView() are the
        // same view here.
        val newMailEditText = view.findViewById<TextInputEditText>(R.id.new_email)
        formState = EmailFormState(
            requireActivity(),
            profileViewModel,
            requireView().findViewById(R.id.new_email_container),
            requireView().findViewById(R.id.repeat_new_email_container)
        )

        formState?.newEmailLayout?.editText?.apply {
            isLongClickable = true
            customSelectionActionModeCallback = SelectionActionCallback(false, false)
        }
        formState?.repeatEmailLayout?.editText?.apply {
            // Unlike the first field, the repeat field has long-click disabled. Both fields get
            // the same SelectionActionCallback(false, false).
            isLongClickable = false
            customSelectionActionModeCallback = SelectionActionCallback(false, false)
        }
        requireView().findViewById<Button>(R.id.confirm_email_btn)?.setOnClickListener(
            EmailConfirmClickListener(this, view, newMailEditText)
        )
        requireView().findViewById<TextInputEditText>(R.id.repeat_new_email)
            .setOnEditorActionListener(EditorActionHandler)
    }
}
