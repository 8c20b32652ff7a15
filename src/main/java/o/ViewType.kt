/*
 * Maps four list view types to fixed integer codes 0 to 3.
 */
package o

enum class ViewType(val type: Int) {
    VIEW_TYPE_LOADER(0),
    VIEW_TYPE_TRANSACTION(1),
    VIEW_TYPE_CALL_KO(2),
    VIEW_TYPE_EMPTY_LIST(3)
}
