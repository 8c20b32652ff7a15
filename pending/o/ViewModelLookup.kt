package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The returned view model is scoped to the activity, so every caller with the same activity shares
 * one instance.
 */
object ViewModelLookup {
    @JvmStatic
    fun lookup(activity: FragmentActivity) : Sd2ViewModel {
        // Lookup view model
        return ViewModelProvider(activity).get(Sd2ViewModel::class.java)
    }
}
