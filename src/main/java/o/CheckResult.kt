package o

/**
 * What a runtime check computed: the value the app expects and the value found on this run.
 * A check passes when the two are equal; [details] says what was looked at.
 */
open class CheckResult(
    val expected: Int,
    val actual: Int,
    val details: String = ""
) {
    val passed: Boolean
        get() = expected == actual

    // the call forms that the Kotlin checks use
    fun expected(): Int = expected

    fun actual(): Int = actual

    fun details(): String = details
}
