/*
 * Wraps a FiltersViewModel in a mutable field that Java callers reach directly.
 */
package o

class RetrieveOption(@JvmField var filtersViewModel: FiltersViewModel) {
}
