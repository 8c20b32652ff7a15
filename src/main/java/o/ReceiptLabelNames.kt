package o

/**
 * The bill receipt's label configuration that o/ReceiptLabels.kt reads: the default labels and
 * those of each service, as the backend serves them (the translations in [ConfigHolder]).
 */
object PostResultState {
    class Config(val labels: List<ParsedLabel> = emptyList(), val byState: Map<Int, List<ParsedLabel>> = emptyMap())

    @JvmStatic
    fun config(): Config = Config(ConfigHolder.instance.labels, ConfigHolder.instance.labelsByGroup)
}
