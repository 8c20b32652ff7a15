package o

/**
 * The bill receipt's label configuration that o/ReceiptLabels.kt reads: the default labels and
 * those of each tab. No file loads any, so both are empty.
 */
object PostResultState {
    class Config(val labels: List<ParsedLabel> = emptyList(), val byState: Map<Int, List<ParsedLabel>> = emptyMap())

    private val config = Config()

    @JvmStatic
    fun config(): Config = config
}
