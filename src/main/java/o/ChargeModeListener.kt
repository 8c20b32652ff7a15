package o

/** Told the charge mode of a payment, and whether it is charged. */
interface ChargeModeListener {
    fun setChargeMode(isCharged: Boolean, mode: ChargeMode)
}
