/*
 * Gives the fragment-scoped NewsPromotionViewModel, and repeated calls for one fragment return the
 * same instance.
 */
package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class NewsPromotionViewModelProvider {

    companion object {
        fun getViewModel(fragment: Fragment): NewsPromotionViewModel =
            ViewModelProvider(fragment).get(NewsPromotionViewModel::class.java)
    }
}
