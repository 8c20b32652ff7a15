package o

/** Told which phone operator the user picked. */
interface OperatorSelectionListener {
    fun onOperatorSelected(option: ChargeOption?)
}
