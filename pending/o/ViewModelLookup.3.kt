package o

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Each lookup is scoped to the activity, so all callers share one instance that outlives
 * configuration changes.
 */
object ViewModelLookup {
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
