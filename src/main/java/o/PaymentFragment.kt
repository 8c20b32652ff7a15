package o

import androidx.fragment.app.Fragment

/** A payment screen, which tells its [chargeModeListener] the charge mode chosen. */
open class PaymentFragment : Fragment() {
    var chargeModeListener: ChargeModeListener? = null
}
