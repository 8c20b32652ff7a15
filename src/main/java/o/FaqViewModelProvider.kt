/*
 * Fetches the FaqViewModel scoped to the given activity, so callers passing the same activity get
 * the same instance.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class FaqViewModelProvider {
    companion object {
        fun faqViewModel(activity: FragmentActivity): FaqViewModel {
            val faqViewModel =
                ViewModelProvider(activity)[FaqViewModel::class.java]
            return faqViewModel
        }
    }
}
