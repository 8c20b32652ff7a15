package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.CardViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The returned view model is scoped to the activity, so every caller with the same activity shares
 * one instance that outlives configuration changes.
 */
object ViewModelLookup {
    @JvmStatic
    fun lookup(activity: FragmentActivity) : Sd2ViewModel {
        // Lookup view model
        return ViewModelProvider(activity).get(Sd2ViewModel::class.java)
    }

    /** The PSD2 push's request (BaseActivity.updateIntent) looks it up so. */
    @JvmStatic
    fun get(activity: Activity) = lookup(activity as FragmentActivity)

    /**
     * Lookup a model to use for Detail state.
     */
    @JvmStatic
    fun detailViewModel(activity: FragmentActivity): DetailViewModel {
        return ViewModelProvider(activity).get(DetailViewModel::class.java)
    }

    /**
     * Lookup a model for Card content state.
     */
    @JvmStatic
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
    @JvmStatic
    fun valuesViewModel(fragmentActivity: FragmentActivity): ValuesViewModel {
        return ViewModelProvider(fragmentActivity).get(ValuesViewModel::class.java)
    }

    /**
     * Lookup [LoadViewModel].
     */
    @JvmStatic
    fun loadViewModel(fragmentActivity: FragmentActivity): LoadViewModel {
        return ViewModelProvider(fragmentActivity).get(LoadViewModel::class.java)
    }

    /**
     * Lookup [SessionModeViewModel].
     */
    @JvmStatic
    fun sessionModeViewModel(fragmentActivity: FragmentActivity): SessionModeViewModel {
        return ViewModelProvider(fragmentActivity).get(SessionModeViewModel::class.java)
    }

    @JvmStatic
    fun downsamplingViewModel(activity: AppActivity): DownsamplingViewModel {
        // The cast throws if the activity is not a ViewModelStoreOwner.
        return ViewModelProvider(activity as ViewModelStoreOwner ).get(DownsamplingViewModel::class.java)
    }

    @JvmStatic
    fun transferViewModel(activity: AppActivity): TransferViewModel {
        return ViewModelProvider(activity as ViewModelStoreOwner ).get(
            TransferViewModel::class.java)
    }

    @JvmStatic
    fun sessionViewModel(activity: AppActivity): SessionViewModel {
        return ViewModelProvider(activity as ViewModelStoreOwner ).get(
            SessionViewModel::class.java)
    }
}
