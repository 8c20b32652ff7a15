package archive

/**
 * The archive's filters ([filters]) as the filters screen reads them, each list behind a Lazy: the
 * categories ([adapters], their working copies [adapterCopies]), the preset periods and the statuses
 * with their copies, and the own period's start and end (the working copies that the archive makes
 * on resume).
 */
class FilterScreenModel(val filters: FiltersViewModel) {
    val adapters = lazyOf(filters.serviceCategories)
    val adapterCopies = lazyOf(filters.categoryFilters)
    val dateFilters = lazyOf(filters.dateFilters)
    val dateFilterCopies = lazyOf(filters.dateFilterCopies)
    val statusFilters = lazyOf(filters.statusFilters)
    val statusFilterCopies = lazyOf(filters.statusFilterCopies)
    val fromSelection = lazyOf(filters.startDateFilter)
    val toSelection = lazyOf(filters.endDateFilter)
    val fromFilter get() = fromSelection
    val toFilter get() = toSelection
}
