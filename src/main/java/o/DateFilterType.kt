package o

/** A period chosen from the presets (STANDARD) or by its own dates (CUSTOM). */
enum class DateFilterType { STANDARD, CUSTOM }
