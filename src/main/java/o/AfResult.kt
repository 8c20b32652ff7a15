/*
 * Mutable holder of optional texts and numbers; integer starts at -1, not null.
 */
package o

internal class AfResult {
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null
    var number1: Int? = null
    var number2: Int? = null
    var integer: Int = -1
    var text4: String? = null
}
