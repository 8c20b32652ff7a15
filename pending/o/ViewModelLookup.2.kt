package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelLookup {

    companion object {

        /**
         * Lookup a model to use for Detail state.
         */
        fun detailViewModel(activity: FragmentActivity): DetailViewModel {
            // Scoped to the activity, so every fragment of that activity gets the same
            // DetailViewModel instance, kept across configuration changes.
            return ViewModelProvider(activity).get(DetailViewModel::class.java)
        }

        /**
         * Lookup a model for Card content state.
         */
        fun cardViewModel(fragmentActivity: FragmentActivity): CardViewModel {
            return ViewModelProvider(fragmentActivity).get(CardViewModel::class.java)
        }

        /**
         * Each constant carries a fixed service code string; ACTIVATE_RECHARGE maps to "440" and
         * RECHARGE to "441".
         */
        enum class RechargeCode(val service: String) {
            ACTIVATE_RECHARGE("440"),
            RECHARGE("441")
        }

        /**
         * Lookup [ValuesViewModel].
         */
        fun valuesViewModel(fragmentActivity: FragmentActivity): ValuesViewModel {
            return ViewModelProvider(fragmentActivity).get(ValuesViewModel::class.java)
        }

        /**
         * Lookup [LoadViewModel].
         */
        fun loadViewModel(fragmentActivity: FragmentActivity): LoadViewModel {
            return ViewModelProvider(fragmentActivity).get(LoadViewModel::class.java)
        }

        /**
         * Lookup [SessionModeViewModel].
         */
        fun sessionModeViewModel(fragmentActivity: FragmentActivity): SessionModeViewModel {
            // Like the other lookups, repeated calls with the same activity return one shared
            // instance rather than a new model.
            return ViewModelProvider(fragmentActivity).get(SessionModeViewModel::class.java)
        }
    }
}
