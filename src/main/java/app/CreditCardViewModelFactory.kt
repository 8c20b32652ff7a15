package app

import androidx.fragment.app.FragmentActivity
import o.BPSRepositoryManager
import o.CreditCardViewModel

/** The activity's [CreditCardViewModel], shared by the payments screen and the card removal. */
class CreditCardViewModelFactory {
    companion object {
        fun obtain(activity: FragmentActivity): CreditCardViewModel = BPSRepositoryManager.getCreditCardViewModel(activity)
    }
}
