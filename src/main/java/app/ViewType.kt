/*
 * Six view types, each with a distinct int type from 0 to 5.
 */
package app

enum class ViewType(val type: Int){

    VIEW_TYPE_LOADER(type = 0),
    VIEW_TYPE_OUTGOING(type = 1),
    VIEW_TYPE_INCOMING(type = 2),
    VIEW_TYPE_PENDING(type = 3),
    VIEW_TYPE_CALL_KO(type = 4),
    VIEW_TYPE_EMPTY_LIST(type = 5)

}
