package shared

/** The labels of a row of filter chips, by position (null where there is none). */
interface FiltersSource {
    fun getFilterLabel(position: Int): String?
}
