/*
 * Orders CategoryAmount items or subtypes by ascending categoryId, returning -1, 0 or 1; for
 * example, ids 3 and 7 compare as -1.
 */
package app

class CategoryIdComparator<T: CategoryAmount>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val id1: Int = o1.categoryId
        val id2: Int = o2.categoryId

        return when {
            id1 == id2 -> {
                0
            }
            id1 > id2 -> {
                1
            }
            else -> {
                -1
            }
        }
    }
}
