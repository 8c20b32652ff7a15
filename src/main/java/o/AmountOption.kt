/*
 * Fixed amount choices with euro values and labels; only Amount20 starts selected.
 */
package o

sealed class AmountOption(var value: Float?, val label: String, var isSelected: Boolean = true) {
    class Amount80 : AmountOption(80.0f, "80€", false)
    class Amount40 : AmountOption(40.0f, "40€", false)
    class Amount100 : AmountOption(100.0f, "100€", false)
    /**
     * Has no preset value, so value stays null until something assigns it.
     */
    class AmountOther : AmountOption(null, "Altro", false)
    class Amount60 : AmountOption(60.0f, "60€", false)
    class Amount20 : AmountOption(20.0f, "20€", true)
}
