package o

import androidx.lifecycle.ViewModel

/**
 * Holds screen state so it survives configuration changes; the fields are public and mutable for
 * direct Java access.
 */
class ImageCaptureViewModel : ViewModel() {
    @JvmField
    var operatorName: String? = null
    @JvmField
    var isLoading: Boolean = false
    @JvmField
    var searchQuery: String? = null
    @JvmField
    var operators: ArrayList<OperatorEntry>? = null
    @JvmField
    var hasSelection: Boolean = false
    @JvmField
    var recipient: String? = null
    /**
     * Starts as an empty RechargeDetails rather than null, so readers never need a null check.
     */
    @JvmField
    var details: RechargeDetails = RechargeDetails()
}
