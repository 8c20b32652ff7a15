/*
 * One shared instance holds a label list and the same labels grouped by integer key; data and
 * dataMap return these same mutable collections.
 */
package o

internal class ConfigHolder private constructor() {
    val separator = "@#@"
    val constant = "COSTANT"
    var labels: ArrayList<Label> = arrayListOf()
    var labelsByGroup: LinkedHashMap<Int, ArrayList<Label>> = linkedMapOf()
    val data get() = labels
    val dataMap get() = labelsByGroup

    companion object {
        val instance = ConfigHolder()
    }
}
