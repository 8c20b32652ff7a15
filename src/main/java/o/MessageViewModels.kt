package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The in-app message view model of an activity. */
object MessageViewModels {
    @JvmStatic
    fun of(activity: FragmentActivity?): MessageViewModel? =
        activity?.let { ViewModelProvider(it).get(MessageViewModel::class.java) }
}
