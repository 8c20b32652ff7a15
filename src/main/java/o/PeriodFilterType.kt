package o

/** The statistics period: its value is the number of months the backend's range takes, or "all". */
enum class PeriodFilterType(val value: String) {
    LAST_MONTH("1"),
    LAST_3_MONTHS("3"),
    LAST_6_MONTHS("6"),
    LAST_12_MONTHS("12"),
    ALL("all")
}
