/*
 * Holds parallel arrays of ChoiceOption keys and their nullable ChoiceItem answers, and resolves a
 * SpecKey to the answer stored at that option's own index.
 */
package o

class ChoiceStyle(
    val parameters: Array<ChoiceOption>,
    val arguments: Array<ChoiceItem?>,
    private val flag: Boolean = false
) : SpecBase<ChoiceItem?>() {

    constructor(parameters: List<ChoiceOption>, argumentsList: List<ChoiceItem?>) : this(parameters.toTypedArray(), argumentsList.toTypedArray())

    override fun isEmpty(): Boolean {
        return arguments.size == 0
    }

    override fun isFlagged(): Boolean {
        return flag
    }

    override fun findItem(key: SpecKey): ChoiceItem? {
        val opt = key.lookup().value as? ChoiceOption ?: return null
        val index = opt.index

        // The bounds check and value match reject an option whose index is past the arrays or
        // points at a different option; both cases return null.
        if (index < parameters.size && parameters[index].value == opt.value)
            return arguments[index]

        return null
    }
}
