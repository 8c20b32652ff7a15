/*
 * Holds a list of strings under a BaseHolder id derived from index and currentPage; the
 * three-argument constructor starts with an empty list.
 */
package o

class ItemListHolder : BaseHolder {
    val items: List<String>

    /**
     * For index 3 and currentPage 1, the id is 3 xor 1 = 2, shifted to 2 shl 32 = 8589934592.
     */
    constructor(index: Int, currentPage: Int, pageIndex: Int) : super(
        id = (index xor currentPage).toLong() shl 32
    ) {
        items = ArrayList(0)
    }

    constructor(index: Int, currentPage: Int, pageIndex: Int, items: List<String>) : super(
        id = (index xor currentPage).toLong() shl 32
    ) {
        this.items = items
    }

}
