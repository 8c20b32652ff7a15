package ui

import androidx.fragment.app.Fragment

/** The screen that [TargetScreenFactory] makes. */
class TargetScreen : Fragment() {
    companion object {
        fun newInstance() = TargetScreen()
    }
}
